/*
 * Holds an active flag and lastUpdateTimestamp. Both are primitives, so unset values read as false
 * and 0 rather than null.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class SvlResponse {

    private boolean active;

    private long lastUpdateTimestamp;

    /**
     * The getter is named isActive, the usual bean form for a primitive boolean property.
     */
    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getLastUpdateTimestamp() {
        return lastUpdateTimestamp;
    }

    public void setLastUpdateTimestamp(long lastUpdateTimestamp) {
        this.lastUpdateTimestamp = lastUpdateTimestamp;
    }
}
