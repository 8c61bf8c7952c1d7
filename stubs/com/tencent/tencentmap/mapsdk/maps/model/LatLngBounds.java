// Stand-in for the Tencent map SDK (a renderer, not runnable here): the box around the points given.
package com.tencent.tencentmap.mapsdk.maps.model;

import java.util.List;

public class LatLngBounds {

    /** Both are null when the builder was given no point. */
    public final LatLng southwest;
    public final LatLng northeast;

    LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /** The middle of the box, or null for an empty one. */
    public LatLng getCenter() {
        if (southwest == null || northeast == null) {
            return null;
        }
        return new LatLng((southwest.latitude + northeast.latitude) / 2,
                (southwest.longitude + northeast.longitude) / 2);
    }

    public static class Builder {
        private double south = Double.NaN;
        private double west;
        private double north;
        private double east;

        public Builder include(List<LatLng> points) {
            if (points == null) {
                return this;
            }
            for (LatLng p : points) {
                if (p == null) {
                    continue;
                }
                if (Double.isNaN(south)) {
                    south = north = p.latitude;
                    west = east = p.longitude;
                } else {
                    south = Math.min(south, p.latitude);
                    north = Math.max(north, p.latitude);
                    west = Math.min(west, p.longitude);
                    east = Math.max(east, p.longitude);
                }
            }
            return this;
        }

        public LatLngBounds build() {
            if (Double.isNaN(south)) {
                return new LatLngBounds(null, null);
            }
            return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
        }
    }
}
