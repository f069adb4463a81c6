/*
 * Body that reports a completed payment back to the server, with the order number and transaction
 * id next to the payer, project and item fields. Unlike the other requests, it does not extend
 * RequeseBase, so it carries identity but no token or sign.
 */
package com.velvarix.xianyang.jfapplication.common;

/**
 * /payNotify request: a finished payment.
 */
public class PayRequest {

    private String identity;
    private String from;
    /**
     * Amount as text, under the name price rather than the money used by AlipayRequest.
     */
    private String price;
    private String projectname;
    private String studentname;
    private String studentno;
    /**
     * The snake-case field and accessor names keep the underscore, so a serializer that maps field
     * names sends out_trade_no as written.
     */
    private String out_trade_no;
    /**
     * Stored as given; this class does not check it against out_trade_no.
     */
    private String transaction_id;
    private String taskname;
    private String itemid;
    /**
     * Free-form string; this class puts no limit on its values.
     */
    private String type;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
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

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
