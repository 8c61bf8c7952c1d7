/*
 * Holds two boolean flags, vhr and vha, and a vin string. The flags read as false when unset, and
 * getVin can return null.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class VHRStatusResponse {
    private boolean vhr;
    private  boolean vha;
    private String vin;

    public boolean isVhr() {
        return vhr;
    }

    public void setVhr(boolean vhr) {
        this.vhr = vhr;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public boolean isVha() {
        return vha;
    }

    public void setVha(boolean vha) {
        this.vha = vha;
    }
}
