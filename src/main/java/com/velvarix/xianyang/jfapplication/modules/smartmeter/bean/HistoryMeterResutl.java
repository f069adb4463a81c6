/*
 * Result wrapper that adds a list of EnergyChargeDto records as its data to the fields it inherits
 * from BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class HistoryMeterResutl extends BaseResultDto {
    private List<EnergyChargeDto> data;

    public List<EnergyChargeDto> getData() {
        return data;
    }

    public void setData(List<EnergyChargeDto> data) {
        this.data = data;
    }
}
