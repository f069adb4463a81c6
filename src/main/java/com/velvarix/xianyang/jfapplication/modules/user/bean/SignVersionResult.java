package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * The vendor's app signature check answer: status "0" = accepted, data the code for /userlogins.
 */
public class SignVersionResult {

    /**
     * status is a string, so compare it with "0" by equals, not as a number.
     */
    private String status;
    private String message;
    private String data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
