/*
 * Carries the two values of the dorm choice request, plus whatever RequeseBase adds, with plain
 * getters and setters. Both are strings, so the price is sent in whatever text form the caller
 * sets, with no number check.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.adapter;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /updateprojectnameprice request: the dorm article chosen and its price.
 */
public class AddDormRequest extends RequeseBase {

    private String projectname;
    private String price;

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
