/*
 * 根据适配器布局来设置任意控件: inflates layout_maker and sets its checkbox's checked state and text from a
 * BuildingLatChooseDto. The inflated view is never added to this LinearLayout, and getRootView
 * hands it out instead. With the context-only constructor nothing is inflated.
 */
package com.velvarix.xianyang.jfapplication.widght;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvarix.xianyang.jfapplication.R;
import com.velvarix.xianyang.jfapplication.modules.payment.bean.BuildingLatChooseDto;

/**
 * Describle:根据适配器布局来设置任意控件
 */
public class CustomMakerView extends LinearLayout {
    private View view;
    private CheckBox cb_text;

    public CustomMakerView(Context context) {
        super(context);
    }

    public CustomMakerView(Context context, BuildingLatChooseDto dto) {
        super(context);
        // A null parent means the view is not attached to this layout and its root layout
        // parameters are not applied.
        view = LayoutInflater.from(context).inflate(R.layout.layout_maker, null);
        cb_text = (CheckBox) view.findViewById(R.id.cb_text);
        if(dto.isChecked()){
            cb_text.setChecked(true);
        }else{
            cb_text.setChecked(false);
        }
        cb_text.setText(dto.getBuildingno());
        //这里就将要显示的布局给拿到了
    }

    /**
     * Returns the inflated layout instead of the usual hierarchy root. It is null after the
     * context-only constructor.
     */
    @Override
    public View getRootView() {
        return view;
    }
}
