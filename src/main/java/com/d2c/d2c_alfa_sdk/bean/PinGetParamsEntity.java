package com.d2c.d2c_alfa_sdk.bean;

/**
 * SRP parameters for setting a new PIN.
 */
public class PinGetParamsEntity {

    private String salt;
    private String group;

    public String getSalt() {
        return salt;
    }

    public String getGroup() {
        return group;
    }
}
