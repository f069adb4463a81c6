/*
 * Summary of one found item, one row in WillExpireActivity's list. A row tap passes its findid to
 * the detail screen as the id extra. It is Serializable so it can travel in an Intent or Bundle.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import java.io.Serializable;

public class NotFoundDto implements Serializable {

    private String findaddress;
    private String findname;
    private int findid;
    private String findtime;
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFindtime() {
        return findtime;
    }

    public void setFindtime(String findtime) {
        this.findtime = findtime;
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

    public int getFindid() {
        return findid;
    }

    public void setFindid(int findid) {
        this.findid = findid;
    }
}
