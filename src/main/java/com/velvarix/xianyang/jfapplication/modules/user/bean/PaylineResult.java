/*
 * Extends BaseResultDto with a single list of PaylineDto entries in data; the getter returns the
 * stored list itself.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

/**
 * 用途：缴费时间线_http
 */
public class PaylineResult extends BaseResultDto {


    private List<PaylineDto> data;

    public List<PaylineDto> getData() {
        return data;
    }

    public void setData(List<PaylineDto> data) {
        this.data = data;
    }
}
