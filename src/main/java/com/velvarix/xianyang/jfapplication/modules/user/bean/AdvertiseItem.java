/*
 * Holds one advertising entry as plain fields: two titles, a layout model, an image address, a URL
 * and a numeric recommendid, each with a getter and setter.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

public class AdvertiseItem {

    private String layoutmodel;
    /**
     * Kept apart from title; both are stored as given, and nothing here links them.
     */
    private String titlename;
    private String imgaddress;
    /**
     * The only int field; it is 0 until set, while the String fields stay null.
     */
    private int recommendid;
    private String title;
    private String url;

    public String getLayoutmodel() {
        return layoutmodel;
    }

    public void setLayoutmodel(String layoutmodel) {
        this.layoutmodel = layoutmodel;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }

    public String getImgaddress() {
        return imgaddress;
    }

    public void setImgaddress(String imgaddress) {
        this.imgaddress = imgaddress;
    }

    public int getRecommendid() {
        return recommendid;
    }

    public void setRecommendid(int recommendid) {
        this.recommendid = recommendid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
