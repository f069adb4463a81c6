/*
 * Carries the fields for a payment order request as plain strings: app id, signature, account,
 * body, item and student details, project and task names, total fee, identity, origin, meter,
 * domain and query ids. Each getter and setter only reads or writes its field, with no checks, so
 * null or empty values pass straight through and setters can be called in any order.
 */
package com.velvarix.xianyang.jfapplication.common;

public class PayPrepareOrderRequest {


    /**
     * The capitalised names Appid and Signed differ from their getter and setter names, so
     * anything that maps fields by exact name sees these two spellings.
     */
    private String Appid;

    private String Signed;

    private String account;

    private String body;

    private String itemid;

    private String studentno;

    private String projectname;

    private String taskname;

    /**
     * The fee is a String, so nothing here parses, checks or rounds the amount; callers must
     * supply it already formatted.
     */
    private String total_fee;

    private String wifid;

    private String identity;

    private String from;

    private String studentname;

    private String meterID;

    private String domain;

    private String queryID;

    public String getSigned() {
        return Signed;
    }

    /**
     * The parameter differs from the field only in case, so the field is assigned without this.
     */
    public void setSigned(String signed) {
        Signed = signed;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getWifid() {
        return wifid;
    }

    public void setWifid(String wifid) {
        this.wifid = wifid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getItemid() {
        return itemid;
    }

    public void setItemid(String itemid) {
        this.itemid = itemid;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getAppid() {
        return Appid;
    }

    /**
     * Same case difference as setSigned: the parameter appid is written to field Appid.
     */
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

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
