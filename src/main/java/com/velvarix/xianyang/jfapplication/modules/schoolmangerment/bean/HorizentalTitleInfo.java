/*
 * Holds one title string, set by the constructor and changeable later through its setter.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

/**
 * One column title of the course table.
 */
public class HorizentalTitleInfo {

    private String titlename;

    public HorizentalTitleInfo(String titlename) {
        this.titlename = titlename;
    }

    public String getTitlename() {
        return titlename;
    }

    public void setTitlename(String titlename) {
        this.titlename = titlename;
    }
}
