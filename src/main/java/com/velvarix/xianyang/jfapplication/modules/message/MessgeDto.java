/*
 * One entry of a message list: a numeric id plus title, messageDesc, time and a messageStatus
 * string.
 */
package com.velvarix.xianyang.jfapplication.modules.message;

/**
 * One message of /messageList; messageStatus "0" = unread.
 */
public class MessgeDto {

    /**
     * id is a primitive int, so it reads 0 when unset, while the String fields read null.
     */
    private int id;
    private String title;
    private String messageDesc;
    private String time;
    /**
     * Being a string, status checks compare text, as in "0".equals(getMessageStatus()); comparing
     * with == would test identity instead.
     */
    private String messageStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessageDesc() {
        return messageDesc;
    }

    public void setMessageDesc(String messageDesc) {
        this.messageDesc = messageDesc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }
}
