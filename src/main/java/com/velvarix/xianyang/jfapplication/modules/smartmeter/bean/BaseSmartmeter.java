/*
 * Holds two strings, code and msg, each with a getter and setter. The class does no checking, so
 * both stay null until set.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

/**
 * The meter API's answer envelope: code and msg.
 */
public class BaseSmartmeter {

    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
