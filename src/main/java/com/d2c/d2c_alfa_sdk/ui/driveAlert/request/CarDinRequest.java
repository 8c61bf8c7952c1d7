/*
 * Request body holding a single din; getDin returns an empty string when the stored din is null or
 * empty.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.request;

import android.text.TextUtils;

public class CarDinRequest {
    private String din;

    public CarDinRequest(String din) {
        this.din = din;
    }

    public String getDin() {
        return TextUtils.isEmpty(din)?"":din;
    }

    public void setDin(String din) {
        this.din = din;
    }
}
