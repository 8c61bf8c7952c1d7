package com.d2c.d2c_alfa_sdk.ui.home.request;

/**
 * Body of the trip-detail call. detailType names how much of the trip is wanted, e.g.
 * "fulltripdata".
 */
public class TripDetailRequest {
    private String tripId;
    private String vin;
    private String uin;
    private String detailType;

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }
}
