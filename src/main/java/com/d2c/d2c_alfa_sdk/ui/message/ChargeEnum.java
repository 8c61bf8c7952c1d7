/*
 * Four charge states, each holding a status string equal to its constant's name, set through the
 * private constructor.
 */
package com.d2c.d2c_alfa_sdk.ui.message;

public enum ChargeEnum {
    CHARGE_START("CHARGE_START"),
    CHARGE_COMPLETED("CHARGE_COMPLETED"),
    CHARGE_INTERRUPTED("CHARGE_INTERRUPTED"),
    CHARGE_FAULTED("CHARGE_FAULTED");

    private String status;

    private ChargeEnum(String status) {
        this.status = status;
    }
}
