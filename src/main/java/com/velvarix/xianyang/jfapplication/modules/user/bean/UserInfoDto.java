/*
 * Carries one user's full profile as flat fields that Gson fills from JSON by field name, with
 * "native", "class" and "status" remapped by annotation onto nativeX, classX and statusX. Each
 * accessor only reads or writes its own field, with no validation, formatting or conversion, so
 * dates, years and scores stay in whatever string form arrives. Because it implements
 * Serializable, Java serialization can write an instance whole, which holds only while every field
 * stays serializable, as all the current String and int fields are.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoDto implements Serializable {

    /**
     * indate, birthday, year and inyear are all plain strings, and no date or number parsing
     * happens here, so any format check falls to the caller.
     */
    private String indate;//入学时间
    private String grade;//年级
    private String adminclass; //管理班级
    private String zipcode;//邮政编码
    private String hometel;
    private String birthday;//生日
    private String headimg;
    private String year;
    private String political;
    private String type;
    private String professional;
    private String contactname;
    private String inyear;
    /**
     * Because score is kept as a String, comparing scores needs the caller to parse it, and an
     * empty or non-numeric value passes through unchanged.
     */
    private String score; //考分
    private String password;
    private String learnsystem;
    /**
     * "native" is a Java keyword, so the annotation binds that JSON key to nativeX. Changing the
     * annotation value changes which key is read.
     */
    @SerializedName("native")
    private String nativeX; //籍贯
    private String identity;
    private String season;//季节
    private String national;//民族
    private String learnchange;// 学习方式转换
    private String studentno;
    private String tel;
    private String departments;
    /**
     * As in UserEinfo, the JSON key "class" lands in classX because class cannot be a field name.
     */
    @SerializedName("class")
    private String classX;
    private String barcode;//条形码
    private String email;
    private String contactaddress;//联系人住址
    private String studentpicture;//学生头像
    /**
     * The key is case-sensitive, so without an annotation the JSON must use exactly "QRcode".
     */
    private String QRcode;//二维码
    private String level;
    private String studentname;
    private String sex;
    private String homeaddress; // 家庭地址
    /**
     * loginstatus is a primitive int that stays 0 when the key is absent, and it is a separate
     * field from statusX.
     */
    private int loginstatus;
    private String contacttel;//联系人号码
    private String token;
    /**
     * A missing "studentid" key leaves 0 here, not null.
     */
    private int studentid;

    /**
     * This getter returns a String, while UserEinfo.getStatusX returns an int, so copying status
     * between the two classes needs an explicit conversion.
     */
    public String getStatusX() {
        return statusX;
    }

    public void setStatusX(String statusX) {
        this.statusX = statusX;
    }

    /**
     * Declared as a String, this field accepts "status" whether the JSON sends it quoted or as a
     * bare number, and Gson stores a number as its text, so 1 becomes "1".
     */
    @SerializedName("status")
    private String statusX;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getLearnsystem() {
        return learnsystem;
    }

    public void setLearnsystem(String learnsystem) {
        this.learnsystem = learnsystem;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getPolitical() {
        return political;
    }

    public void setPolitical(String political) {
        this.political = political;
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

    public String getContactname() {
        return contactname;
    }

    public void setContactname(String contactname) {
        this.contactname = contactname;
    }

    public String getInyear() {
        return inyear;
    }

    public void setInyear(String inyear) {
        this.inyear = inyear;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNativeX() {
        return nativeX;
    }

    public void setNativeX(String nativeX) {
        this.nativeX = nativeX;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getNational() {
        return national;
    }

    public void setNational(String national) {
        this.national = national;
    }

    public String getLearnchange() {
        return learnchange;
    }

    public void setLearnchange(String learnchange) {
        this.learnchange = learnchange;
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

    public String getClassX() {
        return classX;
    }

    public void setClassX(String classX) {
        this.classX = classX;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getContactaddress() {
        return contactaddress;
    }

    public void setContactaddress(String contactaddress) {
        this.contactaddress = contactaddress;
    }

    public String getStudentpicture() {
        return studentpicture;
    }

    public void setStudentpicture(String studentpicture) {
        this.studentpicture = studentpicture;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHomeaddress() {
        return homeaddress;
    }

    public void setHomeaddress(String homeaddress) {
        this.homeaddress = homeaddress;
    }

    public int getLoginstatus() {
        return loginstatus;
    }

    public void setLoginstatus(int loginstatus) {
        this.loginstatus = loginstatus;
    }

    public String getContacttel() {
        return contacttel;
    }

    public void setContacttel(String contacttel) {
        this.contacttel = contacttel;
    }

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


    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getAdminclass() {
        return adminclass;
    }

    public void setAdminclass(String adminclass) {
        this.adminclass = adminclass;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getIndate() {
        return indate;
    }

    public void setIndate(String indate) {
        this.indate = indate;
    }

    public String getHometel() {
        return hometel;
    }

    public void setHometel(String hometel) {
        this.hometel = hometel;
    }


}
