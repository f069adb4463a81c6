/*
 * Carries a student's name and identity, a task name, and a room's building number, floor, room
 * number, bunk, price and type, all as strings with a plain getter and setter each. Every field
 * starts null and nothing here checks or converts a value, so any parsing, such as of dormPrice,
 * falls to the code that reads it.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

public class AddRoomRequest {
    private String studentname;
    private String identity;



    private String taskname;

    private String buildingno;
    private String floor;
    private String roomnumber;
    private String bunk;
    /**
     * Kept as a String, unlike the int prices in PaymentHistoryDto, so no numeric range or format
     * is enforced here.
     */
    private String dormPrice;
    private String roomtype;




    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getBuildingno() {
        return buildingno;
    }

    public void setBuildingno(String buildingno) {
        this.buildingno = buildingno;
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

    public String getBunk() {
        return bunk;
    }

    public void setBunk(String bunk) {
        this.bunk = bunk;
    }

    public String getDormPrice() {
        return dormPrice;
    }

    public void setDormPrice(String dormPrice) {
        this.dormPrice = dormPrice;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }
}
