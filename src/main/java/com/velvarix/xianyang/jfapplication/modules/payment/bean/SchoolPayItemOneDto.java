/*
 * Value holder for one pay task: a list of pay items, two prices and the room type.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.util.ArrayList;

/**
 * One task of /findstudentpay: its pay items and the dorm price (fen).
 */
public class SchoolPayItemOneDto {

    private ArrayList<SchoolPayListItemCoreDto> pay;
    /**
     * Boxed, so it is null when never set, and unboxing it to an int then throws
     * NullPointerException.
     */
    private Integer price;
    /**
     * Primitive, so it reads 0 when never set.
     */
    private int itemprice;
    private String roomtype;

    public ArrayList<SchoolPayListItemCoreDto> getPay() {
        return pay;
    }

    public void setPay(ArrayList<SchoolPayListItemCoreDto> pay) {
        this.pay = pay;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public int getItemprice() {
        return itemprice;
    }

    public void setItemprice(int itemprice) {
        this.itemprice = itemprice;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }
}
