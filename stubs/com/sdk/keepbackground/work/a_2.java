// Stand-in for the keep-background library's obfuscated entry a_2 (keep the app working in the background): plain stand-in that records what was asked.
package com.sdk.keepbackground.work;

import android.content.Context;

public final class a_2 {
    /** The description given by the last a(Context, String) call. */
    public static volatile String lastDescription;

    private a_2() {
    }

    public static void a(Context context) {
    }

    public static void a(Context context, String description) {
        lastDescription = description;
    }
}
