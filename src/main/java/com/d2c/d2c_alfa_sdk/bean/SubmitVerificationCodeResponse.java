package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of the code check. Callers read only the response code.
 */
public class SubmitVerificationCodeResponse {
}
