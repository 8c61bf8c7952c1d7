// Stand-in for the Tencent location SDK (a device, not runnable here): keeps what a request asks for.
package com.tencent.map.geolocation;

/**
 * Only stores the interval, request level and direction flag; TencentLocationManager in this stub
 * never reads the request, so none of these change its fixes.
 */
public class TencentLocationRequest {

    private long interval;
    private int requestLevel;
    private boolean allowDirection;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    public TencentLocationRequest setAllowDirection(boolean allowDirection) {
        this.allowDirection = allowDirection;
        return this;
    }

    public long getInterval() {
        return interval;
    }

    public int getRequestLevel() {
        return requestLevel;
    }

    public boolean isAllowDirection() {
        return allowDirection;
    }
}
