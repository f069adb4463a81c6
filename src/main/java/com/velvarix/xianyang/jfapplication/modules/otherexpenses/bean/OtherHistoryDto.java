/*
 * A paid fee record: project name, pay time, transaction_id and an int price. Unlike OtherFeeDto
 * it does not implement Serializable, so it cannot go into an Intent extra as is.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean;

/**
 * One paid other fee (price in fen).
 */
public class OtherHistoryDto {

    private String projectname;
    private String paytime;
    /**
     * paytime and transaction_id are plain strings, with no parsing or checks, and both are null
     * until set.
     */
    private String transaction_id;
    private int price;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
