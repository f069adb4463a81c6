/*
 * 输入密码的弹出框, built from the view_edit_dialog layout with the CustomDialog style. The constructor
 * only stores the submit callback. onCreate, which runs before the dialog first shows, looks up
 * the views and wires their listeners. Tapping ensure passes the trimmed password text to the
 * callback, tapping cancel only dismisses, and the checkbox toggles masking of the field.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.velvarix.xianyang.jfapplication.R;

/**
 * Describle:输入密码的弹出框
 */
public class CheckLoginDialog extends Dialog {

    /**
     * 要求该dialog强制去做某件事
     */
    public static int TYPE_FORCE = 0;
    /**
     * 该dialog可取消
     */
    public static int TYPE_CHOOSE = TYPE_FORCE + 1;

    private static Context context;

    /**
     * These views belong to this instance, so each dialog keeps its own views.
     */
    private TextView tv_cancel;
    private TextView tv_ensure;
    private TextView tv_line;
    private EditText pwd_edit;
    private CheckBox pwd_checkbox;
    private SubmitListener ensureLisener;
    private CanclListener canclListener;

    /**
     * Receives the field text with surrounding whitespace removed, so an empty or blank field
     * gives an empty string.
     */
    public interface SubmitListener {
        void onClick(String PWD);
    }


    public interface CanclListener {
        void onClick();
    }

    /**
     * The listener must be non-null, because the ensure click calls it directly.
     */
    public CheckLoginDialog(Context context, SubmitListener listener) {
        super(context, R.style.CustomDialog);
        this.ensureLisener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_edit_dialog);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_ensure = (TextView) findViewById(R.id.tv_ensure);
        tv_line = (TextView) findViewById(R.id.tv_line);
        pwd_edit = (EditText) findViewById(R.id.pwd_edit);
        pwd_checkbox = (CheckBox) findViewById(R.id.pwd_checkbox);
        // Cancel and its divider are made visible here whatever the layout sets, so this dialog
        // can always be closed.
        tv_cancel.setVisibility(View.VISIBLE);
        tv_line.setVisibility(View.VISIBLE);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String edtstr = pwd_edit.getText().toString().trim();
                // dismiss is not called, so the dialog stays open after the callback returns.
                ensureLisener.onClick(edtstr);
            }
        });

        // 勾选时明文显示密码
        pwd_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecked masks the text with PasswordTransformationMethod; checked swaps in
                // HideReturnsTransformationMethod, which shows the characters in plain text.
                if(!isChecked){
                    pwd_edit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else{
                    pwd_edit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });


    }


}
