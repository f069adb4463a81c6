/*
 * Response carrying the payment windows on top of the status and message of BaseResultDto. Each
 * DataBean gives one start date and one end date as text.
 */
package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /selectPaySwitch answer: the dates (yyyy-MM-dd) between which paying is open.
 */
public class CanPayResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * The dates stay unparsed strings, so comparing them with today is up to the caller.
     */
    public static class DataBean {
        private String starttime;
        private String endtime;

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
