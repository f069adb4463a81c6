/*
 * One fee to pay, with project name, task name, item id and an int price. It is Serializable so a
 * whole item can travel in an Intent extra; the String fields are null and price is 0 until set.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean;

import java.io.Serializable;

/**
 * One other fee to pay (price in fen).
 */
public class OtherFeeDto implements Serializable {

    private String projectname;
    private String taskname;
    private String itemid;
    /**
     * As an int in fen, the largest amount is 2147483647, about 21.47 million yuan.
     */
    private int price;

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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
