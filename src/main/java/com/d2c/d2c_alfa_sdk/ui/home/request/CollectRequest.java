package com.d2c.d2c_alfa_sdk.ui.home.request;

import java.io.Serializable;

/**
 * Body of the add-favourite call. Coordinates are kept as text, as the screens pass them.
 * type is 0 for a plain favourite, 1 for home and 2 for company. Serializable because a screen
 * puts it in a Bundle.
 */
public class CollectRequest implements Serializable {
    private String name;
    private String address;
    private int type;
    private String latitude;
    private String longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
