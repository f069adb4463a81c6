/*
 * Adds one string field, email, to whatever RequeseBase carries for a request.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /sendmail and /sendmailrel request.
 */
public class SendEmailRquest extends RequeseBase {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
