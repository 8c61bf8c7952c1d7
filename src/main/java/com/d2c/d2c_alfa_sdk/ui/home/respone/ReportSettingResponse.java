/*
 * Holds report settings, each with a plain getter and setter: costPerLiter and currency as
 * strings, costPerEnergy as a Double, and two Boolean flags.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class ReportSettingResponse {

    /**
     * costPerLiter is a string while costPerEnergy is a Double, so only costPerEnergy can be used
     * in arithmetic without parsing.
     */
    private String costPerLiter;
    private Double costPerEnergy;
    private String currency;
    /**
     * Boxed Boolean, so each flag has three states. An unset flag returns null, and testing it in
     * an if or assigning it to a boolean throws NullPointerException.
     */
    private Boolean isBusiness;
    private Boolean isFavorite;

    public Boolean getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(Boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    public Boolean getIsBusiness() {
        return isBusiness;
    }

    public void setIsBusiness(Boolean isBusiness) {
        this.isBusiness = isBusiness;
    }

    public String getCostPerLiter() {
        return costPerLiter;
    }

    public void setCostPerLiter(String costPerLiter) {
        this.costPerLiter = costPerLiter;
    }

    public Double getCostPerEnergy() {
        return costPerEnergy;
    }

    public void setCostPerEnergy(Double costPerEnergy) {
        this.costPerEnergy = costPerEnergy;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
