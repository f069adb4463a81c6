/*
 * Response wrapper that adds a list of OtherFeeDto rows as data, next to the status and message
 * read through BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.otherexpenses.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class OtherFeeResult extends BaseResultDto {

    private List<OtherFeeDto> data;

    public List<OtherFeeDto> getData() {
        return data;
    }

    public void setData(List<OtherFeeDto> data) {
        this.data = data;
    }
}
