/*
 * Holds a code, a message and a nested UnitList whose only field is domainName. Readers reach the
 * domain through getUnitList().getDomainName(), so both the outer object and the unit list must be
 * present first.
 */
package com.velvarix.xianyang.jfapplication.modules.smartmeter.bean;

/**
 * The meter API's getip answer: the domain of the meter server.
 */
public class DomainDto {

    private String code;
    private String msg;
    /**
     * Null until set, so calling getDomainName through it needs a null check first.
     */
    private UnitList unitList;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public UnitList getUnitList() {
        return unitList;
    }

    public void setUnitList(UnitList unitList) {
        this.unitList = unitList;
    }

    /**
     * Static nested class, so it can be created without an enclosing DomainDto.
     */
    public static class UnitList {
        private String domainName;

        public String getDomainName() {
            return domainName;
        }

        public void setDomainName(String domainName) {
            this.domainName = domainName;
        }
    }
}
