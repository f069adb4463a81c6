/*
 * Extends BaseResultDto with a count and two separate lists of AdertiseDto, data and data1, each
 * with its own getter and setter.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

/**
 * 用途：广告页返回数据
 */
public class AdertiseResult extends BaseResultDto {

    /**
     * An int, so it reads 0 when never set.
     */
    private int count;

    private List<AdertiseDto> data;

    private List<AdertiseDto> data1;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AdertiseDto> getData() {
        return data;
    }

    public void setData(List<AdertiseDto> data) {
        this.data = data;
    }

    public List<AdertiseDto> getData1() {
        return data1;
    }

    public void setData1(List<AdertiseDto> data1) {
        this.data1 = data1;
    }


}
