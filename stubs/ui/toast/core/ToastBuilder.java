// Stand-in for the ui.toast ToastBuilder: make(ctx).a(view).a(gravity, x, y).d() shows a toast with a custom view.
package ui.toast.core;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public final class ToastBuilder {
    private final Toast toast;

    private ToastBuilder(Context context) {
        toast = new Toast(context.getApplicationContext());
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static ToastBuilder make(Context context) {
        return new ToastBuilder(context);
    }

    /** setView */
    public ToastBuilder a(View view) {
        toast.setView(view);
        return this;
    }

    /** setGravity */
    public ToastBuilder a(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    /** show */
    public void d() {
        toast.show();
    }
}
