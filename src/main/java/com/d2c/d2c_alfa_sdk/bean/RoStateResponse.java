package com.d2c.d2c_alfa_sdk.bean;

/**
 * Polled state of a remote command: status and its Chinese text.
 */
public class RoStateResponse {

    private String status;
    private String cn;

    public String getStatus() {
        return status;
    }

    public String getCn() {
        return cn;
    }
}
