/*
 * Carries a single din value, fixed at construction, with no getter or setter to read or change
 * it.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

public class AuthorizeCancelRequest {

    private String din;

    public AuthorizeCancelRequest(String din) {
        this.din = din;
    }
}
