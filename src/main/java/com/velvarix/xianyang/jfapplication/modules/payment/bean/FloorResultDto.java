/*
 * Answer with a list of floors, each entry a single int floor number, next to whatever
 * BaseResultDto carries.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findfloor answer.
 */
public class FloorResultDto extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so a floor that is never set reads as 0 rather than null.
         */
        private int floor;

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }
    }
}
