/*
 * Wraps the student query answer as BaseResultDto's fields plus a list of UserInfoDto entries; the
 * list stays null until setData is called.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /selectStudentAll answer.
 */
public class UserInfoResult extends BaseResultDto {

    private List<UserInfoDto> data;

    public List<UserInfoDto> getData() {
        return data;
    }

    public void setData(List<UserInfoDto> data) {
        this.data = data;
    }
}
