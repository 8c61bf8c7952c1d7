package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the fence being edited between the geofence edit screen and the map screen: its kind
 * (1 circle, 2 polygon, anything else new), the circle's center, radius in metres and radius
 * marker, or the polygon's corners and center marker.
 */
public class BehaviorMapDataCacheManager {

    private static final int RADIUS = 1;
    private static final int POLYGON = 2;

    private static volatile BehaviorMapDataCacheManager instance;

    private int type = -1;
    private LatLng radiusCenter;
    private int radiusNumber;
    private LatLng radiusMarker;
    private List<LatLng> polygons;
    private LatLng polygonsCenter;

    private BehaviorMapDataCacheManager() {
    }

    public static BehaviorMapDataCacheManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorMapDataCacheManager.class) {
                if (instance == null) {
                    instance = new BehaviorMapDataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the fence: the next map screen starts a new one.
     */
    public void clear() {
        type = -1;
        radiusCenter = null;
        radiusNumber = 0;
        radiusMarker = null;
        polygons = null;
        polygonsCenter = null;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * A circle needs its center, a polygon its corners; without them the fence counts as new.
     */
    public boolean isNew() {
        return !isRadius() && !isPolygon();
    }

    public boolean isRadius() {
        return type == RADIUS && radiusCenter != null;
    }

    public boolean isPolygon() {
        return type == POLYGON && polygons != null && !polygons.isEmpty();
    }

    public LatLng getRadiusCenter() {
        return radiusCenter;
    }

    public void setRadiusCenter(LatLng radiusCenter) {
        this.radiusCenter = radiusCenter;
    }

    public int getRadiusNumber() {
        return radiusNumber;
    }

    public void setRadiusNumber(int radiusNumber) {
        this.radiusNumber = radiusNumber;
    }

    public LatLng getRadiusMarker() {
        return radiusMarker;
    }

    public void setRadiusMarker(LatLng radiusMarker) {
        this.radiusMarker = radiusMarker;
    }

    public List<LatLng> getPolygons() {
        return polygons;
    }

    /**
     * Keeps a copy, so later changes to the map's list do not change the cached fence.
     */
    public void setPolygons(List<LatLng> polygons) {
        this.polygons = polygons == null ? null : new ArrayList<>(polygons);
    }

    public LatLng getPolygonsCenter() {
        return polygonsCenter;
    }

    public void setPolygonsCenter(LatLng polygonsCenter) {
        this.polygonsCenter = polygonsCenter;
    }
}
