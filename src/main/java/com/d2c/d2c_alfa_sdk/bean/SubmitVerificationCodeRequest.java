package com.d2c.d2c_alfa_sdk.bean;

/**
 * Body of the reset-PIN code check: country code, phone and the code the user typed.
 */
public class SubmitVerificationCodeRequest {

    private String nation;
    private String phone;
    private String code;

    public SubmitVerificationCodeRequest(String nation, String phone, String code) {
        this.nation = nation;
        this.phone = phone;
        this.code = code;
    }
}
