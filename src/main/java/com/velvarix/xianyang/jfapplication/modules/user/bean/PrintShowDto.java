/*
 * Holds the fields of one printed bill: transaction id, ticket number, pay time, year,
 * professional, project name, an int price and a nested PrintShowMap. All the fields are set and
 * read through plain accessors with no checks.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

/**
 * One paid bill of /findallpapernorecord, printed as a ticket.
 */
public class PrintShowDto {

    private String transaction_id;
    private String ticketno;
    private String paytime;
    private String year;
    private String professional;
    private String projectname;
    /**
     * An int, so an unset price reads as 0 and cannot be told apart from a real zero amount.
     */
    private int price;
    /**
     * Null until set, so readers must check it before reading through it.
     */
    private PrintShowMap map;

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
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

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public PrintShowMap getMap() {
        return map;
    }

    public void setMap(PrintShowMap map) {
        this.map = map;
    }
}
