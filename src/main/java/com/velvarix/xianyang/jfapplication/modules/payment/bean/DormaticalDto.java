/*
 * Serializable record for one item: an int id, its name, a project name, a year, details, an int
 * price and a checked flag, each with a getter and setter.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.io.Serializable;

public class DormaticalDto implements Serializable{

    private String details;
    /**
     * Read through ischecked() and written by setIschecked; false until set.
     */
    private boolean ischecked;
    /**
     * Held as an int, so an unset id reads as 0.
     */
    private int itemid;
    private String itemname;
    private String projectname;
    private String year;
    /**
     * Whole-number price with no unit or range enforced here; it is 0 when unset.
     */
    private int itemprice;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean ischecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getItemprice() {
        return itemprice;
    }

    public void setItemprice(int itemprice) {
        this.itemprice = itemprice;
    }
}
