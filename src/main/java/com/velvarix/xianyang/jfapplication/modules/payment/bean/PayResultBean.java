/*
 * Holds result info and status strings plus a string map given to the only constructor. The map is
 * stored by reference and has no getter, so readers see only what the setters put in.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.util.Map;

public class PayResultBean {
    private String resultinfo;
    private String resultStatus;

    public String getResultinfo() {
        return resultinfo;
    }

    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }

    public PayResultBean(Map<String,String> map) {
        this.map=map;
    }

    private Map<String,String> map;

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }
}
