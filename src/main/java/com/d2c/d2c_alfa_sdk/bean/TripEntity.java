package com.d2c.d2c_alfa_sdk.bean;

/**
 * One trip of a day group. Times are milliseconds; cost is text and may be empty.
 */
public class TripEntity {

    private String tripId;
    private boolean isFavouriteTrip;
    private double distance;
    private String cost;
    private long startTime;
    private long endTime;
    private String mapUrl;

    public String getTripId() {
        return tripId;
    }

    public boolean getIsFavouriteTrip() {
        return isFavouriteTrip;
    }

    public double getDistance() {
        return distance;
    }

    public String getCost() {
        return cost;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getMapUrl() {
        return mapUrl;
    }
}
