// Stand-in for the Tencent map SDK (a renderer, not runnable here): a polygon the map keeps.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polygon {

    private final PolygonOptions options;
    private final List<Polygon> owner;
    private ArrayList<LatLng> points;

    /** owner is the map's list of polygons, which remove() takes it out of. */
    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.options = options;
        this.owner = owner;
        this.points = new ArrayList<>(options.getPoints());
    }

    public PolygonOptions getOptions() {
        return options;
    }

    /** A copy of the corners, as an ArrayList. */
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
