package com.velvarix.xianyang.jfapplication.base;

/**
 * The fields most requests of the older version send: who asks (identity, token) and the sign over
 * the parameters; year and roomtype for the dorm requests.
 */
public class RequeseBase {

    /**
     * Every field is a String, year included, and any field left unset stays null.
     */
    private String identity;
    private String token;
    /**
     * Must match the current parameter values: changing a field after signing leaves a stale sign.
     */
    private String sign;
    private String year;
    private String roomtype;

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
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

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getRoomtype() {
        return roomtype;
    }

    public void setRoomtype(String roomtype) {
        this.roomtype = roomtype;
    }
}
