/*
 * Seventeen boxed switches: eight topics, each split into an SMS flag and an APP flag, plus
 * transactionNews with no channel split. Each field has a getter and setter that only return and
 * assign, so the object can be filled by a bean-style parser and changed one switch at a time. The
 * SMS and APP flags of a topic are independent; turning one on does not touch the other.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * Push channel switches, each for SMS and app. The values are boxed: null means the server
 * sent no setting and the screen leaves that row unset.
 */
public class NotifyChannelData {

    /**
     * Each switch has three states: TRUE, FALSE, or null for no setting.
     */
    private Boolean enableLostSMS;
    private Boolean enableLostAPP;
    private Boolean enableFlowUsageSMS;
    private Boolean enableFlowUsageAPP;
    private Boolean enableCarAuthSMS;
    private Boolean enableCarAuthAPP;
    private Boolean enableHealthSMS;
    private Boolean enableHealthAPP;
    private Boolean enableSpeedingReminderSMS;
    private Boolean enableSpeedingReminderAPP;
    private Boolean enableCurfewReminderSMS;
    private Boolean enableCurfewReminderAPP;
    private Boolean enableValetParkingSMS;
    private Boolean enableValetParkingAPP;
    private Boolean enableGeofenceSMS;
    private Boolean enableGeofenceAPP;
    /**
     * One flag for the topic as a whole, unlike the SMS/APP pairs above.
     */
    private Boolean transactionNews;

    /**
     * Returns the Boolean itself. Using it directly in a condition unboxes it and throws
     * NullPointerException when it is null, while Boolean.TRUE.equals(...) treats null as off.
     */
    public Boolean getEnableLostSMS() {
        return enableLostSMS;
    }

    /**
     * Accepts null, which puts the switch back to having no setting.
     */
    public void setEnableLostSMS(Boolean enableLostSMS) {
        this.enableLostSMS = enableLostSMS;
    }

    public Boolean getEnableLostAPP() {
        return enableLostAPP;
    }

    public void setEnableLostAPP(Boolean enableLostAPP) {
        this.enableLostAPP = enableLostAPP;
    }

    public Boolean getEnableFlowUsageSMS() {
        return enableFlowUsageSMS;
    }

    /**
     * Changes only the SMS flag; setEnableFlowUsageAPP must be called separately.
     */
    public void setEnableFlowUsageSMS(Boolean enableFlowUsageSMS) {
        this.enableFlowUsageSMS = enableFlowUsageSMS;
    }

    public Boolean getEnableFlowUsageAPP() {
        return enableFlowUsageAPP;
    }

    public void setEnableFlowUsageAPP(Boolean enableFlowUsageAPP) {
        this.enableFlowUsageAPP = enableFlowUsageAPP;
    }

    public Boolean getEnableCarAuthSMS() {
        return enableCarAuthSMS;
    }

    /**
     * Car-authorization SMS flag only; its APP counterpart is set by setEnableCarAuthAPP.
     */
    public void setEnableCarAuthSMS(Boolean enableCarAuthSMS) {
        this.enableCarAuthSMS = enableCarAuthSMS;
    }

    public Boolean getEnableCarAuthAPP() {
        return enableCarAuthAPP;
    }

    public void setEnableCarAuthAPP(Boolean enableCarAuthAPP) {
        this.enableCarAuthAPP = enableCarAuthAPP;
    }

    public Boolean getEnableHealthSMS() {
        return enableHealthSMS;
    }

    public void setEnableHealthSMS(Boolean enableHealthSMS) {
        this.enableHealthSMS = enableHealthSMS;
    }

    public Boolean getEnableHealthAPP() {
        return enableHealthAPP;
    }

    public void setEnableHealthAPP(Boolean enableHealthAPP) {
        this.enableHealthAPP = enableHealthAPP;
    }

    public Boolean getEnableSpeedingReminderSMS() {
        return enableSpeedingReminderSMS;
    }

    /**
     * Like every setter here, nothing ties it to the APP flag or to other topics.
     */
    public void setEnableSpeedingReminderSMS(Boolean enableSpeedingReminderSMS) {
        this.enableSpeedingReminderSMS = enableSpeedingReminderSMS;
    }

    public Boolean getEnableSpeedingReminderAPP() {
        return enableSpeedingReminderAPP;
    }

    public void setEnableSpeedingReminderAPP(Boolean enableSpeedingReminderAPP) {
        this.enableSpeedingReminderAPP = enableSpeedingReminderAPP;
    }

    public Boolean getEnableCurfewReminderSMS() {
        return enableCurfewReminderSMS;
    }

    public void setEnableCurfewReminderSMS(Boolean enableCurfewReminderSMS) {
        this.enableCurfewReminderSMS = enableCurfewReminderSMS;
    }

    public Boolean getEnableCurfewReminderAPP() {
        return enableCurfewReminderAPP;
    }

    public void setEnableCurfewReminderAPP(Boolean enableCurfewReminderAPP) {
        this.enableCurfewReminderAPP = enableCurfewReminderAPP;
    }

    public Boolean getEnableValetParkingSMS() {
        return enableValetParkingSMS;
    }

    /**
     * Passing Boolean.FALSE stores an explicit off, which differs from null.
     */
    public void setEnableValetParkingSMS(Boolean enableValetParkingSMS) {
        this.enableValetParkingSMS = enableValetParkingSMS;
    }

    public Boolean getEnableValetParkingAPP() {
        return enableValetParkingAPP;
    }

    public void setEnableValetParkingAPP(Boolean enableValetParkingAPP) {
        this.enableValetParkingAPP = enableValetParkingAPP;
    }

    public Boolean getEnableGeofenceSMS() {
        return enableGeofenceSMS;
    }

    public void setEnableGeofenceSMS(Boolean enableGeofenceSMS) {
        this.enableGeofenceSMS = enableGeofenceSMS;
    }

    public Boolean getEnableGeofenceAPP() {
        return enableGeofenceAPP;
    }

    /**
     * Boolean values are immutable, so the stored value cannot change under this object.
     */
    public void setEnableGeofenceAPP(Boolean enableGeofenceAPP) {
        this.enableGeofenceAPP = enableGeofenceAPP;
    }

    /**
     * Check for null before unboxing, as with the paired getters.
     */
    public Boolean getTransactionNews() {
        return transactionNews;
    }

    /**
     * Setting transactionNews affects no SMS/APP pair.
     */
    public void setTransactionNews(Boolean transactionNews) {
        this.transactionNews = transactionNews;
    }
}
