/*
 * Holds the password-change fields. Old and new password serve the plain change, while password
 * and code serve the variant that proves the user with a code sent to phone or mail.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /updatepassword and /updatenewpassword request (the latter with the code sent to the phone or mail).
 */
public class ModifyPwdRequest extends RequeseBase {

    private String oldpassword;
    private String newpassword;
    private String password;
    private String code;

    public String getOldpassword() {
        return oldpassword;
    }

    public void setOldpassword(String oldpassword) {
        this.oldpassword = oldpassword;
    }

    public String getNewpassword() {
        return newpassword;
    }

    public void setNewpassword(String newpassword) {
        this.newpassword = newpassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
