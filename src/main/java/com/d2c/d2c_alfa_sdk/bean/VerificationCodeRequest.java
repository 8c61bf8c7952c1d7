/*
 * Carries the country code, phone number and optional Captcha for a verification-code request; the
 * constructors without a nation argument fill in "86".
 */
package com.d2c.d2c_alfa_sdk.bean;

import android.text.TextUtils;

public class  VerificationCodeRequest{

    private String nation;
    private String phone;
    /**
     * Protected, so subclasses and same-package classes can reach it; it stays null unless the
     * Captcha constructor or setCaptcha supplies one.
     */
    protected Captcha captcha;

    public VerificationCodeRequest(String nation, String phone) {
        this.nation = nation;
        this.phone = phone;
    }

    public VerificationCodeRequest(String phone) {
        this.nation = "86";
        this.phone = phone;
    }

    //robot
    public VerificationCodeRequest(String phone, Captcha captcha){
        this.nation = "86";
        this.phone = phone;
        this.captcha = captcha;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    public String getNation() {
        // TextUtils.isEmpty is true for both null and "", so either stored value makes this getter
        // return "".
        return TextUtils.isEmpty(nation) ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = nation;
    }

    public String getPhone() {
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
