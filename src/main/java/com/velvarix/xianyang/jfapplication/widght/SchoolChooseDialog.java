/*
 * Lets the user pick one of two schools from two rows that behave as mutually exclusive choices.
 * The selection is kept in type as a path token. It starts from the ACache "school_type" value, or
 * "/FZXY_APP" when nothing usable is cached. Confirming stores the token in ACache and writes the
 * matching base path, admin URL, school name and meter path to shared preferences. It then sends
 * the local "com.update.school" broadcast, calls the listener and closes. Callers open the dialog
 * with showChooseSchool, which sizes the window after showing it.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.utils.ACache;
import com.velvarix.xianyang.jfapplication.utils.DisplayUtil;
import com.velvarix.xianyang.jfapplication.utils.SharepreferenceUtils;
import com.velvarix.xianyang.jfapplication.utils.StringUtils;

public class SchoolChooseDialog extends Dialog {
    private Context context;
    private int w;
    private int h;
    /**
     * Only "/FZXY_APP" or "/HJ_APP" is ever assigned. The default means that confirming with
     * nothing cached and no row tapped selects the first school.
     */
    private String type = "/FZXY_APP";
    private CustomProgressDialog loadDialog;
    private TextView mDialog_title, mTv_payment;
    private RelativeLayout rel_fzgongc, rel_hj;
    private CheckBox fz_cb, hj_cb;
    private TextView check_ok, mDismiss_pay;
    /**
     * Invoked unconditionally on confirm, so it must not be null.
     */
    private OnEnsureLisener onEnsureLisener;

    public SchoolChooseDialog(Context context, OnEnsureLisener onEnsureLisener) {
        super(context, R.style.CustomDialog);
        this.context = context;
        this.onEnsureLisener = onEnsureLisener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        Window window = getWindow();
        window.setWindowAnimations(R.style.AnimationStylePopup);
        window.setGravity(Gravity.CENTER);
        //设置宽高
        w = context.getResources().getDisplayMetrics().widthPixels;
        h = DisplayUtil.dip2px(context, 450);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_school_choose);
        initview();

    }

    private void initview() {
        mDialog_title = (TextView) findViewById(R.id.dialog_title);
        mTv_payment = (TextView) findViewById(R.id.tv_payment);
        rel_fzgongc = (RelativeLayout) findViewById(R.id.rel_fzgongc);
        fz_cb = (CheckBox) findViewById(R.id.fz_cb);
        rel_hj = (RelativeLayout) findViewById(R.id.rel_hj);
        hj_cb = (CheckBox) findViewById(R.id.hj_cb);
        check_ok = (TextView) findViewById(R.id.check_ok);
        mDismiss_pay = (TextView) findViewById(R.id.dismiss_pay);
        // A cached value that matches neither token leaves type at its default and the checkboxes
        // in their layout state.
        String schooltype=ACache.get(context).getAsString("school_type");
        if(!StringUtils.isEmpty(schooltype)){
            if(schooltype.equals("/FZXY_APP")){
                type = "/FZXY_APP";
                fz_cb.setChecked(true);
                hj_cb.setChecked(false);
            }else if(schooltype.equals("/HJ_APP")){
                type = "/HJ_APP";
                fz_cb.setChecked(false);
                hj_cb.setChecked(true);
            }
        }

        // Each row click sets both checkboxes explicitly, keeping exactly one checked and type in
        // step with it.
        rel_fzgongc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fz_cb.setChecked(true);
                hj_cb.setChecked(false);
                type = "/FZXY_APP";
            }
        });
        rel_hj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fz_cb.setChecked(false);
                hj_cb.setChecked(true);
                type = "/HJ_APP";
            }
        });
        check_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is cached before the preferences are written, so the next opening of
                // this dialog restores it.
                ACache.get(context).put("school_type",String.valueOf(type));
                // Any token other than "/FZXY_APP" takes the second set of values, which is only
                // "/HJ_APP" given the assignments above.
                if (type.equals("/FZXY_APP")) {
                    SharepreferenceUtils.setPrefString(context, "acahe_base_path", "http://203.0.113.10:80/FZXY_APP");
                    SharepreferenceUtils.setPrefString(context, "acache_admin_base_url", "http://203.0.113.10:80/FZXY_admin");
                    SharepreferenceUtils.setPrefString(context, "acahe_school_name", "示例甲校");
                    SharepreferenceUtils.setPrefString(context,"meter_path","http://meter.example/electricitymeter-1");
                } else {
                    SharepreferenceUtils.setPrefString(context, "acahe_base_path", "http://203.0.113.10:80/HJ_APP");
                    SharepreferenceUtils.setPrefString(context, "acache_admin_base_url", "http://203.0.113.10:80/HJ_admin");
                    SharepreferenceUtils.setPrefString(context, "acahe_school_name", "示例乙校");
                    SharepreferenceUtils.setPrefString(context,"meter_path","http://meter.example/electricitymeter1-2");
                }


                // The broadcast follows the preference writes in code order. Receivers registered
                // with LocalBroadcastManager for this action are notified in this process only.
                LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
                lbm.sendBroadcast(new Intent("com.update.school"));
                onEnsureLisener.Onensure();
                hide();
                dismiss();
            }
        });
        // Closes without touching ACache or preferences, so row taps made before cancelling are
        // discarded.
        mDismiss_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * 打开进度条
     */
    public void showLoadDialog() {
        // Creates the loader once and reuses it; it is always cancelable. Unlike PrintDialog, it
        // does not check whether this dialog is showing.
        if (loadDialog == null) {
            loadDialog = CustomProgressDialog.createDialog(context);
            loadDialog.setCancelable(true);
            loadDialog.show();
        } else if (!loadDialog.isShowing()) {
            loadDialog.show();
            loadDialog.setCancelable(true);
        }
    }

    /*
 *
 * 关闭dialog
 */
    public void dismissDialog() {
        if (loadDialog != null && loadDialog.isShowing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * The size is set after show so that the window uses the full screen width and the 450 dp
     * height computed in the constructor.
     */
    public void showChooseSchool() {
        show();
        getWindow().setLayout(w, h);
    }

    public interface OnEnsureLisener {
        public void Onensure();
    }
}
