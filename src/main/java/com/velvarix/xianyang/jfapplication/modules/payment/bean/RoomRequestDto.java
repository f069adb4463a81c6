/*
 * Collects the fields of a room request: the room's bunk, floor, number and building, plus the
 * student's identity, a room type, and the token and sign sent with it. Every field is a plain
 * string with a getter and setter and no validation.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

public class RoomRequestDto {
    private  String bunk;
    private   String floor;
    private String roomnumber ;
    private String buildingno  ;
    private String identity;
    private String  roomtype;
    /**
     * sign is only stored here; nothing in this class derives it from the other fields or checks
     * it, so the code that fills the object supplies it.
     */
    private  String token;
    private  String sign;

    public String getBunk() {
        return bunk;
    }

    public void setBunk(String bunk) {
        this.bunk = bunk;
    }

    public String getFloor() {
        return floor;
    }

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getBuildingno() {
        return buildingno;
    }

    public void setBuildingno(String buildingno) {
        this.buildingno = buildingno;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
