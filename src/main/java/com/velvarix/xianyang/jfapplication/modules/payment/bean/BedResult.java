/*
 * Holds the data list of the bunk answer, next to the fields of BaseResultDto; each entry carries
 * one bunk number as an int.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findbunk answer: the free bunks of the room.
 */
public class BedResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive, so a bunk that is never set stays 0.
         */
        private int bunk;

        public int getBunk() {
            return bunk;
        }

        public void setBunk(int bunk) {
            this.bunk = bunk;
        }
    }
}
