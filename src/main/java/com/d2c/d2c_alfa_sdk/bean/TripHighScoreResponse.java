/*
 * Carries a single eco score as an int, which is 0 when never set.
 */
package com.d2c.d2c_alfa_sdk.bean;

public class TripHighScoreResponse {

    private int ecoScore;

    public int getEcoScore() {
        return ecoScore;
    }
}
