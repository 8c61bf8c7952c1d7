/*
 * One order as parsed data. Server fields are text with getters only, while orderStatus and
 * countTime also have setters, so the same object can change after parsing. Every field is a
 * String or a long, so the whole bean can be serialized, e.g. into an Intent extra.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * One order of the order list. price is in hundredths of a yuan and createdTime a millisecond
 * timestamp, both as text. countTime is the payment countdown kept by the list.
 */
public class MyOrderBean implements Serializable {

    private String orderNum;
    private String parentNum;
    private String orderStatus;
    private String productType;
    private String goodsChName;
    private String subheadingCn;
    private String flowValue;
    private String flowValueUnit;
    private String validityDate;
    private String validityDateUnit;
    /**
     * Parse as a long before formatting it as a date.
     */
    private String createdTime;
    /**
     * E.g. "1999" means 19.99 yuan: parse it, then divide by 100.
     */
    private String price;
    private String vin;
    private String vehicleImageUrl;
    /**
     * Not transient, so it is serialized with the other fields; it is 0 until setCountTime is
     * called.
     */
    private long countTime;

    public String getOrderNum() {
        return orderNum;
    }

    public String getParentNum() {
        return parentNum;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    /**
     * Changes this object in place, so every list holding it sees the new status.
     */
    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getProductType() {
        return productType;
    }

    public String getGoodsChName() {
        return goodsChName;
    }

    public String getSubheadingCn() {
        return subheadingCn;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPrice() {
        return price;
    }

    public String getVin() {
        return vin;
    }

    public String getVehicleImageUrl() {
        return vehicleImageUrl;
    }

    public long getCountTime() {
        return countTime;
    }

    public void setCountTime(long countTime) {
        this.countTime = countTime;
    }
}
