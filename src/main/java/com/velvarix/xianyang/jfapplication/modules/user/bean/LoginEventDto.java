/*
 * Event carrying a code and message through EventBusBaseDto plus a login flag, set in the
 * constructor and changeable later through setLogin.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;

/**
 * 用途：					登录状态改变页面重新加载
 */

public class LoginEventDto extends EventBusBaseDto {

    public LoginEventDto(int code, String msg , boolean islogin) {
        super(code, msg);
        isLogin=islogin;
    }

    private boolean isLogin;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }
}
