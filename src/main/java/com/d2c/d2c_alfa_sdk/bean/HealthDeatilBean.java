/*
 * Stores one health detail record of five strings and a long update time. Both the setters and the
 * getters turn null into "", so no string field reads back as null, and updateTime reads 0 until
 * set.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class HealthDeatilBean {
    private String field;
    private String color;
    private String msg;
    private String sfs;
    private long updateTime;
    private String language;

    public String getField() {
        return field == null ? "" : field;
    }

    public void setField(String field) {
        // Mapping null on write as well as on read keeps the field non-null once a setter has run.
        // A new instance still holds null until then, and the getters cover that case.
        this.field = field == null ? "" : field;
    }

    public String getColor() {
        return color == null ? "" : color;
    }

    public void setColor(String color) {
        this.color = color == null ? "" : color;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg == null ? "" : msg;
    }

    public String getSfs() {
        return sfs == null ? "" : sfs;
    }

    public void setSfs(String sfs) {
        this.sfs = sfs == null ? "" : sfs;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

    public void setLanguage(String language) {
        this.language = language == null ? "" : language;
    }
}
