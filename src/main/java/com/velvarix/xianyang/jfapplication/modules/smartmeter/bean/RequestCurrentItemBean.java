/*
 * Request holder with six string fields, each with a plain getter and setter and no validation.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

public class RequestCurrentItemBean {

    /**
     * Every field starts as null and stays null until its setter is called. Nothing here checks
     * the values or their format.
     */
    private String Amount;
    private String Appid;
    private String meterID;
    private String queryID;
    private String Signed;
    private String Type;

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String appid) {
        Appid = appid;
    }

    public String getMeterID() {
        return meterID;
    }

    public void setMeterID(String meterID) {
        this.meterID = meterID;
    }

    public String getQueryID() {
        return queryID;
    }

    public void setQueryID(String queryID) {
        this.queryID = queryID;
    }

    public String getSigned() {
        return Signed;
    }

    public void setSigned(String signed) {
        Signed = signed;
    }
}
