/*
 * Carries one room's location as four strings (room number, building number, bunk and floor), each
 * read and written through a plain getter and setter with no parsing or checks.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

public class RoomInfoListItem {
    /**
     * All four fields stay null until set, and callers get back exactly the text they stored.
     */
    private String roomnumber;
    private String buildingno;
    private String bunk;
    private String floor;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getBuildingno() {
        return buildingno;
    }

    public void setBuildingno(String buildingno) {
        this.buildingno = buildingno;
    }

    public String getBunk() {
        return bunk;
    }

    public void setBunk(String bunk) {
        this.bunk = bunk;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }
}
