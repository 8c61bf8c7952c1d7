/*
 * Holds the device position and its place names as five text values, all set by the constructor
 * and changeable through setters.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import java.io.Serializable;

/**
 * The phone's own position with its city and address, handed between screens in a Bundle.
 * The coordinates are text (lat, log).
 */
public class PersonLocation implements Serializable {
    private String city;
    private String lat;
    private String log;
    private String title;
    private String address;

    /**
     * The parameters run city, lat, log, title, address and are all String, so swapping two of
     * them still compiles and shows up only as a wrong place. The coordinates need
     * Double.parseDouble before use.
     */
    public PersonLocation(String city, String lat, String log, String title, String address) {
        this.city = city;
        this.lat = lat;
        this.log = log;
        this.title = title;
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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
