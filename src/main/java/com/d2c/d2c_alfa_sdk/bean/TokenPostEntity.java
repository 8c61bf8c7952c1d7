package com.d2c.d2c_alfa_sdk.bean;

/**
 * Body of the token exchange: the host app's user token.
 */
public class TokenPostEntity {

    private String token;

    public TokenPostEntity(String token) {
        this.token = token;
    }
}
