// Stand-in for the Tencent location SDK (a device, not runnable here): one position fix.
package com.tencent.map.geolocation;

import android.os.Bundle;

public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** Key in getExtra() of the heading in degrees; NaN when the device gives none. */
    public static final String EXTRA_DIRECTION = "direction";

    private final double latitude;
    private final double longitude;
    private final String name;
    private final String address;
    private final String city;
    private final double direction;

    TencentLocation(double latitude, double longitude, String name, String address, String city, double direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.address = address;
        this.city = city;
        this.direction = direction;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvider() {
        return "gps";
    }

    public Bundle getExtra() {
        Bundle extra = new Bundle();
        extra.putDouble(EXTRA_DIRECTION, direction);
        return extra;
    }
}
