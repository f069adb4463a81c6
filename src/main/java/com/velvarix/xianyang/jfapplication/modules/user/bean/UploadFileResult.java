package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

/**
 * /image answer: the stored path of the uploaded picture.
 */
public class UploadFileResult extends BaseResultDto {

    /**
     * The stored path as the server returns it, under the name headimg.
     */
    private String headimg;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }
}
