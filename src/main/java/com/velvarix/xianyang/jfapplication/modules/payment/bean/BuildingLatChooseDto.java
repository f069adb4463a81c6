/*
 * Pairs a building number with a latitude and a longitude, all held as strings, and a checked
 * flag.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

public class BuildingLatChooseDto {

    private String buildingno;
    private String lat;
    private String lng;
    /**
     * Checked state, false by default; it is read through isChecked() and changed only by
     * setChecked.
     */
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }


    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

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


}
