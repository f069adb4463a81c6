/*
 * Adds to BaseResultDto a list of LatingDto under data, stored and returned as given and null
 * until set.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class BulidingResult  extends BaseResultDto {

    private List<LatingDto> data;

    public List<LatingDto> getData() {
        return data;
    }

    public void setData(List<LatingDto> data) {
        this.data = data;
    }
}
