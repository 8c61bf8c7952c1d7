/*
 * Carries the figures of the most recent trip as flat fields. startTime is the only numeric field;
 * every other measure stays text until a caller parses it.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

/**
 * Summary of the latest trip. The measures are numbers in text and may be empty; startTime
 * is in epoch milliseconds.
 */
public class LatestReportResponse {
    private String tripId;
    /**
     * A primitive long, so a missing start time reads 0, which as epoch milliseconds is the epoch
     * itself; 60000, for example, is one minute after it.
     */
    private long startTime;
    /**
     * Check each text measure from here down for null or empty before parsing: Double.parseDouble
     * throws NumberFormatException on an empty string and NullPointerException on null.
     */
    private String distance;
    private String duration;
    private String averageSpeed;
    private String cost;
    private String fuelEfficiency;
    private String energyEfficiency;
    /**
     * Text like the others, so a count such as "3" needs Integer.parseInt before any arithmetic.
     */
    private String numTriggers;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getFuelEfficiency() {
        return fuelEfficiency;
    }

    public void setFuelEfficiency(String fuelEfficiency) {
        this.fuelEfficiency = fuelEfficiency;
    }

    public String getEnergyEfficiency() {
        return energyEfficiency;
    }

    public void setEnergyEfficiency(String energyEfficiency) {
        this.energyEfficiency = energyEfficiency;
    }

    public String getNumTriggers() {
        return numTriggers;
    }

    public void setNumTriggers(String numTriggers) {
        this.numTriggers = numTriggers;
    }
}
