/*
 * Adds paging to the common request fields: page and limit travel as strings next to the inherited
 * identity, token and sign.
 */
package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * Request for one page of a list.
 */
public class RequestListBean extends RequeseBase {

    private String page;
    private String limit;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }
}
