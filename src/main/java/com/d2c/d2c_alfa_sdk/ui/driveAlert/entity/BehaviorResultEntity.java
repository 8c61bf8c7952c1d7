package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

/**
 * Polled result of a config change.
 */
public class BehaviorResultEntity {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
