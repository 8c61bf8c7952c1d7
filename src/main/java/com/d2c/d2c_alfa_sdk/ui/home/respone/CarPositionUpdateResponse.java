package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Answer to a car-position refresh. requestId is polled for the status, which is one of the
 * OperationStatusEnum names (ONGOING until a result is known).
 */
public class CarPositionUpdateResponse {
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
