/*
 * Response of the message list request: the status and message carried by the base result, plus
 * the returned message entries in data.
 */
package com.velvarix.xianyang.jfapplication.modules.message;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class MessageListResult extends BaseResultDto{

    private List<MessgeDto> data;

    public List<MessgeDto> getData() {
        return data;
    }

    public void setData(List<MessgeDto> data) {
        this.data = data;
    }

    public static class DataBean {
    }
}
