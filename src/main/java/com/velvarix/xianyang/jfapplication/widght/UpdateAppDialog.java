/*
 * Shows a message dialog whose buttons depend on a type given at construction. onCreate inflates
 * the layout and fills in the message. For TYPE_FORCE it hides the cancel button and divider, so
 * confirming is the only action. For any other type, cancel just dismisses. Confirm calls the
 * submit listener from the constructor and does not dismiss the dialog itself.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velvarix.xianyang.jfapplication.R;

public class UpdateAppDialog extends Dialog {
    private CanclListener canclListener;
    private SubmitListener ensureLisener;
    private String msg;
    private int type;
    /**
     * onCreate compares against this value only, so every other type value behaves like
     * TYPE_CHOOSE.
     */
    public static int TYPE_FORCE = 0;
    public static int TYPE_CHOOSE = 1;

    private TextView tv_update;
    private TextView tv_ensure;
    private TextView tv_cancel;
    private TextView tv_line;
    private static Context context;


    /**
     * ensure must be non-null by the time confirm is tapped, because the click handler calls it
     * without a check.
     */
    public UpdateAppDialog(Context context, int type, String msg, final SubmitListener ensure) {
        super(context, R.style.CustomDialog);
        this.ensureLisener = ensure;
        this.msg = msg;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_msgdialog);
        tv_update = (TextView) findViewById(R.id.tv_update);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_line = (TextView) findViewById(R.id.tv_line);
        tv_update.setText(msg);
        // Without cancel, the forced dialog can be closed only through whatever the submit
        // listener does.
        if(type == TYPE_FORCE){
            tv_cancel.setVisibility(View.GONE);
            tv_line.setVisibility(View.GONE);
        }else{
            tv_cancel.setVisibility(View.VISIBLE);
            tv_line.setVisibility(View.VISIBLE);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ensureLisener.onClick();
            }
        });
    }


    public interface SubmitListener {
        public void onClick();
    }

    public interface CanclListener {
        public void onClick();
    }
}
