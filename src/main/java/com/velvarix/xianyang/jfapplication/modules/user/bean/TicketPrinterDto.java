/*
 * Holds the data of one printable entry as 24 String fields, each with a getter and setter named
 * after it. The six already and payable fields repeat those in PrintShowMap; the rest include
 * names, numbers, a year and a pay time. Nothing is parsed, checked or derived here, so every
 * field is null until set and is returned exactly as stored.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * 用途：				打印列表
 */

public class TicketPrinterDto {

    /**
     * learnname and dormname sit beside the learn and dorm pairs below, but nothing here ties a
     * name to its values.
     */
    private String departments;
    private String learnname;
    private String dormname;
    private String dbname;
    /**
     * Same six fields as PrintShowMap in a different order; they stay Strings, so sums or
     * comparisons need parsing first.
     */
    private String alreadylearn;
    private String payablelearn;
    private String payabledorm;
    private String alreadydorm;
    private String payableagent;
    private String alreadyagent;
    /**
     * payable and aleadpay stand apart from the six per-group fields; no code here keeps them
     * equal to any sum of those.
     */
    private String payable;
    private String aleadpay;
    private String projectname;
    /**
     * Named with underscores, unlike the other fields, and its accessors getOut_trade_no and
     * setOut_trade_no keep that spelling.
     */
    private String out_trade_no;
    private String ticketno;
    /**
     * paytime and year are kept as text with no format applied or checked here.
     */
    private String paytime;
    private String year;
    private String identity;
    private String studentno;
    private String payway;
    /**
     * schoolName is the only camel-case field; its accessors are getSchoolName and setSchoolName.
     */
    private String schoolName;
    private String name;
    /**
     * professinal and classs keep these spellings in their accessors as well.
     */
    private String professinal;
    private String classs;

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getLearnname() {
        return learnname;
    }

    public void setLearnname(String learnname) {
        this.learnname = learnname;
    }

    public String getDormname() {
        return dormname;
    }

    public void setDormname(String dormname) {
        this.dormname = dormname;
    }

    public String getDbname() {
        return dbname;
    }

    public void setDbname(String dbname) {
        this.dbname = dbname;
    }

    public String getAlreadylearn() {
        return alreadylearn;
    }

    public void setAlreadylearn(String alreadylearn) {
        this.alreadylearn = alreadylearn;
    }

    public String getPayablelearn() {
        return payablelearn;
    }

    public void setPayablelearn(String payablelearn) {
        this.payablelearn = payablelearn;
    }

    public String getPayabledorm() {
        return payabledorm;
    }

    public void setPayabledorm(String payabledorm) {
        this.payabledorm = payabledorm;
    }

    public String getAlreadydorm() {
        return alreadydorm;
    }

    public void setAlreadydorm(String alreadydorm) {
        this.alreadydorm = alreadydorm;
    }

    public String getPayableagent() {
        return payableagent;
    }

    public void setPayableagent(String payableagent) {
        this.payableagent = payableagent;
    }

    public String getAlreadyagent() {
        return alreadyagent;
    }

    public void setAlreadyagent(String alreadyagent) {
        this.alreadyagent = alreadyagent;
    }

    public String getPayable() {
        return payable;
    }

    public void setPayable(String payable) {
        this.payable = payable;
    }

    public String getAleadpay() {
        return aleadpay;
    }

    public void setAleadpay(String aleadpay) {
        this.aleadpay = aleadpay;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getTicketno() {
        return ticketno;
    }

    public void setTicketno(String ticketno) {
        this.ticketno = ticketno;
    }

    public String getPaytime() {
        return paytime;
    }

    public void setPaytime(String paytime) {
        this.paytime = paytime;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfessinal() {
        return professinal;
    }

    public void setProfessinal(String professinal) {
        this.professinal = professinal;
    }

    public String getClasss() {
        return classs;
    }

    public void setClasss(String classs) {
        this.classs = classs;
    }
}
