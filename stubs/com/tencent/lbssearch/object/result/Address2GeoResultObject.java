// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): the
// position found for an address or place name.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

public class Address2GeoResultObject {

    public Address2GeoResult result;

    public static class Address2GeoResult {
        public LatLng latLng;
    }
}
