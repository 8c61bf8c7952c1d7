package com.d2c.d2c_alfa_sdk.bean;

/**
 * Answer of the off-road detail lookup: the trip's id, name and start time (a millisecond
 * timestamp as text, as in OffRoadPage), shown by OffRoadPageActivity.
 */
public class OffRoadDetailBean {

    private String tripId;
    private String tripName;
    private String startTime;

    public String getTripId() {
        return tripId;
    }

    public String getTripName() {
        return tripName;
    }

    public String getStartTime() {
        return startTime;
    }
}
