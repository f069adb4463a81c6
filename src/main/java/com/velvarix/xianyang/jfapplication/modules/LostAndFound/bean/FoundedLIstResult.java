/*
 * Adds a list of FoundDto entries to BaseResultDto; getData() returns null until setData() has
 * been called.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findfound answer: the items given back.
 */
public class FoundedLIstResult extends BaseResultDto {

    private List<FoundDto> data;

    public List<FoundDto> getData() {
        return data;
    }

    public void setData(List<FoundDto> data) {
        this.data = data;
    }
}
