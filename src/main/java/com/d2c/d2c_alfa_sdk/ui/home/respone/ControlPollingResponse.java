package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Polled state of a remote command, as an OperationStatusEnum name.
 */
public class ControlPollingResponse {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
