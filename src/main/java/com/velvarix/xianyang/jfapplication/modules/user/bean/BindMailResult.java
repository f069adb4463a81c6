package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

/**
 * Answer of the send-code requests: data is the code sent.
 */
public class BindMailResult extends BaseResultDto {

    /**
     * Compare entered codes against this as text. It stays null until set.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
