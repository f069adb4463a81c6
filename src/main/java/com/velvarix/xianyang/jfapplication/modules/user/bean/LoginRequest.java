/*
 * Request object whose values are set only through its two constructors; the two-argument one
 * leaves code, time and appname null. No getters or setters are declared.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

public class LoginRequest {

    public LoginRequest(String identity, String password) {
        this.identity = identity;
        this.password = password;
    }

    private String identity;
    private String password;
    private String code;
    private String time;
    private String appname;


    public LoginRequest(String identity, String password, String code, String time, String appname) {
        this.identity = identity;
        this.password = password;
        this.code = code;
        this.time = time;
        this.appname = appname;
    }

}
