package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of sending a verification code. Callers read only the response code.
 */
public class VerificationCodeResponse {
}
