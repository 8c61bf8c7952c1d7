/*
 * Plain mutable holder of an app id, a user identifier, a signature string and a registration
 * flag, each set and read through a setter and getter that do no checking; fields keep Java
 * defaults until set.
 */
package com.d2c.d2c_alfa_sdk_library.entity;

public class TokenEntity {
    private long appid;
    private String identifier;// 用户id
    private String usersig;// 签名
    private boolean isReg;

    public void setAppid(long appid) {
        this.appid = appid;
    }

    public long getAppid() {
        return appid;
    }

    public void setIdentifier(final String identifier) {
        this.identifier = identifier;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setUsersig(final String usersig) {
        this.usersig = usersig;
    }

    public String getUsersig() {
        return usersig;
    }

    public void setIsReg(final boolean isReg) {
        this.isReg = isReg;
    }

    public boolean getIsReg() {
        return isReg;
    }
}
