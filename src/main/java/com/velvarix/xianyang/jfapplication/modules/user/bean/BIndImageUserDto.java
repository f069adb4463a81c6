/*
 * Adds one string field, headimg, to whatever RequeseBase carries for a request.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /modifyUserInfor request: the new head image path.
 */
public class BIndImageUserDto extends RequeseBase {

    private String headimg;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
