package com.velvarix.xianyang.jfapplication.base;

/**
 * One request parameter (key and value) that goes into the request's sign.
 */
public class KeyVauleBean {

    private String key;
    private String value;

    /**
     * Both parts are stored as given, and null is not rejected.
     */
    public KeyVauleBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
