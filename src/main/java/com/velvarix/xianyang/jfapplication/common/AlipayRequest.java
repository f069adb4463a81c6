/*
 * Request body for creating an Alipay order. It adds the amount, payer, project and item fields to
 * the identity, token and sign inherited from RequeseBase, along with meter, query, domain,
 * account and WIFI fields. Every value, the amount included, is carried as a string, so callers
 * format numbers before setting them.
 */
package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /Alipay request: what is paid, by whom, and the extra fields of the meter and WIFI payments.
 */
public class AlipayRequest extends RequeseBase {

    /**
     * Amount as text; no parsing or range check happens here.
     */
    private String money;
    private String from;
    private String studentname;
    private String studentno;
    private String projectname;
    private String taskname;
    private String itemid;
    /**
     * The field name starts with a capital letter while its accessors are getAppid and setAppid,
     * so anything that maps fields by name sees Appid.
     */
    private String Appid;
    /**
     * meterID, queryID and domain are only stored here; nothing in this class checks that they are
     * set together.
     */
    private String meterID;
    private String queryID;
    private String domain;
    /**
     * Separate from the sign field inherited from RequeseBase; setting one leaves the other
     * untouched.
     */
    private String Signed;
    private String account;
    private String wifid;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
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

    public String getAppid() {
        return Appid;
    }

    public void setAppid(String Appid) {
        this.Appid = Appid;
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

    public String getSigned() {
        return Signed;
    }

    public void setSigned(String Signed) {
        this.Signed = Signed;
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
}
