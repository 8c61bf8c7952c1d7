package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * The SVL (stolen vehicle) service line to call.
 */
public class SvlPhoneResponse {
    private String number;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
