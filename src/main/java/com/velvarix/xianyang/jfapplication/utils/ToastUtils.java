/*
 * Shows a short toast, and skips it without error when the context is null.
 */
package com.velvarix.xianyang.jfapplication.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void shortToast(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
