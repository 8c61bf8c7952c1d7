/*
 * Holds a trip name, uin, vin and trip id, all given to the constructor, and maps null to an empty
 * string on the way out.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

public class EditOffRoadNameRequest {
    /**
     * 越野行程标题
     */
    private String tripName;

    /**
     * 用户唯一标识
     */
    private String uin;

    /**
     * 车身号
     */
    private String vin;

    /**
     * 行程id
     */
    private String tripId;

    /**
     * The constructor stores its arguments as given, so nulls can sit in the fields; the getters
     * still return an empty string for them.
     */
    public EditOffRoadNameRequest(String tripName, String uin, String vin, String tripId) {
        this.tripName = tripName;
        this.uin = uin;
        this.vin = vin;
        this.tripId = tripId;
    }

    public String getTripName() {
        return tripName == null ? "" : tripName;
    }

    public void setTripName(String tripName) {
        // Unlike the constructor, each setter puts an empty string in place of null before
        // storing.
        this.tripName = null == tripName ? "" : tripName;
    }

    public String getUin() {
        return uin == null ? "" : uin;
    }

    public void setUin(String uin) {
        this.uin = null == uin ? "" : uin;
    }

    public String getVin() {
        return vin == null ? "" : vin;
    }

    public void setVin(String vin) {
        this.vin = null == vin ? "" : vin;
    }

    public String getTripId() {
        return tripId == null ? "" : tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = null == tripId ? "" : tripId;
    }
}
