package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /bindingmail request.
 */
public class BindMailRequest extends RequeseBase {

    /**
     * Only the address is added. Other request fields come from RequeseBase.
     */
    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
