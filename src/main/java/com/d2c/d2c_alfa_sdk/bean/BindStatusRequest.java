/*
 * Request body naming one car by vin, fixed at construction.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class BindStatusRequest {

    private String vin;

    public BindStatusRequest(String vin) {
        this.vin = vin;
    }
}
