package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

/**
 * First answer to a config change: a final status, or a pending one with the
 * platformResponseId to poll the result with.
 */
public class BehaviorSetResultEntity {
    private String status;
    private String platformResponseId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPlatformResponseId() {
        return platformResponseId;
    }

    public void setPlatformResponseId(String platformResponseId) {
        this.platformResponseId = platformResponseId;
    }
}
