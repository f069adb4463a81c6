/*
 * Holds a course name with two mark strings, qmmark and qzmark; all three start as null and are
 * set through unchecked setters.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

public class StudentMarkShowDto {
    private String course;
    private String qmmark;
    private String qzmark;

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getQzmark() {
        return qzmark;
    }

    public void setQzmark(String qzmark) {
        this.qzmark = qzmark;
    }

    public String getQmmark() {
        return qmmark;
    }

    public void setQmmark(String qmmark) {
        this.qmmark = qmmark;
    }
}
