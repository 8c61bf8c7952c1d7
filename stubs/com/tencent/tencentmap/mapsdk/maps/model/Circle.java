// Stand-in for the Tencent map SDK (a renderer, not runnable here): a circle the map keeps.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class Circle {

    private final CircleOptions options;
    private final List<Circle> owner;
    private LatLng center;
    private double radius;

    /** owner is the map's list of circles, which remove() takes it out of. */
    public Circle(CircleOptions options, List<Circle> owner) {
        this.options = options;
        this.owner = owner;
        this.center = options.getCenter();
        this.radius = options.getRadius();
    }

    public CircleOptions getOptions() {
        return options;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    /** In metres. */
    public double getRadius() {
        return radius;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public void remove() {
        owner.remove(this);
    }
}
