package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * /findprint request: the printer's serial number and the ticket to print.
 */
public class PrinterRequest {

    /**
     * Both fields stay null until set; nothing here checks them.
     */
    private String sn;
    private String content;

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
