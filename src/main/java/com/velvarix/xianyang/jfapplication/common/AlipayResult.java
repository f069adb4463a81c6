package com.velvarix.xianyang.jfapplication.common;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

/**
 * /Alipay answer: data is the signed order string for the Alipay SDK.
 */
public class AlipayResult extends BaseResultDto {

    /**
     * Hand this to the Alipay SDK exactly as received, because altering it breaks its signature.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
