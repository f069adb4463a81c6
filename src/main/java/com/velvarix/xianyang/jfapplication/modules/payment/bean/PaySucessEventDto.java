/*
 * Carries an account string and an int code, each with a getter and setter; code is 0 and account
 * is null until set.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

/**
 * 缴费成功通知
 */

public class PaySucessEventDto {
    private String account;
    private int code;

    public String getAccount() {
        return account;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
