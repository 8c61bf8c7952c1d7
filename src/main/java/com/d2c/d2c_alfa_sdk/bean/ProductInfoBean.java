/*
 * Read-only product figures of an order, each quantity split into a value string and a separate
 * unit string. Nothing in the class assigns a field, so any field not set from outside stays null.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * Product block of an order. Serializable because the order travels in a Bundle.
 */
public class ProductInfoBean implements Serializable {

    /**
     * Every field is a String, which is Serializable, so the object can go into a Bundle; adding a
     * field of a non-serializable type would make that throw.
     */
    private String flowValue;
    private String flowValueUnit;
    private String monthlyLimit;
    private String monthlyLimitUnit;
    private String validityDate;
    private String validityDateUnit;
    private String subheadingCn;

    public String getFlowValue() {
        return flowValue;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public String getMonthlyLimitUnit() {
        return monthlyLimitUnit;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public String getSubheadingCn() {
        return subheadingCn;
    }
}
