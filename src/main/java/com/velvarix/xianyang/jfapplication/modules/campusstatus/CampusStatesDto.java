/*
 * Plain holder for one news item: title, onedetails, newstime, image and url, all kept as strings.
 * No parsing or checks are done, and each field is null until its setter is called.
 */
package com.velvarix.xianyang.jfapplication.modules.campusstatus;

/**
 * One campus news item of /findnews.
 */
public class CampusStatesDto {

    /**
     * newstime, image and url are plain text; any date or address format is up to whoever fills
     * and reads them.
     */
    private String title;
    private String onedetails;
    private String newstime;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOnedetails() {
        return onedetails;
    }

    public void setOnedetails(String onedetails) {
        this.onedetails = onedetails;
    }

    public String getNewstime() {
        return newstime;
    }

    public void setNewstime(String newstime) {
        this.newstime = newstime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
