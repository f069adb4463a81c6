package com.velvarix.xianyang.jfapplication.base;

/**
 * An EventBus event: a code telling what happened and a message.
 */
public class EventBusBaseDto {

    private int code;
    private String msg;

    /**
     * With this constructor, code stays 0 and msg stays null until they are set.
     */
    public EventBusBaseDto() {
    }

    public EventBusBaseDto(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
