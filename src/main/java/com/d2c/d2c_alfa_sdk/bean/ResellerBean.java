/*
 * Mutable map position of the reseller: city, title and address text plus the lat and log doubles,
 * each with its own getter and setter.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Position of the car's reseller as the map pages use it. It travels in a Bundle.
 */
public class ResellerBean implements Serializable {

    /**
     * All fields are String or double, so Serializable needs no extra code; a field of a
     * non-serializable type would make writing it into a Bundle throw.
     */
    private String city;
    /**
     * Unset lat and log stay 0.0, so a bean that was never filled points at 0, 0 rather than
     * failing.
     */
    private double lat;
    private double log;
    private String title;
    private String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLog() {
        return log;
    }

    public void setLog(double log) {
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
