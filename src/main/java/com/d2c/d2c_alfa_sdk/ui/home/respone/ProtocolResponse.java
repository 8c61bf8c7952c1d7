/*
 * Holds one cosUrl string; getCosUrl returns null if it was never set.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class ProtocolResponse {
    private String cosUrl;

    public String getCosUrl() {
        return cosUrl;
    }

    public void setCosUrl(String cosUrl) {
        this.cosUrl = cosUrl;
    }
}
