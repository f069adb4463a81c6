/*
 * Plain value holder for a building number and its latitude and longitude; being Serializable, it
 * can travel in an Intent extra or a Bundle.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import java.io.Serializable;

/**
 * A dorm building and where it stands on the map.
 */
public class LatingDto implements Serializable {

    private String buildingno;
    /**
     * The coordinates are kept as strings and must be parsed to numbers before they can place
     * anything on a map.
     */
    private String lat;
    private String lng;

    public String getBuildingno() {
        return buildingno;
    }

    public void setBuildingno(String buildingno) {
        this.buildingno = buildingno;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
