/*
 * Builds a dialog in code with a title, a message and a right-aligned row holding 取消 then 确定. Each
 * button calls its listener when one was passed. Neither click closes the dialog here, so it stays
 * open unless the listener closes it.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with a title and two buttons: 确定 runs the submit listener, 取消 the cancel listener.
 */
public class MsgDialog extends Dialog {

    public interface SubmitListener {
        void onClick();
    }

    public interface CanclListener {
        void onClick();
    }

    public MsgDialog(Context context, String title, String msg, final SubmitListener submitListener, final CanclListener canclListener) {
        super(context);
        // 16 dp in pixels, used as outer padding and as vertical spacing around the message.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        TextView msgView = new TextView(context);
        msgView.setText(msg);
        // Only top and bottom padding, so the message lines up with the title on the left.
        msgView.setPadding(0, pad, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        // Right-aligns the buttons; with cancel added first, 确定 ends up at the far right.
        buttons.setGravity(Gravity.END);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        // Half padding vertically keeps the buttons shorter than they are wide.
        cancel.setPadding(pad, pad / 2, pad, pad / 2);
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setPadding(pad, pad / 2, pad, pad / 2);
        buttons.addView(cancel);
        buttons.addView(submit);
        root.addView(titleView);
        root.addView(msgView);
        root.addView(buttons);
        // The content is set before the listeners are attached.
        setContentView(root);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either listener may be null; the click then does nothing.
                if (canclListener != null) {
                    canclListener.onClick();
                }
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (submitListener != null) {
                    submitListener.onClick();
                }
            }
        });
    }
}
