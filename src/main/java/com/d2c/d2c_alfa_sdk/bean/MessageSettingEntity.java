/*
 * Holds a grid of on/off notification preferences. Each category (alarm, health, flow usage, car
 * auth, lost, car charge, monthly report) has one boolean per channel, named by the suffix APP,
 * Email, WX or SMS, plus a single transactionNews flag. Each setter stores its argument and each
 * getter returns it, with no link between flags, so switching one channel never changes another.
 * Fields are primitive booleans, so a new instance has every flag false until it is set.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * The 28 flags have one setter and one getter each, declared in a different order from the fields,
 * so the field list is the quicker place to see every setting.
 */
public class MessageSettingEntity {
    /**
     * The alarm group has four channel flags, and the same APP, Email, WX, SMS set repeats for
     * health, flow usage, car auth, lost and monthly report.
     */
    private boolean enableAlarmAPP;

    private boolean enableAlarmEmail;

    private boolean enableAlarmWX;

    private boolean enableAlarmSMS;
    private boolean enableHealthAPP;

    private boolean enableHealthEmail;

    private boolean enableHealthWX;

    private boolean enableHealthSMS;

    private boolean enableFlowUsageAPP;

    private boolean enableFlowUsageEmail;

    private boolean enableFlowUsageWX;

    private boolean enableFlowUsageSMS;



    private boolean enableCarAuthAPP;

    private boolean enableCarAuthEmail;

    private boolean enableCarAuthWX;

    private boolean enableCarAuthSMS;

    private boolean enableLostAPP;

    private boolean enableLostEmail;

    private boolean enableLostWX;

    private boolean enableLostSMS;
    /**
     * The car-charge group has only APP, WX and SMS flags, so code that treats every category as
     * having the same four channels must handle it separately.
     */
    private boolean enableCarChargeAPP;

    private boolean enableCarChargeWX;

    private boolean enableCarChargeSMS;

    private boolean enableMonthlyReportAPP;

    private boolean enableMonthlyReportEmail;

    private boolean enableMonthlyReportWX;

    private boolean enableMonthlyReportSMS;
    /**
     * A single flag with no split by channel, unlike every other setting here.
     */
    private boolean transactionNews;



    /**
     * Setters take a primitive boolean, so a caller holding a Boolean that may be null unboxes it
     * on the call, which throws NullPointerException on null.
     */
    public void setEnableHealthSMS(boolean enableHealthSMS) {
        this.enableHealthSMS = enableHealthSMS;
    }
    /**
     * Getters use the get prefix on a primitive boolean; no isEnableHealthSMS form exists, so
     * callers must use this name.
     */
    public boolean getEnableHealthSMS() {
        return this.enableHealthSMS;
    }
    public void setEnableHealthEmail(boolean enableHealthEmail) {
        this.enableHealthEmail = enableHealthEmail;
    }
    public boolean getEnableHealthEmail() {
        return this.enableHealthEmail;
    }
    public void setEnableHealthWX(boolean enableHealthWX) {
        this.enableHealthWX = enableHealthWX;
    }
    public boolean getEnableHealthWX() {
        return this.enableHealthWX;
    }
    public void setEnableHealthAPP(boolean enableHealthAPP) {
        this.enableHealthAPP = enableHealthAPP;
    }
    public boolean getEnableHealthAPP() {
        return this.enableHealthAPP;
    }


    /**
     * Alarm channel accessors; each reads or writes only its own field, with no effect on the
     * other alarm channels.
     */
    public void setEnableAlarmSMS(boolean enableAlarmSMS) {
        this.enableAlarmSMS = enableAlarmSMS;
    }
    public boolean getEnableAlarmSMS() {
        return this.enableAlarmSMS;
    }
    public void setEnableAlarmEmail(boolean enableAlarmEmail) {
        this.enableAlarmEmail = enableAlarmEmail;
    }
    public boolean getEnableAlarmEmail() {
        return this.enableAlarmEmail;
    }
    public void setEnableAlarmWX(boolean enableAlarmWX) {
        this.enableAlarmWX = enableAlarmWX;
    }
    public boolean getEnableAlarmWX() {
        return this.enableAlarmWX;
    }
    public void setEnableAlarmAPP(boolean enableAlarmAPP) {
        this.enableAlarmAPP = enableAlarmAPP;
    }
    public boolean getEnableAlarmAPP() {
        return this.enableAlarmAPP;
    }


    /**
     * Lost-category accessors, following the same one-field-per-method pattern as alarm and
     * health.
     */
    public void setEnableLostSMS(boolean enableLostSMS) {
        this.enableLostSMS = enableLostSMS;
    }
    public boolean getEnableLostSMS() {
        return this.enableLostSMS;
    }
    public void setEnableLostEmail(boolean enableLostEmail) {
        this.enableLostEmail = enableLostEmail;
    }
    public boolean getEnableLostEmail() {
        return this.enableLostEmail;
    }
    public void setEnableLostWX(boolean enableLostWX) {
        this.enableLostWX = enableLostWX;
    }
    public boolean getEnableLostWX() {
        return this.enableLostWX;
    }
    public void setEnableLostAPP(boolean enableLostAPP) {
        this.enableLostAPP = enableLostAPP;
    }
    public boolean getEnableLostAPP() {
        return this.enableLostAPP;
    }




    /**
     * The monthly-report Email, WX and APP pairs are here; its SMS pair follows separately below,
     * but all four belong to the same group of fields.
     */
    public void setEnableMonthlyReportEmail(boolean enableMonthlyReportEmail) {
        this.enableMonthlyReportEmail = enableMonthlyReportEmail;
    }
    public boolean getEnableMonthlyReportEmail() {
        return this.enableMonthlyReportEmail;
    }
    public void setEnableMonthlyReportWX(boolean enableMonthlyReportWX) {
        this.enableMonthlyReportWX = enableMonthlyReportWX;
    }
    public boolean getEnableMonthlyReportWX() {
        return this.enableMonthlyReportWX;
    }
    public void setEnableMonthlyReportAPP(boolean enableMonthlyReportAPP) {
        this.enableMonthlyReportAPP = enableMonthlyReportAPP;
    }
    public boolean getEnableMonthlyReportAPP() {
        return this.enableMonthlyReportAPP;
    }


    public void setEnableMonthlyReportSMS(boolean enableMonthlyReportSMS) {
        this.enableMonthlyReportSMS = enableMonthlyReportSMS;
    }
    public boolean getEnableMonthlyReportSMS() {
        return this.enableMonthlyReportSMS;
    }


    /**
     * Flow-usage accessors; as with every flag, a value never set reads back as false.
     */
    public void setEnableFlowUsageSMS(boolean enableFlowUsageSMS) {
        this.enableFlowUsageSMS = enableFlowUsageSMS;
    }
    public boolean getEnableFlowUsageSMS() {
        return this.enableFlowUsageSMS;
    }
    public void setEnableFlowUsageEmail(boolean enableFlowUsageEmail) {
        this.enableFlowUsageEmail = enableFlowUsageEmail;
    }
    public boolean getEnableFlowUsageEmail() {
        return this.enableFlowUsageEmail;
    }
    public void setEnableFlowUsageWX(boolean enableFlowUsageWX) {
        this.enableFlowUsageWX = enableFlowUsageWX;
    }
    public boolean getEnableFlowUsageWX() {
        return this.enableFlowUsageWX;
    }
    public void setEnableFlowUsageAPP(boolean enableFlowUsageAPP) {
        this.enableFlowUsageAPP = enableFlowUsageAPP;
    }
    public boolean getEnableFlowUsageAPP() {
        return this.enableFlowUsageAPP;
    }







    /**
     * Car-auth accessors, laid out in the same SMS, Email, WX, APP order as the health group
     * above.
     */
    public void setEnableCarAuthSMS(boolean enableCarAuthSMS) {
        this.enableCarAuthSMS = enableCarAuthSMS;
    }
    public boolean getEnableCarAuthSMS() {
        return this.enableCarAuthSMS;
    }

    public void setEnableCarAuthEmail(boolean enableCarAuthEmail) {
        this.enableCarAuthEmail = enableCarAuthEmail;
    }
    public boolean getEnableCarAuthEmail() {
        return this.enableCarAuthEmail;
    }


    public void setEnableCarAuthWX(boolean enableCarAuthWX) {
        this.enableCarAuthWX = enableCarAuthWX;
    }
    public boolean getEnableCarAuthWX() {
        return this.enableCarAuthWX;
    }


    public void setEnableCarAuthAPP(boolean enableCarAuthAPP) {
        this.enableCarAuthAPP = enableCarAuthAPP;
    }
    public boolean getEnableCarAuthAPP() {
        return this.enableCarAuthAPP;
    }
    //车辆充电是否充满通知-短信
    public void setEnableCarChargeSMS(boolean enableCarChargeSMS) {
        this.enableCarChargeSMS = enableCarChargeSMS;
    }
    public boolean getEnableCarChargeSMS() {
        return this.enableCarChargeSMS;
    }

    //车辆充电是否充满通知-微信
    public void setEnableCarChargeWX(boolean enableCarChargeWX) {
        this.enableCarChargeWX = enableCarChargeWX;
    }
    public boolean getEnableCarChargeWX() {
        return this.enableCarChargeWX;
    }


    //车辆充电是否充满通知-手机应用
    public void setEnableCarChargeAPP(boolean enableCarChargeAPP) {
        this.enableCarChargeAPP = enableCarChargeAPP;
    }
    public boolean getEnableCarChargeAPP() {
        return this.enableCarChargeAPP;
    }

    //交易信息通知
    public void setTransactionNews(boolean transactionNews) {
        this.transactionNews = transactionNews;
    }
    /**
     * Reads false unless setTransactionNews(true) was called, the same default as every other flag
     * in the class.
     */
    public boolean getTransactionNews() {
        return this.transactionNews;
    }
}
