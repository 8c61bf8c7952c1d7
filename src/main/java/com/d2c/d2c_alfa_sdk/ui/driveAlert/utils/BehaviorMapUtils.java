package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptor;
import com.tencent.tencentmap.mapsdk.maps.model.BitmapDescriptorFactory;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;

import java.math.BigDecimal;

/**
 * Map helpers of the geofence screens: coordinates, distance labels and the markers that edit a
 * circle (center and draggable radius handle) or a polygon (center cross and numbered, draggable
 * corners).
 */
public class BehaviorMapUtils {

    private static final int FENCE_BLUE = Color.parseColor("#1D5FB3");

    public static LatLng getLatLng(double latitude, double longitude) {
        return new LatLng(latitude, longitude);
    }

    /**
     * From the text coordinates of a saved address; empty or unreadable text counts as 0.
     */
    public static LatLng getLatLng(String latitude, String longitude) {
        return new LatLng(parse(latitude), parse(longitude));
    }

    private static double parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Metres as a label: below 1000 m whole metres ("850m"), from 1000 m kilometres with one
     * decimal, half up ("1.5km").
     */
    public static String getDistance(double meters) {
        if (meters < 1000) {
            return (int) meters + "m";
        }
        return new BigDecimal(meters).divide(new BigDecimal("1000"), 1, BigDecimal.ROUND_HALF_UP) + "km";
    }

    /**
     * Metres as the car-finding screens show them: one decimal, in 米 below 1000 m and in 公里
     * from there ("850.3米", "12.3公里").
     */
    public static String getVFDistance(double meters) {
        if (meters < 1000) {
            return String.format("%.1f", meters) + "米";
        }
        return String.format("%.1f", meters / 1000) + "公里";
    }

    /**
     * The circle's center: a filled blue dot, fixed.
     */
    public static Marker getRoundCenterMarker(TencentMap map, LatLng latLng) {
        return addMarker(map, latLng, dot(FENCE_BLUE, Color.WHITE, null), false, null);
    }

    /**
     * The handle on the circle's edge that the user drags to set the radius.
     */
    public static Marker getRoundMarker(TencentMap map, LatLng latLng) {
        return addMarker(map, latLng, dot(Color.WHITE, FENCE_BLUE, null), true, null);
    }

    /**
     * The cross where the next polygon corner is added; fixed.
     */
    public static Marker getPolygonCenterMarker(TencentMap map, LatLng latLng) {
        return addMarker(map, latLng, dot(Color.TRANSPARENT, FENCE_BLUE, "+"), false, null);
    }

    /**
     * A draggable polygon corner showing its number (1 for the first); the number is its tag.
     */
    public static Marker getPolygonMarker(TencentMap map, LatLng latLng, int number) {
        return addMarker(map, latLng, dot(FENCE_BLUE, Color.WHITE, String.valueOf(number)), true, number);
    }

    private static Marker addMarker(TencentMap map, LatLng latLng, BitmapDescriptor icon, boolean draggable, Object tag) {
        Marker marker = map.addMarker(new MarkerOptions(latLng)
                .icon(icon)
                .flat(false)
                .anchor(0.5f, 0.5f)
                .zIndex(2f)
                .draggable(draggable));
        marker.setInfoWindowEnable(false);
        if (tag != null) {
            marker.setTag(tag);
        }
        return marker;
    }

    /**
     * A round marker image: fill, outline and an optional centred label.
     */
    private static BitmapDescriptor dot(int fill, int stroke, String label) {
        int size = 48;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 4, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(stroke);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - 4, paint);
        if (label != null) {
            paint.setStyle(Paint.Style.FILL);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(label, size / 2f, size / 2f - (paint.descent() + paint.ascent()) / 2, paint);
        }
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
