/*
 * Response wrapper that adds a list of OtherHistoryDto rows as data, next to the status and
 * message read through BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class OtherHistoryResult extends BaseResultDto {

    private List<OtherHistoryDto> data;

    public List<OtherHistoryDto> getData() {
        return data;
    }

    public void setData(List<OtherHistoryDto> data) {
        this.data = data;
    }
}
