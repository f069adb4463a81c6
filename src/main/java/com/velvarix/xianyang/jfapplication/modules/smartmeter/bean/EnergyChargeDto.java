/*
 * Holds a transaction id, a pay type, an int price and a pay time. The time is a string, so any
 * parsing or formatting is left to callers.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

/**
 * One electricity payment of /energyHistory (price in fen).
 */
public class EnergyChargeDto {

    private String transaction_id;
    private String paytype;
    /**
     * An int, so an unset price reads as 0 and cannot be told apart from a real zero amount.
     */
    private int price;
    private String paytime;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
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
}
