package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

/**
 * /sendmessage and /sendmessagerel request (tel: the phone the code goes to).
 */
public class RequestNotDto extends RequeseBase {

    /**
     * The one field this request adds to those of RequeseBase.
     */
    private String tel;

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }
}
