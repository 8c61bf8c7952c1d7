/*
 * Data object with one string field, tanPhone, carried as the payload of getCallCenterPhone
 * responses.
 */
package com.d2c.d2c_alfa_sdk.ui.message.response;

public class CallCenterPhoneResponse {
    private String tanPhone;

    public String getTanPhone() {
        return tanPhone;
    }

    public void setTanPhone(String tanPhone) {
        this.tanPhone = tanPhone;
    }
}
