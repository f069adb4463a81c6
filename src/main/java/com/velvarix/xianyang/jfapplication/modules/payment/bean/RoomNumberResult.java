/*
 * Answer of the room number lookup: a list of entries, each pairing a room number with a bunk,
 * next to the fields of BaseResultDto.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findroomnumber answer (status 2: the room is already given, data holds it).
 */
public class RoomNumberResult extends BaseResultDto {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The room number is text while the bunk is an int, so a bunk that is never set reads 0.
         */
        private String roomnumber;
        private int bunk;

        public String getRoomnumber() {
            return roomnumber;
        }

        public void setRoomnumber(String roomnumber) {
            this.roomnumber = roomnumber;
        }

        public int getBunk() {
            return bunk;
        }

        public void setBunk(int bunk) {
            this.bunk = bunk;
        }
    }
}
