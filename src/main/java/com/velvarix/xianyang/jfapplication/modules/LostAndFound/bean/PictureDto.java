/*
 * Pairs a picture's id and url with an isUploaded flag that callers read through isUploaded and
 * set through setUploaded. The empty constructor allows creation before the fields are set, and
 * Serializable lets it travel in an Intent or Bundle.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import java.io.Serializable;

public class PictureDto implements Serializable {
    private int id;
    private String url;
    private boolean isUploaded;

    public PictureDto() {
    }

    public PictureDto(int id, String url, boolean isUploaded) {
        this.id = id;
        this.url = url;
        this.isUploaded = isUploaded;
    }

    public int getId() {
        return id;
    }

    public boolean isUploaded() {
        return isUploaded;
    }

    public void setUploaded(boolean uploaded) {
        isUploaded = uploaded;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
