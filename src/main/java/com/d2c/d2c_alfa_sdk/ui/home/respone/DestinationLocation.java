package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.io.Serializable;

/**
 * A place to route to, handed between the search, favourite and route screens in a Bundle.
 * The coordinates are text (lat, log) and are parsed where a LatLng is needed.
 */
public class DestinationLocation implements Serializable {
    private String lat;
    private String log;
    private String title;
    private String address;

    public DestinationLocation(String lat, String log, String title, String address) {
        this.lat = lat;
        this.log = log;
        this.title = title;
        this.address = address;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
