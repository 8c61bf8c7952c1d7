/*
 * Read-only report totals where every figure is a String, even counts such as numTriggers and
 * numTrips. Callers must parse before any arithmetic; for example, a duration of "5400000" is 90
 * minutes.
 */
package com.d2c.d2c_alfa_sdk.bean;

/**
 * Totals of one report range. The figures arrive as text; duration is in milliseconds.
 */
public class ReportDetailListEntity {

    private String distance;
    private String duration;
    private String averageSpeed;
    private String fuelConsumptionRate;
    private String energyConsumptionRate;
    private String numTriggers;
    private String numTrips;
    private TripsCostBean tripsCost;

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public String getFuelConsumptionRate() {
        return fuelConsumptionRate;
    }

    public String getEnergyConsumptionRate() {
        return energyConsumptionRate;
    }

    public String getNumTriggers() {
        return numTriggers;
    }

    public String getNumTrips() {
        return numTrips;
    }

    public TripsCostBean getTripsCost() {
        return tripsCost;
    }

    /**
     * Trip cost keyed by currency: only CNY is held, as text. The whole block is null when
     * tripsCost was never set.
     */
    public static class TripsCostBean {

        private String CNY;

        public String getCNY() {
            return CNY;
        }
    }
}
