/*
 * Extends BaseResultDto with a list of BannerPicDto entries and one extra string, data1.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /index answer: the banner pictures and the server's current date.
 */
public class HomeBannerResutl extends BaseResultDto {

    /**
     * Null until set. Callers must check it before iterating over the banners.
     */
    private List<BannerPicDto> data;
    private String data1;

    public List<BannerPicDto> getData() {
        return data;
    }

    public void setData(List<BannerPicDto> data) {
        this.data = data;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }
}
