package com.d2c.d2c_alfa_sdk.bean;

/**
 * Latest trip report shown on the home page. A startTime of 0 means there is no trip yet.
 */
public class ReportListBean {

    private String tripId;
    private long startTime;
    private long endTime;
    private double distance;
    private String mapUrl;

    public String getTripId() {
        return tripId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public double getDistance() {
        return distance;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
