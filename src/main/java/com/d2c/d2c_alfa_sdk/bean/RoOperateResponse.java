package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of a remote command: the id to poll with, the status and its Chinese text.
 */
public class RoOperateResponse {

    private String platformResponseId;
    private String status;
    private String cn;

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public String getStatus() {
        return status;
    }

    public String getCn() {
        return cn;
    }
}
