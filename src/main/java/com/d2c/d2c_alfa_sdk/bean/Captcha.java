package com.d2c.d2c_alfa_sdk.bean;

/**
 * Robot check of VerificationCodeRequest. No caller sets or reads a field of it.
 */
public class Captcha {
}
