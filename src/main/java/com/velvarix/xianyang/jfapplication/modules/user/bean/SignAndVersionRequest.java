/*
 * A plain mutable holder for four string fields, each with one getter and one setter. It does no
 * checking or formatting, so any field left unset stays null.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * The vendor's app signature check request.
 */
public class SignAndVersionRequest {

    /**
     * FastJsonTools.getPostRequestParams uses each field's own name as the form key. If this bean
     * is sent through it, renaming a field changes the request.
     */
    private String appname;
    private String time;
    private String sign;
    private String version;

    public String getAppname() {
        return appname;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
