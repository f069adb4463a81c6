/*
 * Extends BaseResultDto with a single DataBean holding six strings: identity, token, tel, name,
 * number and picture.
 */
package com.velvarix.xianyang.jfapplication.modules.user.bean;

import com.velvarix.xianyang.jfapplication.base.BaseResultDto;

/**
 * /userlogin and /userlogins answer: the signed-in student.
 */
public class LoginResult extends BaseResultDto {

    /**
     * Null until set, so readers must check it before reading any student field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be filled in without an enclosing LoginResult.
     */
    public static class DataBean {
        private String identity;
        /**
         * Stored as a plain string with no checks. Whatever sets it decides whether it is present.
         */
        private String token;
        private String tel;
        private String studentname;
        private String studentno;
        private String studentpicture;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getStudentname() {
            return studentname;
        }

        public void setStudentname(String studentname) {
            this.studentname = studentname;
        }

        public String getStudentno() {
            return studentno;
        }

        public void setStudentno(String studentno) {
            this.studentno = studentno;
        }

        public String getStudentpicture() {
            return studentpicture;
        }

        public void setStudentpicture(String studentpicture) {
            this.studentpicture = studentpicture;
        }
    }
}
