/*
 * Holds six String values in pairs, an already value and a payable value for each of agent, dorm
 * and learn, with a getter and setter for each.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * 用途：					打印成功map
 */

public class PrintShowMap {
    /**
     * All six are Strings and stay null until set; nothing is parsed or checked here, so any
     * arithmetic on them falls to the reader.
     */
    private String alreadyagent;
    private String alreadydorm;
    private String alreadylearn;
    private String payableagent;
    private String payabledorm;
    private String payablelearn;

    /**
     * Accessors are grouped by pair rather than in field order; each one reads or writes only its
     * own field.
     */
    public String getAlreadylearn() {
        return alreadylearn;
    }

    public void setAlreadylearn(String alreadylearn) {
        this.alreadylearn = alreadylearn;
    }

    public String getPayablelearn() {
        return payablelearn;
    }

    public void setPayablelearn(String payablelearn) {
        this.payablelearn = payablelearn;
    }

    public String getPayabledorm() {
        return payabledorm;
    }

    public void setPayabledorm(String payabledorm) {
        this.payabledorm = payabledorm;
    }

    public String getAlreadydorm() {
        return alreadydorm;
    }

    public void setAlreadydorm(String alreadydorm) {
        this.alreadydorm = alreadydorm;
    }

    public String getPayableagent() {
        return payableagent;
    }

    public void setPayableagent(String payableagent) {
        this.payableagent = payableagent;
    }

    public String getAlreadyagent() {
        return alreadyagent;
    }

    public void setAlreadyagent(String alreadyagent) {
        this.alreadyagent = alreadyagent;
    }
}
