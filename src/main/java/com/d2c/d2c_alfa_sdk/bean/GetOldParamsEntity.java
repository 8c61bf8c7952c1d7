package com.d2c.d2c_alfa_sdk.bean;

/**
 * SRP challenge for checking the current PIN: salt, group and the server public value B.
 */
public class GetOldParamsEntity {

    private String salt;
    private String group;
    private String B;

    public String getSalt() {
        return salt;
    }

    public String getGroup() {
        return group;
    }

    public String getB() {
        return B;
    }
}
