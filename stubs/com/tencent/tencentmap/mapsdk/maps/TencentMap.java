// Stand-in for the Tencent map SDK (a renderer, not runnable here): keeps what the code gives it
// (markers, lines, polygons, circles, camera, my-location layer, listeners) and calls its
// listeners when the code or a test acts on it (performMapClick, performMarkerClick,
// performMarkerDrag). Info windows are added to the map view so they can be seen and read.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;
import com.tencent.tencentmap.mapsdk.maps.model.Circle;
import com.tencent.tencentmap.mapsdk.maps.model.CircleOptions;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.Marker;
import com.tencent.tencentmap.mapsdk.maps.model.MarkerOptions;
import com.tencent.tencentmap.mapsdk.maps.model.MyLocationStyle;
import com.tencent.tencentmap.mapsdk.maps.model.Polygon;
import com.tencent.tencentmap.mapsdk.maps.model.PolygonOptions;
import com.tencent.tencentmap.mapsdk.maps.model.Polyline;
import com.tencent.tencentmap.mapsdk.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TencentMap {

    /** Where a new map looks before the code moves it: the middle of Beijing. */
    private static final CameraPosition START = new CameraPosition(new LatLng(39.908823, 116.397470), 10f, 0, 0);
    /** Map size used while the view has not been laid out. */
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapLongClickListener {
        void onMapLongClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        /** True when the click is used up; otherwise the marker's info window opens. */
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Polygon> polygons = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final MarkerHost markerHost = new MarkerHost();
    private FrameLayout view;
    private CameraPosition cameraPosition = START;
    private OnMapClickListener mapClickListener;
    private OnMapLongClickListener mapLongClickListener;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;
    private InfoWindowAdapter infoWindowAdapter;
    private LocationSource locationSource;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;
    private Location myLocation;
    private boolean trafficEnabled;
    private boolean destroyed;

    TencentMap() {
    }

    /** The view that shows this map (info windows are added to it). */
    void attach(FrameLayout view) {
        this.view = view;
    }

    /** The map view is gone: the my-location layer stops. */
    void destroy() {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        myLocationEnabled = false;
        destroyed = true;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** There are no tiles to load: the callback comes on the main looper. */
    public void setOnMapLoadedCallback(final OnMapLoadedCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) {
                    callback.onMapLoaded();
                }
            }
        });
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.mapClickListener = listener;
    }

    public void setOnMapLongClickListener(OnMapLongClickListener listener) {
        this.mapLongClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        this.markerDragListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markerHost);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines);
        polylines.add(polyline);
        return polyline;
    }

    public Polygon addPolygon(PolygonOptions options) {
        Polygon polygon = new Polygon(options, polygons);
        polygons.add(polygon);
        return polygon;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options, circles);
        circles.add(circle);
        return circle;
    }

    public void moveCamera(CameraUpdate update) {
        int width = view != null && view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
        int height = view != null && view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
        cameraPosition = update.apply(cameraPosition, width, height);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** A source set while the layer is on replaces the old one at once. */
    public void setLocationSource(LocationSource source) {
        if (myLocationEnabled && locationSource != null) {
            locationSource.deactivate();
        }
        locationSource = source;
        if (myLocationEnabled && source != null) {
            source.activate(new MyLocationListener(source));
        }
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /** Turning the layer on activates the location source; turning it off deactivates it. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) {
            return;
        }
        myLocationEnabled = enabled;
        if (locationSource == null) {
            return;
        }
        if (enabled) {
            locationSource.activate(new MyLocationListener(locationSource));
        } else {
            locationSource.deactivate();
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        this.trafficEnabled = enabled;
    }

    // What the map holds, for tests and the example.

    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(new ArrayList<>(markers));
    }

    public List<Polyline> getPolylines() {
        return Collections.unmodifiableList(new ArrayList<>(polylines));
    }

    public List<Polygon> getPolygons() {
        return Collections.unmodifiableList(new ArrayList<>(polygons));
    }

    public List<Circle> getCircles() {
        return Collections.unmodifiableList(new ArrayList<>(circles));
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** The last position the location source gave the my-location dot, or null. */
    public Location getMyLocation() {
        return myLocation;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    // What a user does on the map, for tests and the example.

    /** A tap on the map (not on a marker) at latLng. */
    public void performMapClick(LatLng latLng) {
        if (mapClickListener != null) {
            mapClickListener.onMapClick(latLng);
        }
    }

    /**
     * A tap on a marker of this map. The click listener gets it; when it does not use it up, the
     * marker's info window opens. Returns whether the listener used it up.
     */
    public boolean performMarkerClick(Marker marker) {
        if (marker.isRemoved() || !marker.isClickable() || !markers.contains(marker)) {
            return false;
        }
        boolean used = markerClickListener != null && markerClickListener.onMarkerClick(marker);
        if (!used) {
            marker.showInfoWindow();
        }
        return used;
    }

    /** Drags a draggable marker of this map to latLng: drag start, drag (at latLng), drag end. */
    public void performMarkerDrag(Marker marker, LatLng latLng) {
        if (marker.isRemoved() || !marker.isDraggable() || !markers.contains(marker)) {
            return;
        }
        if (markerDragListener != null) {
            markerDragListener.onMarkerDragStart(marker);
        }
        marker.setPosition(latLng);
        if (markerDragListener != null) {
            markerDragListener.onMarkerDrag(marker);
            markerDragListener.onMarkerDragEnd(marker);
        }
    }

    private class MyLocationListener implements LocationSource.OnLocationChangedListener {
        private final LocationSource source;

        MyLocationListener(LocationSource source) {
            this.source = source;
        }

        @Override
        public void onLocationChanged(Location location) {
            // A source that was replaced or turned off no longer moves the dot.
            if (myLocationEnabled && locationSource == source) {
                myLocation = location;
            }
        }
    }

    private class MarkerHost implements Marker.Host {
        @Override
        public void remove(Marker marker) {
            markers.remove(marker);
        }

        @Override
        public View showInfoWindow(Marker marker) {
            // One info window at a time.
            for (Marker other : new ArrayList<>(markers)) {
                if (other != marker && other.isInfoWindowShown()) {
                    other.hideInfoWindow();
                }
            }
            View window = null;
            if (infoWindowAdapter != null) {
                window = infoWindowAdapter.getInfoWindow(marker);
                if (window == null) {
                    window = infoWindowAdapter.getInfoContents(marker);
                }
            }
            if (window != null && view != null) {
                if (window.getParent() instanceof ViewGroup) {
                    ((ViewGroup) window.getParent()).removeView(window);
                }
                view.addView(window, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
            return window;
        }

        @Override
        public void hideInfoWindow(Marker marker, View window) {
            if (window != null && view != null && window.getParent() == view) {
                view.removeView(window);
            }
        }
    }
}
