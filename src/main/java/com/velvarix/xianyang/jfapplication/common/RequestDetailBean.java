package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * Request for one record: id (a message) or findid (a lost-and-found item).
 */
public class RequestDetailBean extends RequeseBase {

    /**
     * Each request sets either id or findid, and the other stays null.
     */
    private String id;
    private String findid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFindid() {
        return findid;
    }

    public void setFindid(String findid) {
        this.findid = findid;
    }
}
