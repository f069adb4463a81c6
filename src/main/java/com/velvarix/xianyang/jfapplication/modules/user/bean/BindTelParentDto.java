/*
 * Request body that adds hometel and code to the fields of RequeseBase, such as the token,
 * identity and sign that WifiPayActivity sets.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * 用途：			绑定手机号码
 */

public class BindTelParentDto extends RequeseBase{

    private String hometel;
    private String code;

    public String getHometel() {
        return hometel;
    }

    public void setHometel(String hometel) {
        this.hometel = hometel;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
