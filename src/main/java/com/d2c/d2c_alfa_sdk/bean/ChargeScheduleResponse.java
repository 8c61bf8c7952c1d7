/*
 * Pairs a platform response id with a status string; both getters return null until set, since no
 * defaults are applied.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class ChargeScheduleResponse {
    private String platformResponseId;
    private String status;

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
