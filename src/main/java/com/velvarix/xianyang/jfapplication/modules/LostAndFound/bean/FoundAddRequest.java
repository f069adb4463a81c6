/*
 * Carries the fields sent when adding a found-item record: the concact* contact fields, details,
 * where, what and when the item was found, an image string, and the caller's identity, token and
 * sign. It is a plain bean with no logic; every field is a String, and each setter stores its
 * value as given. It has no superclass, so identity, sign and token are its own fields.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

public class FoundAddRequest {

    private String concactaddress;
    private String concactname;
    private String concactqq;
    private String concacttel;
    private String concactweixin;
    private String details;
    private String findaddress;
    private String findname;
    private String findtime;
    private String identity;
    private String image;
    /**
     * Stored as given; nothing in this class computes or checks it.
     */
    private String sign;
    private String token;



    public String getConcactaddress() {
        return concactaddress;
    }

    public void setConcactaddress(String concactaddress) {
        this.concactaddress = concactaddress;
    }

    public String getConcactqq() {
        return concactqq;
    }

    public void setConcactqq(String concactqq) {
        this.concactqq = concactqq;
    }

    public String getConcacttel() {
        return concacttel;
    }

    public void setConcacttel(String concacttel) {
        this.concacttel = concacttel;
    }

    public String getConcactweixin() {
        return concactweixin;
    }

    public void setConcactweixin(String concactweixin) {
        this.concactweixin = concactweixin;
    }

    public String getConcactname() {
        return concactname;
    }

    /**
     * Stores into concactname, but this setter is spelled setConcatname while the field and getter
     * use concact, so callers must use this exact name.
     */
    public void setConcatname(String concatname) {
        this.concactname = concatname;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public String getFindtime() {
        return findtime;
    }

    public void setFindtime(String findtime) {
        this.findtime = findtime;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
