/*
 * Describes a flow package as serializable data: names in two languages, price, validity, display
 * weight, status, flow value and monthly limit each with a separate unit, plus three lists of
 * other entity types and a selected flag. Apart from the lists and the boolean, every value is a
 * String, so numeric or date parsing is left to callers. Getters return exactly what was stored,
 * null included; unlike CarListResponse, no defaults are substituted.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also needs every referenced list and its elements to be
 * serializable. So writing one depends on PcrfFlowEntity, NoPcrfFlowEntity and ServiceFlowEntity
 * implementing Serializable too.
 */
public class FlowEntity implements Serializable {

    private String id;
    private String type;
    private String chName;
    private String enName;
    /**
     * price and viewWeight are Strings, so comparing them as text orders "10" before "9"; parse
     * them first when numeric order is needed.
     */
    private String price;
    private String validityDate;
    private String validityDateUnit;
    private String viewWeight;
    private String packageIds;
    private String pcrfType;

    public String getPcrfType() {
        return pcrfType;
    }

    public void setPcrfType(String pcrfType) {
        this.pcrfType = pcrfType;
    }

    public List<PcrfFlowEntity> getPcrfFlowPackage() {
        // Returns the stored list reference, or null when unset; there is no empty-list fallback,
        // so check before iterating.
        return pcrfFlowPackage;
    }

    public void setPcrfFlowPackage(List<PcrfFlowEntity> pcrfFlowPackage) {
        this.pcrfFlowPackage = pcrfFlowPackage;
    }

    public List<NoPcrfFlowEntity> getNoPcrfFlowPackage() {
        return noPcrfFlowPackage;
    }

    public void setNoPcrfFlowPackage(List<NoPcrfFlowEntity> noPcrfFlowPackage) {
        this.noPcrfFlowPackage = noPcrfFlowPackage;
    }

    /**
     * Declared after the accessors above; Java resolves fields regardless of position, so this
     * order has no effect.
     */
    private List<PcrfFlowEntity> pcrfFlowPackage;
    private List<NoPcrfFlowEntity> noPcrfFlowPackage;
    private String subheadingCn;
    private String subheadingEn;
    private List<ServiceFlowEntity> productServiceList;
    private String flowStatus;
    private String flowValue;
    private String flowValueUnit;
    private String monthlyLimit;
    private String monthlyLimitUnit;
    private String flowType;
    /**
     * Defaults to false. It is a plain mutable flag, changed only through setSelected and not
     * derived from flowStatus or any other field.
     */
    private boolean selected;

    public String getFlowType() {
        return flowType;
    }

    public void setFlowType(String flowType) {
        this.flowType = flowType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFlowValueUnit() {
        return flowValueUnit;
    }

    public void setFlowValueUnit(String flowValueUnit) {
        this.flowValueUnit = flowValueUnit;
    }

    public String getMonthlyLimit() {
        return monthlyLimit;
    }

    public void setMonthlyLimit(String monthlyLimit) {
        this.monthlyLimit = monthlyLimit;
    }

    public String getMonthlyLimitUnit() {
        return monthlyLimitUnit;
    }

    public void setMonthlyLimitUnit(String monthlyLimitUnit) {
        this.monthlyLimitUnit = monthlyLimitUnit;
    }

    public String getFlowValue() {
        return flowValue;
    }

    public void setFlowValue(String flowValue) {
        this.flowValue = flowValue;
    }

    public String getFlowStatus() {
        return flowStatus;
    }

    public void setFlowStatus(String flowStatus) {
        this.flowStatus = flowStatus;
    }

    public List<ServiceFlowEntity> getProductServiceList() {
        return productServiceList;
    }

    public void setProductServiceList(List<ServiceFlowEntity> productServiceList) {
        this.productServiceList = productServiceList;
    }

    public String getSubheadingCn() {
        return subheadingCn;
    }

    public void setSubheadingCn(String subheadingCn) {
        this.subheadingCn = subheadingCn;
    }

    public String getSubheadingEn() {
        return subheadingEn;
    }

    public void setSubheadingEn(String subheadingEn) {
        this.subheadingEn = subheadingEn;
    }

    public String getPackageIds() {
        return packageIds;
    }

    public void setPackageIds(String packageIds) {
        this.packageIds = packageIds;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getValidityDate() {
        return validityDate;
    }

    public void setValidityDate(String validityDate) {
        this.validityDate = validityDate;
    }

    public String getValidityDateUnit() {
        return validityDateUnit;
    }

    public void setValidityDateUnit(String validityDateUnit) {
        this.validityDateUnit = validityDateUnit;
    }

    public String getViewWeight() {
        return viewWeight;
    }

    public void setViewWeight(String viewWeight) {
        this.viewWeight = viewWeight;
    }

}
