/*
 * Full record of one found item, as carried by FoundDetailResult: the concact* contact fields,
 * details, where, what and when it was found, an image string, the back* fields, an int status and
 * the int findid. Apart from the status key mapping, it is a plain bean with getters and setters
 * and no logic.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import com.google.gson.annotations.SerializedName;

public class FoundDto {

    private String backconcact;
    private String backname;
    private String backtime;
    private String concactaddress;
    private String concactname;
    private String concactqq;
    private String concacttel;
    private String concactweixin;
    private String details;
    private String findaddress;
    private String findname;
    private String findtime;
    private String image;


    /**
     * With Gson, the JSON key status maps to statusX both ways, so renaming the Java field keeps
     * the wire key and only the annotation changes it. Because the field is an int, a missing key
     * leaves it at 0.
     */
    @SerializedName("status")
    private int statusX;
    /**
     * An int here, while RLrequest holds findid as a String, so values passed between them must be
     * converted; a missing findid reads as 0.
     */
    private int findid;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getBackname() {
        return backname;
    }

    public void setBackname(String backname) {
        this.backname = backname;
    }

    public String getConcacttel() {
        return concacttel;
    }

    public void setConcacttel(String concacttel) {
        this.concacttel = concacttel;
    }

    public String getConcactaddress() {
        return concactaddress;
    }

    public void setConcactaddress(String concactaddress) {
        this.concactaddress = concactaddress;
    }

    public String getFindaddress() {
        return findaddress;
    }

    public void setFindaddress(String findaddress) {
        this.findaddress = findaddress;
    }
    public String getFindname() {
        return findname;
    }

    public void setFindname(String findname) {
        this.findname = findname;
    }

    public String getConcactqq() {
        return concactqq;
    }

    public void setConcactqq(String concactqq) {
        this.concactqq = concactqq;
    }

    public String getBacktime() {
        return backtime;
    }

    public void setBacktime(String backtime) {
        this.backtime = backtime;
    }

    public String getBackconcact() {
        return backconcact;
    }

    public void setBackconcact(String backconcact) {
        this.backconcact = backconcact;
    }



    public String getFindtime() {
        return findtime;
    }

    public void setFindtime(String findtime) {
        this.findtime = findtime;
    }

    public String getConcactweixin() {
        return concactweixin;
    }

    public void setConcactweixin(String concactweixin) {
        this.concactweixin = concactweixin;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getConcactname() {
        return concactname;
    }

    public void setConcactname(String concactname) {
        this.concactname = concactname;
    }

    public int getFindid() {
        return findid;
    }

    public void setFindid(int findid) {
        this.findid = findid;
    }

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }
}
