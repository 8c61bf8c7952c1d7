/*
 * Holds five string fields, and null never comes back out of them. Each setter stores an empty
 * string in place of null, and each getter turns a field that was never set into an empty string.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

public class AuthorizeRequest {

    private String din;
    private String nation;
    private String phone;
    private String shareStartTime;
    private String shareEndTime;

    public String getDin() {
        // A field that was never set stays null inside the object, so this getter's own null check
        // is what makes a new object return an empty string.
        return null == din ? "" : din;
    }

    public void setDin(String din) {
        this.din = null == din ? "" : din;
    }

    public String getNation() {
        return null == nation ? "" : nation;
    }

    public void setNation(String nation) {
        this.nation = null == nation ? "" : nation;
    }

    public String getPhone() {
        return null == phone ? "" : phone;
    }

    public void setPhone(String phone) {
        this.phone = null == phone ? "" : phone;
    }

    public String getShareStartTime() {
        return null == shareStartTime ? "" : shareStartTime;
    }

    public void setShareStartTime(String shareStartTime) {
        this.shareStartTime = null == shareStartTime ? "" : shareStartTime;
    }

    public String getShareEndTime() {
        return null == shareEndTime ? "" : shareEndTime;
    }

    public void setShareEndTime(String shareEndTime) {
        this.shareEndTime = null == shareEndTime ? "" : shareEndTime;
    }
}
