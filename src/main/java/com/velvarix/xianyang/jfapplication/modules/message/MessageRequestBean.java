/*
 * Adds page and limit to RequeseBase. Both are strings, so numbers must be converted before
 * setting, and nothing checks their range.
 */
package com.velvarix.xianyang.jfapplication.modules.message;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /messageList request: one page of messages.
 */
public class MessageRequestBean extends RequeseBase {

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
