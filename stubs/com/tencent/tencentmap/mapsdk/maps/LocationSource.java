// Stand-in for the Tencent map SDK (a renderer, not runnable here): the source of the map's
// my-location dot, activated while the my-location layer is on.
package com.tencent.tencentmap.mapsdk.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
