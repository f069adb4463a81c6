/*
 * Builds a dialog whose only content is an indeterminate ProgressBar, shown over a transparent
 * window background. The dialog does not close when the user touches outside it.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * The loading dialog: a spinning progress wheel on a clear background.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog createDialog(Context context) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setContentView(new ProgressBar(context));
        // getWindow can be null, so the background is set only when a window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Only outside touches are blocked; the dialog's default cancelable setting, such as the
        // back key, is left as is.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
