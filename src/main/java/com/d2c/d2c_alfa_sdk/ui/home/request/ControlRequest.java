/*
 * Mutable holder for a control command's settings, with plain getters and setters and no range or
 * null checks. The state and the temperature unit are strings, four settings are ints and the
 * target temperature is a double.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

public class ControlRequest {
    /**
     * These fields are package-private, so classes in this package can read or write them without
     * going through the accessors.
     */
    String state;
    String temperatureUOM;
    /**
     * An int field that was never set reads as 0, and targetTemp reads as 0.0, so an unset value
     * looks the same as an explicit zero.
     */
    int interiorTemperature;
    int fanSpeed;
    /**
     * targetTemp is a double while interiorTemperature is an int, so only the target can hold a
     * fractional value such as 21.5.
     */
    double targetTemp;
    int timeoutAfterTemp;
    int preTripTimeout;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getTemperatureUOM() {
        return temperatureUOM;
    }

    public void setTemperatureUOM(String temperatureUOM) {
        this.temperatureUOM = temperatureUOM;
    }

    public int getInteriorTemperature() {
        return interiorTemperature;
    }

    public void setInteriorTemperature(int interiorTemperature) {
        this.interiorTemperature = interiorTemperature;
    }

    public int getFanSpeed() {
        return fanSpeed;
    }

    public void setFanSpeed(int fanSpeed) {
        this.fanSpeed = fanSpeed;
    }

    public double getTargetTemp() {
        return targetTemp;
    }

    public void setTargetTemp(double targetTemp) {
        this.targetTemp = targetTemp;
    }

    public int getTimeoutAfterTemp() {
        return timeoutAfterTemp;
    }

    public void setTimeoutAfterTemp(int timeoutAfterTemp) {
        this.timeoutAfterTemp = timeoutAfterTemp;
    }

    public int getPreTripTimeout() {
        return preTripTimeout;
    }

    public void setPreTripTimeout(int preTripTimeout) {
        this.preTripTimeout = preTripTimeout;
    }
}
