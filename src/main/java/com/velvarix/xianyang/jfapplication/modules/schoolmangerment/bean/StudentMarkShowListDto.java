/*
 * Pairs a title string with a list of StudentMarkShowDto; getYear and setYear read and write that
 * title field, so year and title are one value.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

import java.util.ArrayList;

public class StudentMarkShowListDto {
    private String title;
    private ArrayList<StudentMarkShowDto> marks;

    public String getYear() {
        return title;
    }

    public void setYear(String year) {
        this.title = year;
    }

    public ArrayList<StudentMarkShowDto> getMarks() {
        return marks;
    }

    public void setMarks(ArrayList<StudentMarkShowDto> marks) {
        this.marks = marks;
    }
}
