// Stand-in for the Tencent LBS search SDK (an outside web service, not reachable here): the
// driving routes found from one point to another.
package com.tencent.lbssearch.object.result;

import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.List;

public class DrivingResultObject {

    public Result result;

    public static class Result {
        public List<Route> routes;
    }

    public static class Route {
        /** In metres. */
        public float distance;
        /** In minutes. */
        public float duration;
        public List<LatLng> polyline;
    }
}
