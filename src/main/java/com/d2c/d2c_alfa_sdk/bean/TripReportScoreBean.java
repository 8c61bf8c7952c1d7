package com.d2c.d2c_alfa_sdk.bean;

/**
 * Holder of the eco score entries of the report chart.
 */
public class TripReportScoreBean {

    public static class EcoTripScoreListBean {

        private int ecoScore;
        private long travelDate;

        public void setEcoScore(int ecoScore) {
            this.ecoScore = ecoScore;
        }

        public void setTravelDate(long travelDate) {
            this.travelDate = travelDate;
        }
    }
}
