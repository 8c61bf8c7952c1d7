package com.d2c.d2c_alfa_sdk.bean;

import java.io.Serializable;

/**
 * One weekday circle of a charging plan: weekDay is its label, type 1 marks it picked and 0
 * not picked. Lists of these travel in an Intent, hence Serializable.
 */
public class ChargingPlanDateBean implements Serializable {

    private String weekDay;
    private int type;

    public String getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
