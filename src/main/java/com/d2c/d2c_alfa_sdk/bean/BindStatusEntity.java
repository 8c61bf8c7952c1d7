package com.d2c.d2c_alfa_sdk.bean;

/**
 * Certification progress of the current car: submitCarInfo is true once the car step has
 * been submitted.
 */
public class BindStatusEntity {

    private boolean submitCarInfo;

    public boolean getSubmitCarInfo() {
        return submitCarInfo;
    }
}
