/*
 * Value pair of a status int and a text, both set by the constructor and changeable through
 * setters.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

/**
 * One cell of the course table; status 0 or 1 picks its background.
 */
public class ContentInfo {

    /**
     * Any int is accepted; nothing here limits it to 0 or 1.
     */
    private int status;
    private String content;

    public ContentInfo(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
