/*
 * Reply for one found-item record: BaseResultDto's common fields plus a single FoundDto in data.
 */
package com.velvarix.xianyang.jfapplication.modules.LostAndFound.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

public class FoundDetailResult extends BaseResultDto {

    private FoundDto data;

    public FoundDto getData() {
        return data;
    }

    public void setData(FoundDto data) {
        this.data = data;
    }

}
