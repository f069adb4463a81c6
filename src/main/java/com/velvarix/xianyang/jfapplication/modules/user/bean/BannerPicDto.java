/*
 * Plain holder of two strings, an image path and a url, each read and written through a getter and
 * setter.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * One banner picture and the page it opens.
 */
public class BannerPicDto {

    private String imagePath;
    private String url;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
