/*
 * Holds one int ecoScore, which reads as 0 when it was never set.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

public class ReportScoreResponse {

    private int ecoScore;

    public int getEcoScore() {
        return ecoScore;
    }

    public void setEcoScore(int ecoScore) {
        this.ecoScore = ecoScore;
    }
}
