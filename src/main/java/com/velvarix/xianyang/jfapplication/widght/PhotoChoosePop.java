/*
 * Shows a full-screen popup with album, camera and cancel choices, and forwards each tap to a
 * CheckLisener. The popup window is held in a static field, so each new instance replaces the one
 * that dismissPop closes. Tapping the popup's root view dismisses it, while the choice callbacks
 * leave closing to the caller.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.velvarix.xianyang.jfapplication.R;

/**
 * 选择图片来源（相册/相机）的自定义pop
 */
public class PhotoChoosePop {
    private static View view;
    private static PopupWindow popupWindow;
    public CheckLisener checklisener;
    CheckBox cbPhoto,cbCamera,cbCancel;
    /**
     * Builds and sizes the window here; the listener is stored now but attached to the boxes only
     * in showPop.
     */
    public PhotoChoosePop(Context context,CheckLisener checklisener ){
        this.checklisener = checklisener;
        View rootview = LayoutInflater.from(context).inflate(R.layout.pop_check_photo, null);
        cbPhoto = rootview.findViewById(R.id.cb_photo);
        cbCamera = rootview.findViewById(R.id.cb_camera);
        cbCancel = rootview.findViewById(R.id.cb_cancel);
        popupWindow = new PopupWindow();
        popupWindow.setContentView(rootview);
        popupWindow.setWidth(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setHeight(WindowManager.LayoutParams.FILL_PARENT);
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setTouchable(true);
        // 设置动画
        popupWindow.setAnimationStyle(R.anim.in_bottomtotop);
        rootview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }
    /**
     * Closes whichever popup was built last, and does nothing if none exists or it is already
     * hidden.
     */
    public static void dismissPop(){
        if(popupWindow != null && popupWindow.isShowing()){
            popupWindow.dismiss();
        }
    }
    public interface CheckLisener {
        void onClickAlbum();
        void onClickCamera();
        void onCancel();
    }

    /**
     * Each call sets the listeners again, replacing the earlier ones; showAsDropDown places the
     * window below the anchor view.
     */
    public void showPop(View anvhor){
        cbPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checklisener.onClickAlbum();
            }
        });
        cbCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checklisener.onClickCamera();
            }
        });
        cbCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checklisener.onCancel();
            }
        });
        // 设置在底部显示
        popupWindow.showAsDropDown(anvhor);
    }
}
