package com.velvarix.xianyang.jfapplication.base;

/**
 * The server's answer envelope of the older version: status (0 = ok) and message; subclasses add data.
 */
public class BaseResultDto {

    /**
     * Primitive int, so an answer without a status reads as 0, the same as ok.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
