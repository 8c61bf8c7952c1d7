package com.d2c.d2c_alfa_sdk.bean;

/**
 * Result of a PIN check. Only a ret of "true" means the PIN was right.
 */
public class VerifyEntity {

    private String ret;

    public String getRet() {
        return ret;
    }
}
