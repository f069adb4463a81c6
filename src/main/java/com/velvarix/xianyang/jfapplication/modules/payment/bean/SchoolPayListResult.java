/*
 * Wraps the fee-list response. The shared result fields come from BaseResultDto, and data holds
 * the SchoolPayItemOneDto list, which is null until the parser or a caller sets it.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.ArrayList;

public class SchoolPayListResult extends BaseResultDto {

    private ArrayList<SchoolPayItemOneDto> data;

    public ArrayList<SchoolPayItemOneDto> getData() {
        return data;
    }

    public void setData(ArrayList<SchoolPayItemOneDto> data) {
        this.data = data;
    }

}
