/*
 * Process-wide static holder for the current vehicle identifiers, the user's city and location,
 * the behaviour alert tag codes 1 to 3 and uppercase weekday names. The getters for din, vin and
 * city turn null or empty into an empty string, while the location getter can return null.
 */
package com.d2c.d2c_alfa_sdk.constant;

import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class BehaviorConstant {

    /**
     * din
     */
    public static String din;

    /**
     * vin
     */
    public static String vin;

    /**
     * city 城市
     */
    private static String city;

    /**
     * 个人定位经纬度
     */
    private static LatLng peopleLatLng;

    /**
     * 限速
     */
    public static final int TAG_SPEED = 1;
    /**
     * 电子围栏
     */
    public static final int TAG_BOUNDARY = 2;
    /**
     * 宵禁数
     */
    public static final int TAG_CURFEW = 3;

    /**
     * din
     */
    public static String getDin() {
        // din and vin are public, so callers may assign them directly; reading through this getter
        // still yields a non-null string.
        return TextUtils.isEmpty(din) ? "" : din;
    }

    /**
     * vin
     */
    public static String getVin() {
        return TextUtils.isEmpty(vin) ? "" : vin;
    }

    public static String getCity() {
        return TextUtils.isEmpty(city) ? "" : city;
    }

    public static void setCity(String city) {
        BehaviorConstant.city = city;
    }

    /**
     * Returns null until setPeopleLatLng has been called, so callers must check before use.
     */
    public static LatLng getPeopleLatLng() {
        return peopleLatLng;
    }

    public static void setPeopleLatLng(LatLng peopleLatLng) {
        BehaviorConstant.peopleLatLng = peopleLatLng;
    }

    /**
     * DAY_1 to DAY_7 run Monday to Sunday as uppercase English names.
     */
    public static final String DAY_1 = "MONDAY";

    public static final String DAY_2 = "TUESDAY";

    public static final String DAY_3 = "WEDNESDAY";

    public static final String DAY_4 = "THURSDAY";

    public static final String DAY_5 = "FRIDAY";

    public static final String DAY_6 = "SATURDAY";

    public static final String DAY_7 = "SUNDAY";
}
