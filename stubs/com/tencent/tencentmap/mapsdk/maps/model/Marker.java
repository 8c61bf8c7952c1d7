// Stand-in for the Tencent map SDK (a renderer, not runnable here): a marker the map keeps, with
// its options, position, tag and info window.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.view.View;

public class Marker {

    /** The map side of a marker: TencentMap implements it. */
    public interface Host {
        void remove(Marker marker);

        /** Makes and shows the info window view of the marker (null when the map has none). */
        View showInfoWindow(Marker marker);

        void hideInfoWindow(Marker marker, View infoWindow);
    }

    private final MarkerOptions options;
    private final Host host;
    private LatLng position;
    private Object tag;
    private boolean clickable = true;
    private boolean infoWindowEnable = true;
    private boolean infoWindowShown;
    private View infoWindow;
    private boolean removed;

    public Marker(MarkerOptions options, Host host) {
        this.options = options;
        this.host = host;
        this.position = options.getPosition();
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDraggable() {
        return options.isDraggable();
    }

    /** The code sets no description on its markers. */
    public String getContentDescription() {
        return null;
    }

    public void setInfoWindowEnable(boolean enable) {
        this.infoWindowEnable = enable;
        if (!enable) {
            hideInfoWindow();
        }
    }

    public boolean isInfoWindowEnable() {
        return infoWindowEnable;
    }

    public void showInfoWindow() {
        if (removed || !infoWindowEnable || infoWindowShown) {
            return;
        }
        infoWindow = host.showInfoWindow(this);
        infoWindowShown = true;
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) {
            return;
        }
        View shown = infoWindow;
        infoWindowShown = false;
        infoWindow = null;
        host.hideInfoWindow(this, shown);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** The view the info window adapter gave while the window is shown, else null. */
    public View getInfoWindowView() {
        return infoWindow;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        if (removed) {
            return;
        }
        hideInfoWindow();
        removed = true;
        host.remove(this);
    }
}
