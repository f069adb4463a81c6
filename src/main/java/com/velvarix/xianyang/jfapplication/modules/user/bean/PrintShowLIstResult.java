/*
 * Extends BaseResultDto with one list of PrintShowDto entries, read and replaced through getData
 * and setData.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class PrintShowLIstResult extends BaseResultDto {
    private List<PrintShowDto> data;

    public List<PrintShowDto> getData() {
        return data;
    }

    public void setData(List<PrintShowDto> data) {
        this.data = data;
    }
}
