/*
 * Wraps a list of CourseDto under data alongside whatever BaseResultDto carries; getData returns
 * null until setData is called.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

import java.util.ArrayList;

public class CourseListResult extends BaseResultDto
{
    private ArrayList<CourseDto> data;

    public ArrayList<CourseDto> getData() {
        return data;
    }

    public void setData(ArrayList<CourseDto> data) {
        this.data = data;
    }
}
