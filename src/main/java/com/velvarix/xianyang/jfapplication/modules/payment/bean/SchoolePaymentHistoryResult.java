/*
 * Holds the payment-history response: the status and message fields from BaseResultDto, plus data,
 * a list of PaymentHistoryDto records that stays null when absent.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.List;

public class SchoolePaymentHistoryResult extends BaseResultDto {

    private List<PaymentHistoryDto> data;

    public List<PaymentHistoryDto> getData() {
        return data;
    }

    public void setData(List<PaymentHistoryDto> data) {
        this.data = data;
    }


}
