/*
 * Extends the fee-list response with room details, a room price, a room type, an item price and a
 * pay list of SchoolPayListItemCoreDto entries. One object therefore carries both the inherited
 * data list and these extra fields.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.util.ArrayList;

public class SchoolPaylist extends SchoolPayListResult {
    /**
     * roomprice is text while itemprice is an int, so any sum of the two needs roomprice parsed
     * first.
     */
    private   String   roomprice;
    private  ArrayList<SchoolPayListItemCoreDto> pay;
    private  ChooseRoomEventDto  roomInfo;
    /**
     * Holds the room location as a RoomInfoListItem, kept beside roomInfo, which uses a different
     * type.
     */
    private RoomInfoListItem  dormmeaaage;
    private  String  roomtype;
    private int  itemprice;

    public void setItemprice(int itemprice) {
        this.itemprice = itemprice;
    }

    public int getItemprice() {
        return itemprice;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }

    public RoomInfoListItem getDormmeaaage() {
        return dormmeaaage;
    }

    public void setDormmeaaage(RoomInfoListItem dormmeaaage) {
        this.dormmeaaage = dormmeaaage;
    }

    public String getRoomprice() {
        return roomprice;
    }

    public void setRoomprice(String roomprice) {
        this.roomprice = roomprice;
    }

    public ArrayList<SchoolPayListItemCoreDto> getPay() {
        return pay;
    }

    public void setPay(ArrayList<SchoolPayListItemCoreDto> pay) {
        this.pay = pay;
    }

    public ChooseRoomEventDto getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(ChooseRoomEventDto roomInfo) {
        this.roomInfo = roomInfo;
    }
}
