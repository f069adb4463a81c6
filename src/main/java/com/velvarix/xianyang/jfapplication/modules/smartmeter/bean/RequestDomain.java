/*
 * Serializable holder for three strings: a company name, an app id and a signed value, each with a
 * plain getter and setter.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

import java.io.Serializable;

public class RequestDomain implements Serializable {
    private String CompanyName;

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    /**
     * This field is declared after the accessors that use it. The order of declarations in the
     * source does not change behaviour.
     */
    private String Appid;

    public String getSigned() {
        return Signed;
    }

    public void setSigned(String signed) {
        Signed = signed;
    }

    private String Signed;
}
