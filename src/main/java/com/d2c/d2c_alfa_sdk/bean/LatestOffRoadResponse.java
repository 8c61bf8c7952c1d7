/*
 * Carries one off-road trip summary as seven String fields, with setters and getters that both
 * turn null into the empty string.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class LatestOffRoadResponse {

    /**
     * Roll, pitch and altitude are kept as text and never parsed here. Because the getters repeat
     * the null check, a freshly built instance with untouched fields still returns the empty
     * string, as does one after setMaxRoll(null).
     */
    private String tripName, startTime, maxRoll, maxPitch, minAltitude, maxAltitude, img;

    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public void setTripName(String tripName) {
        this.tripName = tripName == null ? "" : tripName;
    }

    public String getStartTime() {
        return startTime == null ? "" : startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime == null ? "" : startTime;
    }

    public String getMaxRoll() {
        return maxRoll == null ? "" : maxRoll;
    }

    public void setMaxRoll(String maxRoll) {
        this.maxRoll = maxRoll == null ? "" : maxRoll;
    }

    public String getMaxPitch() {
        return maxPitch == null ? "" : maxPitch;
    }

    public void setMaxPitch(String maxPitch) {
        this.maxPitch = maxPitch == null ? "" : maxPitch;
    }

    public String getMinAltitude() {
        return minAltitude == null ? "" : minAltitude;
    }

    public void setMinAltitude(String minAltitude) {
        this.minAltitude = minAltitude == null ? "" : minAltitude;
    }

    public String getMaxAltitude() {
        return maxAltitude == null ? "" : maxAltitude;
    }

    public void setMaxAltitude(String maxAltitude) {
        this.maxAltitude = maxAltitude == null ? "" : maxAltitude;
    }

    public String getImg() {
        return img == null ? "" : img;
    }

    public void setImg(String img) {
        this.img = img == null ? "" : img;
    }
}
