package com.d2c.d2c_alfa_sdk.bean;

/**
 * One selectable driving-score range, in milliseconds.
 */
public class TripDateSelectionResponse {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
