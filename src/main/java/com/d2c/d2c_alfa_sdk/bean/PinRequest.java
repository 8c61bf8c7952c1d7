package com.d2c.d2c_alfa_sdk.bean;

/**
 * Body of the set, change and reset PIN calls: the result of SRPUtils.encryptData.
 */
public class PinRequest {

    private String encryptedData;

    public PinRequest(String encryptedData) {
        this.encryptedData = encryptedData;
    }
}
