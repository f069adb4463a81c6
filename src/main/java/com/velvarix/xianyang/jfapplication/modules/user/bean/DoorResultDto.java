/*
 * Extends BaseResultDto with a list of DataBean device entries. Each entry holds a serial number,
 * a MAC string, an int type and a key string.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /doorLock answer: the door lock devices of the student's dorm.
 */
public class DoorResultDto extends BaseResultDto {

    /**
     * Null until set, so readers must check it before taking an entry.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested class, so entries can be created without an enclosing result object.
     */
    public static class DataBean {
        private String deviceSn;
        private String deviceMac;
        /**
         * An int, so an unset type reads as 0, which cannot be told apart from a real type of 0.
         */
        private int devType;
        private String devKey;

        public String getDeviceSn() {
            return deviceSn;
        }

        public void setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
        }

        public String getDeviceMac() {
            return deviceMac;
        }

        public void setDeviceMac(String deviceMac) {
            this.deviceMac = deviceMac;
        }

        public int getDevType() {
            return devType;
        }

        public void setDevType(int devType) {
            this.devType = devType;
        }

        public String getDevKey() {
            return devKey;
        }

        public void setDevKey(String devKey) {
            this.devKey = devKey;
        }
    }
}
