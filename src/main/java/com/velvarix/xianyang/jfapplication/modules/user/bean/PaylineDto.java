/*
 * Holds a project name, an int price, a pay time string and a transaction id string, all behind
 * getters and setters.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * One payment of /payDetail (price in fen).
 */
public class PaylineDto {

    private String projectname;
    /**
     * An int, so an unset price reads as 0, which looks the same as a real zero payment.
     */
    private int price;
    private String paytime;
    private String transaction_id;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }
}
