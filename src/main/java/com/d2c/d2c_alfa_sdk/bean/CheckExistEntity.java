package com.d2c.d2c_alfa_sdk.bean;

/**
 * Whether the user has set a PIN.
 */
public class CheckExistEntity {

    private boolean exist;

    public boolean getExist() {
        return exist;
    }
}
