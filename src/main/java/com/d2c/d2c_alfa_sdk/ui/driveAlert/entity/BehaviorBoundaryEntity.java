/*
 * Plain data for one geofence rule: the shape fields here, on top of the common rule fields
 * inherited from BehaviorBaseBean, plus two nested holders of a latitude/longitude pair, one for a
 * circle's centre and one for a polygon's corners. Gson writes it inside BehaviorSetEntity and
 * uses the field names as the JSON keys, so renaming a field changes what goes over the wire.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

import com.d2c.d2c_alfa_sdk.ui.home.base.BehaviorBaseBean;

import java.util.List;

/**
 * A geofence alert rule. shape is "RADIUS" (a circle of radius around center, in
 * radiusUnits, the screens use "KILOMETERS") or "POLYGON" (the corners in path). breachType
 * says which crossing alerts; the screens send "BOTH".
 */
public class BehaviorBoundaryEntity extends BehaviorBaseBean {
    private String shape;
    /**
     * A primitive, so it reads as 0 rather than null when unset, and Gson writes it even for a
     * polygon fence.
     */
    private double radius;
    private String radiusUnits;
    private String breachType;
    /**
     * Stays null unless set, for example for a polygon fence, and is then left out of the JSON.
     */
    private CenterBean center;
    /**
     * Corners in list order; setPath keeps the caller's list itself rather than a copy, so later
     * changes to that list show through here.
     */
    private List<PathBean> path;

    public String getShape() {
        return shape;
    }

    public void setShape(String shape) {
        this.shape = shape;
    }

    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }

    public String getBreachType() {
        return breachType;
    }

    public void setBreachType(String breachType) {
        this.breachType = breachType;
    }

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public List<PathBean> getPath() {
        return path;
    }

    public void setPath(List<PathBean> path) {
        this.path = path;
    }

    /**
     * Centre of a circular fence.
     */
    public static class CenterBean {
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * One corner of a polygon fence.
     */
    public static class PathBean {
        /**
         * Same two fields as CenterBean, kept as a separate type so a corner and a centre cannot
         * be mixed up in code.
         */
        private double latitude;
        private double longitude;

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }
}
