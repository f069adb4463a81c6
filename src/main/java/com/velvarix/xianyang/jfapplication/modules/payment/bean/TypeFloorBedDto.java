package com.velvarix.xianyang.jfapplication.modules.payment.bean;

/**
 * One row of the room type / floor / bunk choice list; only the field of its kind is set.
 */
public class TypeFloorBedDto {

    private String roomtype;
    private String roomimage;
    /**
     * Floor and bunk are strings here, while FloorResultDto and BedResult carry ints, so they are
     * converted when rows are built.
     */
    private String floor;
    private String bunk;

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getRoomimage() {
        return roomimage;
    }

    public void setRoomimage(String roomimage) {
        this.roomimage = roomimage;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBunk() {
        return bunk;
    }

    public void setBunk(String bunk) {
        this.bunk = bunk;
    }
}
