/*
 * Extends BaseResultDto with one UserinfoElectricDto in data, null until set, read and replaced
 * through its getter and setter.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

public class UserEInfoResult extends BaseResultDto {

    private UserinfoElectricDto data;

    public UserinfoElectricDto getData() {
        return data;
    }

    public void setData(UserinfoElectricDto data) {
        this.data = data;
    }
}
