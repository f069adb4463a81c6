/*
 * Carries a chosen room's type, building number, bunk, floor, room number, price, image and task
 * name, all as strings, together with a DormaticalDto, on top of the code and message of
 * EventBusBaseDto. Both constructors leave these fields null, so a sender fills them through the
 * setters before use.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.EventBusBaseDto;

import java.io.Serializable;

public class ChooseRoomEventDto extends EventBusBaseDto implements Serializable{

    private String roomType;
    private String buildingNumber;
    private String bunk;
    private String floor;
    private String roomnumber;
    private String roomPrice;
    private String roomimage;
    /**
     * DormaticalDto is Serializable as well, so this field does not stop the object from being
     * serialized.
     */
    private DormaticalDto dormaticalDto;
    private String taskname;

    /**
     * Leaves the EventBusBaseDto part to its no-argument constructor and every field here null.
     */
    public ChooseRoomEventDto() {
    }

    public DormaticalDto getDormaticalDto() {
        return dormaticalDto;
    }

    public void setDormaticalDto(DormaticalDto dormaticalDto) {
        this.dormaticalDto = dormaticalDto;
    }

    public String getRoomimage() {
        return roomimage;
    }

    public void setRoomimage(String roomimage) {
        this.roomimage = roomimage;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getRoomPrice() {
        return roomPrice;
    }

    public void setRoomPrice(String roomPrice) {
        this.roomPrice = roomPrice;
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

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }

    public String getRoomType() {
        return roomType;
    }

    /**
     * Passes code and msg to EventBusBaseDto; the room fields still start null.
     */
    public ChooseRoomEventDto(int code, String msg) {
        super(code, msg);
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }
}
