package com.d2c.d2c_alfa_sdk.MyEnum;

/**
 * States a remote operation (a command, a position refresh, a charge plan) reports while it is
 * polled. The backend sends them as their names, so getStatus() and name() give the same text,
 * e.g. OperationStatusEnum.SUCCESS.getStatus() is "SUCCESS".
 */
public enum OperationStatusEnum {

    /**
     * Still running; polling goes on.
     */
    ONGOING("ONGOING"),
    /**
     * Done as asked.
     */
    SUCCESS("SUCCESS"),
    /**
     * Failed.
     */
    FAIL("FAIL"),
    /**
     * Failed with an error.
     */
    ERROR("ERROR"),
    /**
     * The car gave no answer in time.
     */
    TIMEOUT("TIMEOUT"),
    /**
     * The user may not do this to the car.
     */
    NOT_AUTHORIZED("NOT_AUTHORIZED"),
    /**
     * The car is offline.
     */
    FAIL_VEHICLE_NOT_CONNECTED("FAIL_VEHICLE_NOT_CONNECTED");

    private final String status;

    OperationStatusEnum(String status) {
        this.status = status;
    }

    /**
     * The status text as the backend sends it.
     */
    public String getStatus() {
        return status;
    }
}
