// Stand-in for the Tencent map SDK (a renderer, not runnable here): names the image of a marker.
package com.tencent.tencentmap.mapsdk.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable id it was made from, or 0 when made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap it was made from, or null when made from a resource. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
