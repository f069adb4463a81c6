package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * 用途：			绑定手机号码
 */

public class BindTelParentDto extends RequeseBase{

    private String hometel;

    public String getHometel() {
        return hometel;
    }

    public void setHometel(String hometel) {
        this.hometel = hometel;
    }

}
