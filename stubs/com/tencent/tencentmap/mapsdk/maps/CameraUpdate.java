// Stand-in for the Tencent map SDK (a renderer, not runnable here): a camera move, worked out
// against the map's size when the map applies it.
package com.tencent.tencentmap.mapsdk.maps;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;

public class CameraUpdate {

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final CameraPosition position;
    private final LatLngBounds bounds;
    private final LatLng center;
    private final int padding;

    CameraUpdate(CameraPosition position, LatLngBounds bounds, LatLng center, int padding) {
        this.position = position;
        this.bounds = bounds;
        this.center = center;
        this.padding = padding;
    }

    /** The camera after this move, on a map of width x height pixels; current when it can't move. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (position != null) {
            return position.target == null ? current : position;
        }
        if (bounds == null || bounds.southwest == null) {
            return current;
        }
        LatLng sw = bounds.southwest;
        LatLng ne = bounds.northeast;
        LatLng target = center != null ? center : bounds.getCenter();
        if (center != null) {
            // Keep the given center: the box must fit on both sides of it.
            double dLat = Math.max(Math.abs(ne.latitude - center.latitude), Math.abs(center.latitude - sw.latitude));
            double dLng = Math.max(Math.abs(ne.longitude - center.longitude), Math.abs(center.longitude - sw.longitude));
            sw = new LatLng(center.latitude - dLat, center.longitude - dLng);
            ne = new LatLng(center.latitude + dLat, center.longitude + dLng);
        }
        return new CameraPosition(target, fitZoom(sw, ne, width, height), current.tilt, current.bearing);
    }

    /** Web-Mercator zoom (256-pixel tiles) at which the box fits inside the map less the padding. */
    private float fitZoom(LatLng sw, LatLng ne, int width, int height) {
        double w = width - 2.0 * padding;
        double h = height - 2.0 * padding;
        double lngFraction = Math.abs(ne.longitude - sw.longitude) / 360.0;
        double latFraction = Math.abs(mercatorY(ne.latitude) - mercatorY(sw.latitude));
        double zoom = MAX_ZOOM;
        if (w > 0 && lngFraction > 0) {
            zoom = Math.min(zoom, log2(w / (256.0 * lngFraction)));
        }
        if (h > 0 && latFraction > 0) {
            zoom = Math.min(zoom, log2(h / (256.0 * latFraction)));
        }
        return (float) Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    private static double mercatorY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }

    private static double log2(double x) {
        return Math.log(x) / Math.log(2);
    }
}
