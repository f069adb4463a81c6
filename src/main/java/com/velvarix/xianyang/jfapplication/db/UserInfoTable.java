/*
 * Entity holding one account's identity, token, name and number. greenDAO maps each field to a
 * column of USER_INFO_TABLE through UserInfoTableDao.
 */
package com.velvarix.xianyang.jfapplication.db;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A signed-in account kept in the local database.
 */
@Entity
public class UserInfoTable {

    /**
     * A Long so it can be null: an entity without an id is treated as new, and the insert writes
     * the assigned row id back here.
     */
    @Id
    private Long id;
    private String identity;
    private String token;
    private String name;
    private String number;

    /**
     * The argument order matches the column order, which readEntity relies on when it builds an
     * entity from a cursor.
     */
    public UserInfoTable(Long id, String identity, String token, String name, String number) {
        this.id = id;
        this.identity = identity;
        this.token = token;
        this.name = name;
        this.number = number;
    }

    public UserInfoTable() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getIdentity() {
        return this.identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return this.number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
