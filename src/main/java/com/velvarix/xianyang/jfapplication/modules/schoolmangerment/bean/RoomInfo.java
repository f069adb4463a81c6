package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

/**
 * One row title (the course) of the course table.
 */
public class RoomInfo {

    /**
     * Text of the row title.
     */
    private String roomName;

    public RoomInfo(String roomName) {
        this.roomName = roomName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
