/*
 * Holds the figures of one trip as mutable fields, each with a getter and a setter. It also has
 * two static nested holders that pair a fuel or energy consumption value with a text field.
 * Nothing is computed or validated: each setter stores its argument and each getter returns it
 * unchanged, so any field never set stays null. Numeric fields use wrapper types, which lets a
 * missing value be told apart from zero, but unboxing an unset one throws.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * There is no explicit constructor, so the default one creates an instance with every field null;
 * values arrive only through the setters.
 */
public class LastTripResponse {

    private String tips;
    private String profileToken;
    /**
     * Scores are Integer rather than int; for example, int s = r.getEcoScore() on a fresh instance
     * throws NullPointerException during unboxing, so callers must check for null first.
     */
    private Integer ecoScore;
    private Integer accelerationScore;
    private Integer decelerationScore;
    private Integer speedScore;
    private Integer shiftingScore;
    /**
     * Fuel consumption is carried twice: as this bare Double and inside fuelConsumptionRateObject
     * with its own units string. The class keeps no link between the two, so setting one leaves
     * the other as it was.
     */
    private Double fuelConsumptionRate;
    private FuelConsumptionRateObjectBean fuelConsumptionRateObject;
    private Double averageSpeed;
    /**
     * averageSpeed carries no unit of its own; this free-text string holds it, and the two are set
     * independently, so a reader has to take both together.
     */
    private String speedUnits;
    private Integer elapsedTime;
    private Double distanceTravelled;
    /**
     * Same pairing as speed: distanceTravelled only has meaning alongside this string, which
     * nothing here checks or converts.
     */
    private String distanceUnits;
    private Integer regenerationScore;
    /**
     * Shares its name with the String field inside EnergyConsumptionRateBean, so
     * r.getEnergyConsumptionRate().getEnergyConsumptionRate() yields that inner string. The outer
     * getter returns null when no bean was set, and the chained call then throws.
     */
    private EnergyConsumptionRateBean energyConsumptionRate;
    private String gearMode;
    /**
     * No range is enforced, so any Double, including a negative value or NaN, is stored and
     * returned as given.
     */
    private Double percentDrivenElectricOnly;
    private Double quantityofCO2Saved;
    private String connectedProfileName;
    private String userId;
    private String webSite;
    private String tripId;
    /**
     * A Long whose unit is not fixed by this class; it is stored and returned unchanged.
     */
    private Long travelDate;

    public Integer getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(Integer ecoScore) {
        this.ecoScore = ecoScore;
    }

    public Integer getAccelerationScore() {
        return accelerationScore;
    }

    public void setAccelerationScore(Integer accelerationScore) {
        this.accelerationScore = accelerationScore;
    }

    public Integer getDecelerationScore() {
        return decelerationScore;
    }

    public void setDecelerationScore(Integer decelerationScore) {
        this.decelerationScore = decelerationScore;
    }

    public Integer getSpeedScore() {
        return speedScore;
    }

    public void setSpeedScore(Integer speedScore) {
        this.speedScore = speedScore;
    }

    public Integer getShiftingScore() {
        return shiftingScore;
    }

    public void setShiftingScore(Integer shiftingScore) {
        this.shiftingScore = shiftingScore;
    }

    public Double getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public void setFuelConsumptionRate(Double fuelConsumptionRate) {
        this.fuelConsumptionRate = fuelConsumptionRate;
    }

    /**
     * Returns the held nested object itself, not a copy, so changing it through its own setters
     * also changes what this response holds.
     */
    public LastTripResponse.FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
        return fuelConsumptionRateObject;
    }

    public void setFuelConsumptionRateObject(LastTripResponse.FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
        this.fuelConsumptionRateObject = fuelConsumptionRateObject;
    }

    public Double getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(Double averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getSpeedUnits() {
        return speedUnits;
    }

    public void setSpeedUnits(String speedUnits) {
        this.speedUnits = speedUnits;
    }

    public Integer getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(Integer elapsedTime) {
        this.elapsedTime = elapsedTime;
    }

    public Double getDistanceTravelled() {
        return distanceTravelled;
    }

    public void setDistanceTravelled(Double distanceTravelled) {
        this.distanceTravelled = distanceTravelled;
    }

    public String getDistanceUnits() {
        return distanceUnits;
    }

    public void setDistanceUnits(String distanceUnits) {
        this.distanceUnits = distanceUnits;
    }

    public Integer getRegenerationScore() {
        return regenerationScore;
    }

    public void setRegenerationScore(Integer regenerationScore) {
        this.regenerationScore = regenerationScore;
    }

    public LastTripResponse.EnergyConsumptionRateBean getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public void setEnergyConsumptionRate(LastTripResponse.EnergyConsumptionRateBean energyConsumptionRate) {
        this.energyConsumptionRate = energyConsumptionRate;
    }

    public String getGearMode() {
        return gearMode;
    }

    public void setGearMode(String gearMode) {
        this.gearMode = gearMode;
    }

    public Double getPercentDrivenElectricOnly() {
        return percentDrivenElectricOnly;
    }

    public void setPercentDrivenElectricOnly(Double percentDrivenElectricOnly) {
        this.percentDrivenElectricOnly = percentDrivenElectricOnly;
    }

    public Double getQuantityofCO2Saved() {
        return quantityofCO2Saved;
    }

    public void setQuantityofCO2Saved(Double quantityofCO2Saved) {
        this.quantityofCO2Saved = quantityofCO2Saved;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public String getConnectedProfileName() {
        return connectedProfileName;
    }

    public void setConnectedProfileName(String connectedProfileName) {
        this.connectedProfileName = connectedProfileName;
    }

    public String getTripId() {
        return tripId;
    }

    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public Long getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(Long travelDate) {
        this.travelDate = travelDate;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    /**
     * Static nested class, so it can be created without an enclosing LastTripResponse. Like the
     * outer class, it starts with both fields null.
     */
    public static class FuelConsumptionRateObjectBean {

        private Double fuelConsumption;
        private String fuelConsumptionUnits;

        public Double getFuelConsumption() {
            return fuelConsumption;
        }

        public void setFuelConsumption(Double fuelConsumption) {
            this.fuelConsumption = fuelConsumption;
        }

        public String getFuelConsumptionUnits() {
            return fuelConsumptionUnits;
        }

        public void setFuelConsumptionUnits(String fuelConsumptionUnits) {
            this.fuelConsumptionUnits = fuelConsumptionUnits;
        }
    }

    /**
     * Keeps a Double battery rate next to a String named energyConsumptionRate; that second value
     * is held as text, not a number, and nothing here parses it.
     */
    public static class EnergyConsumptionRateBean {

        private Double batteryConsumptionRate;
        private String energyConsumptionRate;

        public Double getBatteryConsumptionRate() {
            return batteryConsumptionRate;
        }

        public void setBatteryConsumptionRate(Double batteryConsumptionRate) {
            this.batteryConsumptionRate = batteryConsumptionRate;
        }

        public String getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        public void setEnergyConsumptionRate(String energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }
    }
}
