package com.d2c.d2c_alfa_sdk.bean;

/**
 * Body naming a car by its din, for the detail lookup and for choosing the current car.
 */
public class GetCarDetailPostEntity {

    private String din;

    public void setDin(String din) {
        this.din = din;
    }
}
