/*
 * Adds two paging fields, page and limit, to whatever RequeseBase carries for a request.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /payDetail request: one page of the payment history.
 */
public class PaymentLineRequestDto extends RequeseBase {

    /**
     * Both fields are strings, so callers must turn page numbers and sizes into text before
     * setting them.
     */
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
