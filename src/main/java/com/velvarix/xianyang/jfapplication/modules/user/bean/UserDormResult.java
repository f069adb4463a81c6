/*
 * Holds the dorm query answer: the fields that BaseResultDto adds, plus a list of DataBean rows.
 * Each row gives a room's type, building, floor, room number and bunk. Both classes are plain
 * mutable beans with no logic.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /selectStudentDorm answer.
 */
public class UserDormResult extends BaseResultDto {

    /**
     * Stays null until setData is called; nothing here replaces it with an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One room assignment row. The room number is a string, while floor and bunk are ints, so an
     * unset floor or bunk reads as 0 and looks the same as a real 0.
     */
    public static class DataBean {
        private String roomtype;
        private String buildingno;
        private int floor;
        private String roomnumber;
        private int bunk;

        public String getRoomtype() {
            return roomtype;
        }

        public void setRoomtype(String roomtype) {
            this.roomtype = roomtype;
        }

        public String getBuildingno() {
            return buildingno;
        }

        public void setBuildingno(String buildingno) {
            this.buildingno = buildingno;
        }

        public int getFloor() {
            return floor;
        }

        public void setFloor(int floor) {
            this.floor = floor;
        }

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
