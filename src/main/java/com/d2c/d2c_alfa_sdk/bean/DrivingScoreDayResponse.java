/*
 * Holds one day's driving score reply: a SummaryBean of per-category scores and consumption
 * figures, a start and end time, a tips string and a nested list of EcoTripScoreListBean trip
 * entries. Unlike the car list beans, none of these getters substitutes defaults. Most numbers are
 * boxed, so an unset value reads back as null. None of these classes implements Serializable.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

public class DrivingScoreDayResponse {

    private String tips;
    private SummaryBean summary;
    /**
     * A boxed Long, so an unset time is null; assigning getStartTime() to a long then throws
     * NullPointerException on unboxing.
     */
    private Long startTime;
    private Long endTime;
    /**
     * A list of lists of trip entries. The outer list, any inner list and any element can each be
     * null, because the getter returns the field as stored. No method here orders or regroups the
     * entries.
     */
    private List<List<EcoTripScoreListBean>> ecoTripScoreList;

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }

    public List<List<EcoTripScoreListBean>> getEcoTripScoreList() {
        // Returns the stored reference, so changes to the returned lists change this object;
        // returns null when never set.
        return ecoTripScoreList;
    }

    public void setEcoTripScoreList(List<List<EcoTripScoreListBean>> ecoTripScoreList) {
        this.ecoTripScoreList = ecoTripScoreList;
    }

    public Long getStartTime() {
        return startTime;
    }

    public void setStartTime(Long startTime) {
        this.startTime = startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public static class SummaryBean {

        /**
         * Every Integer and Double here is null until set. For example, int s =
         * summary.getSpeedScore(); throws NullPointerException when speedScore was never set, so
         * check for null before unboxing.
         */
        private Integer accelerationScore;
        private Integer decelerationScore;
        private Integer speedScore;
        private Integer shiftingScore;
        /**
         * fuelConsumptionRate holds an Integer, while fuelConsumptionRateObject holds a float with
         * its own unit string. The two are stored separately and nothing converts between them.
         */
        private Integer fuelConsumptionRate;
        private FuelConsumptionRateObjectBean fuelConsumptionRateObject;
        private Integer averageSpeed;
        private String speedUnits;
        private Integer elapsedTime;
        private Double distanceTravelled;
        private String distanceUnits;
        private Integer regenerationScore;
        /**
         * consumptionUnits and gearMode are typed as Object, so any value can be stored. Callers
         * must test the runtime type with instanceof before casting, or a wrong cast throws
         * ClassCastException.
         */
        private Object consumptionUnits;
        private Object gearMode;
        private Integer quantityofCO2Saved;
        /**
         * Holds the EnergyConsumptionRateBean object, not a number; the bean's own String field of
         * the same name is a separate value.
         */
        private EnergyConsumptionRateBean energyConsumptionRate;
        private Integer percentDrivenElectricOnly;
        private Integer ecoScore;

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

        public Integer getFuelConsumptionRate() {
            return fuelConsumptionRate;
        }

        public void setFuelConsumptionRate(Integer fuelConsumptionRate) {
            this.fuelConsumptionRate = fuelConsumptionRate;
        }

        public FuelConsumptionRateObjectBean getFuelConsumptionRateObject() {
            return fuelConsumptionRateObject;
        }

        public void setFuelConsumptionRateObject(FuelConsumptionRateObjectBean fuelConsumptionRateObject) {
            this.fuelConsumptionRateObject = fuelConsumptionRateObject;
        }

        public Integer getAverageSpeed() {
            return averageSpeed;
        }

        public void setAverageSpeed(Integer averageSpeed) {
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

        public EnergyConsumptionRateBean getEnergyConsumptionRate() {
            return energyConsumptionRate;
        }

        public void setEnergyConsumptionRate(EnergyConsumptionRateBean energyConsumptionRate) {
            this.energyConsumptionRate = energyConsumptionRate;
        }

        public Object getConsumptionUnits() {
            return consumptionUnits;
        }

        public void setConsumptionUnits(Object consumptionUnits) {
            this.consumptionUnits = consumptionUnits;
        }

        public Object getGearMode() {
            return gearMode;
        }

        public void setGearMode(Object gearMode) {
            this.gearMode = gearMode;
        }

        public Integer getPercentDrivenElectricOnly() {
            return percentDrivenElectricOnly;
        }

        public void setPercentDrivenElectricOnly(Integer percentDrivenElectricOnly) {
            this.percentDrivenElectricOnly = percentDrivenElectricOnly;
        }

        public Integer getQuantityofCO2Saved() {
            return quantityofCO2Saved;
        }

        public void setQuantityofCO2Saved(Integer quantityofCO2Saved) {
            this.quantityofCO2Saved = quantityofCO2Saved;
        }

        /**
         * fuelConsumption is a primitive float, so an unset value reads 0.0f rather than null, and
         * 0 cannot be told apart from not set. The unit comes as a separate free-form String that
         * is null until set.
         */
        public static class FuelConsumptionRateObjectBean {

            private float fuelConsumption;
            private String fuelConsumptionUnits;

            public float getFuelConsumption() {
                return fuelConsumption;
            }

            public void setFuelConsumption(float fuelConsumption) {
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
         * Pairs a String energyConsumptionRate with a float batteryConsumptionRate. When unset,
         * the float reads 0.0f while the String reads null.
         */
        public static class EnergyConsumptionRateBean {

            private String energyConsumptionRate;
            private float batteryConsumptionRate;

            public float getBatteryConsumptionRate() {
                return batteryConsumptionRate;
            }

            public void setBatteryConsumptionRate(float batteryConsumptionRate) {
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

    /**
     * A trip entry. select and id are primitives (false and 0 by default), while travelDate and
     * ecoScore are boxed and null by default. select is a plain mutable flag with no link to any
     * other field.
     */
    public static class EcoTripScoreListBean {
        private boolean select;
        private String tripId;
        private Long travelDate;
        private Integer ecoScore;
        private int id;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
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

        public Integer getEcoScore() {
            return ecoScore;
        }

        public void setEcoScore(Integer ecoScore) {
            this.ecoScore = ecoScore;
        }
    }
}
