/*
 * Adds a list of CampusStatesDto items to BaseResultDto; getData() returns the list that was set,
 * or null if none was.
 */
package com.velvarix.xianyang.jfapplication.modules.campusstatus;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;
import java.util.List;

/**
 * /findnews answer.
 */
public class CampustResult extends BaseResultDto {

    private List<CampusStatesDto> data;

    public List<CampusStatesDto> getData() {
        return data;
    }

    public void setData(List<CampusStatesDto> data) {
        this.data = data;
    }
}
