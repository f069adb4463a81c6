/*
 * Serializable holder of an id and of fee amounts kept as strings: tuition, sundry, book, total,
 * burse, yjfee, sjfee and djfee, plus a close flag. totalfee is stored on its own and is never
 * computed from the other amounts here, so changing one fee leaves it as it was.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.io.Serializable;

public class PaymentDto implements Serializable {

    private String id;
    /**
     * Amounts are strings, so no parsing, sign or range check happens in this class.
     */
    private String tuitionfee;
    private String sundryfee;
    private String bookfee;
    private String totalfee;
    private String burse;
    private String yjfee;
    private String sjfee;
    private String djfee;
    /**
     * Read through isClose() and set by setClose; false by default.
     */
    private boolean isClose;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTuitionfee() {
        return tuitionfee;
    }

    public void setTuitionfee(String tuitionfee) {
        this.tuitionfee = tuitionfee;
    }

    public String getSundryfee() {
        return sundryfee;
    }

    public void setSundryfee(String sundryfee) {
        this.sundryfee = sundryfee;
    }

    public String getBookfee() {
        return bookfee;
    }

    public void setBookfee(String bookfee) {
        this.bookfee = bookfee;
    }

    public String getTotalfee() {
        return totalfee;
    }

    public void setTotalfee(String totalfee) {
        this.totalfee = totalfee;
    }

    public String getBurse() {
        return burse;
    }

    public void setBurse(String burse) {
        this.burse = burse;
    }

    public String getYjfee() {
        return yjfee;
    }

    public void setYjfee(String yjfee) {
        this.yjfee = yjfee;
    }

    public String getSjfee() {
        return sjfee;
    }

    public void setSjfee(String sjfee) {
        this.sjfee = sjfee;
    }

    public String getDjfee() {
        return djfee;
    }

    public void setDjfee(String djfee) {
        this.djfee = djfee;
    }

    public boolean isClose() {
        return isClose;
    }

    public void setClose(boolean close) {
        isClose = close;
    }
}
