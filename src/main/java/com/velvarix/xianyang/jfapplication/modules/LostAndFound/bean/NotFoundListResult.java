package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findnotfount and /findlate answer: the items not yet given back.
 */
public class NotFoundListResult extends BaseResultDto {

    /**
     * Serves both answers; null until set, so check before iterating.
     */
    private List<NotFoundDto> data;

    public List<NotFoundDto> getData() {
        return data;
    }

    public void setData(List<NotFoundDto> data) {
        this.data = data;
    }
}
