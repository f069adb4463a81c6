/*
 * Reads and writes strings in one private preferences file; the getter returns the given default
 * for a missing key.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;

/**
 * String settings of the older version in one SharedPreferences file.
 */
public class SharepreferenceUtils {

    private static final String NAME = "jfapplication_pref";

    public static String getPrefString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it already sees the value.
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
