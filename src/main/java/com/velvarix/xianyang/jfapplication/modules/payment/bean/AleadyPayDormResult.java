/*
 * Adds to BaseResultDto one string field, alreadypay, kept as text and null until set.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

public class AleadyPayDormResult extends BaseResultDto {
    private String alreadypay;

    public String getAlreadypay() {
        return alreadypay;
    }

    public void setAlreadypay(String alreadypay) {
        this.alreadypay = alreadypay;
    }




}
