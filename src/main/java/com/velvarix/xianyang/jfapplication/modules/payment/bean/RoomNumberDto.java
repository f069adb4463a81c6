package com.velvarix.xianyang.jfapplication.modules.payment.bean;

/**
 * One room of the room choice list; ischecked marks the chosen one.
 */
public class RoomNumberDto {

    private String roomnumber;
    /**
     * Screen state only. MyAdapter selects the row whose flag is true. Defaults to false.
     */
    private boolean ischecked;

    public String getRoomnumber() {
        return roomnumber;
    }

    public void setRoomnumber(String roomnumber) {
        this.roomnumber = roomnumber;
    }

    public boolean isIschecked() {
        return ischecked;
    }

    public void setIschecked(boolean ischecked) {
        this.ischecked = ischecked;
    }
}
