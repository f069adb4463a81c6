/*
 * Models one fee entry for a student as the server sends it: who the student is (name, number,
 * class, grade, departments, identity), the project and task, integer amounts such as sum,
 * payable, alreadypay, owe, breaks, realbreaks, loan and inloan, and a list of priced sub-items.
 * The outer class is a plain bean filled by a JSON mapper. Only the nested ProjectnamelistBean
 * implements Parcelable, so the sub-items can be written to an Android Parcel but the entry itself
 * cannot.
 */
package com.velvarix.xianyang.jfapplication.modules.payment.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SchoolPayListItemCoreDto {

    private String projectname;
    /**
     * The amount fields are primitive ints, so a key missing from the JSON reads as 0 rather than
     * null, and a real zero cannot be told apart from an absent value.
     */
    private int breaks;
    private String level;
    private int realbreaks;
    private String studentname;
    private String taskname;
    private int sum;
    private String type;
    private String adminclass;
    private int payable;
    private String identity;
    private String grade;
    private int inloan;
    private String studentno;
    private String projecttype;
    private String departments;
    private int owe;
    @SerializedName("class")
    private String classX;
    private int alreadypay;
    private String status;
    /**
     * Null when the response has no such key. getProjectnamelist hands back this same list object,
     * so changes made through it are seen by every holder of this entry.
     */
    private ArrayList<ProjectnamelistBean> projectnamelist;
    private int loan;

    public int getStudentpayid() {
        return studentpayid;
    }

    public void setStudentpayid(int studentpayid) {
        this.studentpayid = studentpayid;
    }

    /**
     * Declared after its accessors, which Java allows; like the other ints it defaults to 0.
     */
    private int studentpayid;
    public  int  getLoan(){
        return loan;
    }
    public void  setLoan(int  loan){
        this.loan=loan;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public int getBreaks() {
        return breaks;
    }

    public void setBreaks(int breaks) {
        this.breaks = breaks;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRealbreaks() {
        return realbreaks;
    }

    public void setRealbreaks(int realbreaks) {
        this.realbreaks = realbreaks;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAdminclass() {
        return adminclass;
    }

    public void setAdminclass(String adminclass) {
        this.adminclass = adminclass;
    }

    public int getPayable() {
        return payable;
    }

    public void setPayable(int payable) {
        this.payable = payable;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public int getInloan() {
        return inloan;
    }

    public void setInloan(int inloan) {
        this.inloan = inloan;
    }

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getProjecttype() {
        return projecttype;
    }

    public void setProjecttype(String projecttype) {
        this.projecttype = projecttype;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public int getOwe() {
        return owe;
    }

    public void setOwe(int owe) {
        this.owe = owe;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public int getAlreadypay() {
        return alreadypay;
    }

    public void setAlreadypay(int alreadypay) {
        this.alreadypay = alreadypay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public ArrayList<ProjectnamelistBean> getProjectnamelist() {
        return projectnamelist;
    }

    public void setProjectnamelist(ArrayList<ProjectnamelistBean> projectnamelist) {
        this.projectnamelist = projectnamelist;
    }

    /**
     * One sub-item of the fee entry, holding a price, two ids and a details text. It is made
     * Parcelable so it can be put into a Bundle or Intent.
     */
    public static class ProjectnamelistBean implements Parcelable {

        private int price;
        private int projectnamecontactid;
        private int projectnameid;
        private String details;

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getProjectnamecontactid() {
            return projectnamecontactid;
        }

        public void setProjectnamecontactid(int projectnamecontactid) {
            this.projectnamecontactid = projectnamecontactid;
        }

        public int getProjectnameid() {
            return projectnameid;
        }

        public void setProjectnameid(int projectnameid) {
            this.projectnameid = projectnameid;
        }

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        @Override
        public int describeContents() {
            // Returns 0 because the parcel carries no file descriptors, only ints and a string.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order is price, contact id, id, details. The Parcel constructor must read
            // in exactly this order, because a Parcel has no field names and a swap would silently
            // exchange the values.
            dest.writeInt(this.price);
            dest.writeInt(this.projectnamecontactid);
            dest.writeInt(this.projectnameid);
            // writeString accepts null, so a missing details text comes back as null rather than
            // failing.
            dest.writeString(this.details);
        }

        /**
         * Used by code that builds an item field by field, such as a JSON mapper.
         */
        public ProjectnamelistBean() {
        }

        protected ProjectnamelistBean(Parcel in) {
            this.price = in.readInt();
            this.projectnamecontactid = in.readInt();
            this.projectnameid = in.readInt();
            this.details = in.readString();
        }

        /**
         * Android finds this factory through the public static field named CREATOR, so renaming it
         * breaks unparcelling.
         */
        public static final Parcelable.Creator<ProjectnamelistBean> CREATOR = new Parcelable.Creator<ProjectnamelistBean>() {
            @Override
            public ProjectnamelistBean createFromParcel(Parcel source) {
                return new ProjectnamelistBean(source);
            }

            @Override
            public ProjectnamelistBean[] newArray(int size) {
                // Returns an array of the requested size filled with nulls, used by Parcel's
                // typed-array reads.
                return new ProjectnamelistBean[size];
            }
        };
    }
}
