/*
 * Holds one advertising block as plain fields with getters and setters: a layout model string, a
 * title and the list of AdvertiseItem entries kept under news.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import java.util.ArrayList;

/**
 * 广告位
 */

public class AdertiseDto {

    private String layoutmodel;
    private String title;
    private ArrayList<AdvertiseItem> news;

    public String getLayoutmodel() {
        return layoutmodel;
    }

    public void setLayoutmodel(String layoutmodel) {
        this.layoutmodel = layoutmodel;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, so changes made through it show in this object.
     */
    public ArrayList<AdvertiseItem> getNews() {
        return news;
    }

    public void setNews(ArrayList<AdvertiseItem> news) {
        this.news = news;
    }

}
