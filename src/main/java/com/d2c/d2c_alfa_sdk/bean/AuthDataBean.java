package com.d2c.d2c_alfa_sdk.bean;

/**
 * Data of a successful car-certification submit. The screen only checks that it is present,
 * so no field is read from it.
 */
public class AuthDataBean {
}
