// Stand-in for the Tencent location SDK (a device, not runnable here): gets the fixes.
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    /** error is TencentLocation.ERROR_OK with a fix; otherwise location is null. */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
