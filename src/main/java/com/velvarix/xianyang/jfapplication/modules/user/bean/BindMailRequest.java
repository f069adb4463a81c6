/*
 * Carries the e-mail address to bind and the code that was sent to it, on top of whatever
 * RequeseBase adds.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /bindingmail request, with the code sent to the address.
 */
public class BindMailRequest extends RequeseBase {

    private String email;
    private String code;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
