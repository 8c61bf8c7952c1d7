package com.d2c.d2c_alfa_sdk.bean;

/**
 * One selectable report range, in milliseconds.
 */
public class TripDateSelectionEntity {

    private long startTime;
    private long endTime;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }
}
