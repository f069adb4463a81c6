/*
 * Holds one user record as plain fields that Gson fills from JSON, with each key matching its
 * field name except the two keys remapped by annotation. Each getter and setter only reads or
 * writes its own field, with no check or conversion. A key missing from the JSON leaves a String
 * field null and an int field at 0. UserinfoElectricDto carries a list of these records.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.google.gson.annotations.SerializedName;

public class UserEinfo {

    private String headimg;
    private String studentno;
    private String sex;
    private String grade;
    private String hometel;
    private String identity;
    private String departments;
    private String level;
    private String studentname;
    private String professional;
    private String email;
    private String type;
    private String tel;
    /**
     * The JSON key "class" cannot be a Java field name, so the annotation binds it to classX, and
     * the accessors keep the X suffix.
     */
    @SerializedName("class")
    private String classX;
    /**
     * "status" is read as an int here, while UserInfoDto reads the same key as a String, so a
     * non-numeric value in this key makes Gson's parse fail for this class only.
     */
    @SerializedName("status")
    private int statusX;
    private String password;
    /**
     * Because studentid is a primitive int, a missing key gives 0 rather than null, so an absent
     * id cannot be told apart from a real 0 by this field alone.
     */
    private int studentid;

    public String getStudentpicture() {
        return studentpicture;
    }

    public void setStudentpicture(String studentpicture) {
        this.studentpicture = studentpicture;
    }

    /**
     * Gson binds by field name, not declaration position, so this field below its accessors is
     * read the same as the others.
     */
    private String studentpicture;

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }


    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getQRcode() {
        return QRcode;
    }

    public void setQRcode(String QRcode) {
        this.QRcode = QRcode;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getStudentname() {
        return studentname;
    }

    public void setStudentname(String studentname) {
        this.studentname = studentname;
    }


    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }


    /**
     * Without an annotation, the JSON key must be exactly "QRcode", capitals included, so renaming
     * this field changes the key that is read.
     */
    private String QRcode;

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getStudentid() {
        return studentid;
    }

    public void setStudentid(int studentid) {
        this.studentid = studentid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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

    public String getStudentno() {
        return studentno;
    }

    public void setStudentno(String studentno) {
        this.studentno = studentno;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getDepartments() {
        return departments;
    }

    public void setDepartments(String departments) {
        this.departments = departments;
    }

    public String getHometel() {
        return hometel;
    }

    public void setHometel(String hometel) {
        this.hometel = hometel;
    }

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getStatusX() {
        return statusX;
    }

    public void setStatusX(int statusX) {
        this.statusX = statusX;
    }
}
