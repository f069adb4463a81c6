/*
 * Request body for the update check: identity, token and sign from the base request plus the
 * installed version number.
 */
package com.velvarix.xianyang.jfapplication.modules.checkupdate;

import com.velvarix.xianyang.jfapplication.base.RequeseBase;

public class RequestUpdateDto extends RequeseBase{
    private String versionNo;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
