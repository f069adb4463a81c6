/*
 * Extends BaseResultDto with a list of DataBean entries, each carrying one meter string.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /energyInfor answer: the meter of the student's dorm.
 */
public class MeterIdResult extends BaseResultDto {

    /**
     * Null until set. An empty list and an absent one differ, so readers must check both before
     * taking an entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String meter;

        public String getMeter() {
            return meter;
        }

        public void setMeter(String meter) {
            this.meter = meter;
        }
    }
}
