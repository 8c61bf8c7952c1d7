package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

import com.d2c.d2c_alfa_sdk.ui.home.base.BehaviorBaseBean;

/**
 * An overspeed alert rule: it alerts above thresholdAbsolute, in unitOfMeasure (the screens
 * send "KILOMETERS", i.e. km/h).
 */
public class BehaviorSpeedEntity extends BehaviorBaseBean {
    private int thresholdAbsolute;
    private String unitOfMeasure;

    public int getThresholdAbsolute() {
        return thresholdAbsolute;
    }

    public void setThresholdAbsolute(int thresholdAbsolute) {
        this.thresholdAbsolute = thresholdAbsolute;
    }

    public String getUnitOfMeasure() {
        return unitOfMeasure;
    }

    public void setUnitOfMeasure(String unitOfMeasure) {
        this.unitOfMeasure = unitOfMeasure;
    }
}
