// Stand-in for the Tencent map SDK (a renderer, not runnable here): how the my-location dot looks.
package com.tencent.tencentmap.mapsdk.maps.model;

/**
 * Only holds the style; unlike the SDK, no location dot is drawn from it.
 */
public class MyLocationStyle {

    private float anchorU = 0.5f;
    private float anchorV = 0.5f;
    private int myLocationType;
    private BitmapDescriptor icon;

    public MyLocationStyle anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
