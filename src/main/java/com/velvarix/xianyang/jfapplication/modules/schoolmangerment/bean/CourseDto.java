/*
 * Plain data holder for one course record, extending BaseResultDto so it also carries whatever
 * that base class holds. Apart from the int courseid, every field is a String, including week
 * counts, hours, credits and class size.
 */
package com.velvarix.xianyang.jfapplication.modules.schoolmangerment.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

public class CourseDto extends BaseResultDto {
    /**
     * The only numeric field; it reads as 0 if setCourseid is never called.
     */
    private int courseid;
    private String classname;//班级名字
    /**
     * The week and hour counts here and below are kept as text, so any arithmetic needs parsing
     * and must cope with null or non-numeric values.
     */
    private String sumschool;//总周数
    private String learntime;//学时
    private String teachschool;//讲课周数
    private String computerschool;//上机周数
    private String otherschool;//其他周数
    private String weekly;//每周学时
    private String year;//学年
    private String departments;//系部
    private String classform;//班级形式
    private String credits;//学分
    private String section;//考核方式
    /**
     * Several names may share this one string, separated by "/", so split on "/" to get each
     * teacher.
     */
    private String teacher;//主讲老师 可能有多个老师一起，用/隔开
    /**
     * Class size is text as well, so comparing or summing it needs parsing first.
     */
    private String classpeoplenumber;//班级人数
    private String place;//授课地点
    /**
     * Unlike its neighbours this field has no comment; it is read and written only through
     * getCourse and setCourse.
     */
    private String course;
    private String testschool;//测验周数

    /**
     * The accessors below check nothing: setters accept null or empty strings, and getters return
     * null for any field never set.
     */
    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getTestschool() {
        return testschool;
    }

    public void setTestschool(String testschool) {
        this.testschool = testschool;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getClassform() {
        return classform;
    }

    public void setClassform(String classform) {
        this.classform = classform;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getWeekly() {
        return weekly;
    }

    public void setWeekly(String weekly) {
        this.weekly = weekly;
    }

    public String getTeachschool() {
        return teachschool;
    }

    public void setTeachschool(String teachschool) {
        this.teachschool = teachschool;
    }

    public String getLearntime() {
        return learntime;
    }

    public void setLearntime(String learntime) {
        this.learntime = learntime;
    }

    public String getSumschool() {
        return sumschool;
    }

    public void setSumschool(String sumschool) {
        this.sumschool = sumschool;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getClasspeoplenumber() {
        return classpeoplenumber;
    }

    public void setClasspeoplenumber(String classpeoplenumber) {
        this.classpeoplenumber = classpeoplenumber;
    }

    public String getCredits() {
        return credits;
    }

    public void setCredits(String credits) {
        this.credits = credits;
    }

    public String getComputerschool() {
        return computerschool;
    }

    public void setComputerschool(String computerschool) {
        this.computerschool = computerschool;
    }

    public String getOtherschool() {
        return otherschool;
    }

    public void setOtherschool(String otherschool) {
        this.otherschool = otherschool;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public int getCourseid() {
        return courseid;
    }

    public void setCourseid(int courseid) {
        this.courseid = courseid;
    }
}
