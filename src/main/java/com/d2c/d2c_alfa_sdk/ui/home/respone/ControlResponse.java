package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Answer to a remote command: the id to poll with and the first status (an
 * OperationStatusEnum name).
 */
public class ControlResponse {
    private String requestId;
    private String status;

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
