/*
 * Pairs one QRcode1 string with a list of UserEinfo records. Both stay null until set, so callers
 * must check the list before iterating it.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import java.util.List;

public class UserinfoElectricDto {
    private String QRcode1;
    private List<UserEinfo> list;

    public List<UserEinfo> getList() {
        return list;
    }

    public void setList(List<UserEinfo> list) {
        this.list = list;
    }

    public String getQRcode1() {
        return QRcode1;
    }

    public void setQRcode1(String QRcode1) {
        this.QRcode1 = QRcode1;
    }
}
