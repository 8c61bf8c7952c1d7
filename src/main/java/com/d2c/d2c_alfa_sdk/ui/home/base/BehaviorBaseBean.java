package com.d2c.d2c_alfa_sdk.ui.home.base;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorTimeEntity;

import java.util.List;

/**
 * What the speed, geofence and curfew alert rules share: a name, whether the rule is on,
 * whether it alerts at all times (recurringAlert) or only on its weekly times, and those times,
 * one entry per day. MyTimeCommonCheckUtil reads rules of every kind through this type.
 */
public class BehaviorBaseBean {
    private String name;
    private boolean active;
    private boolean recurringAlert;
    private List<BehaviorTimeEntity> times;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isRecurringAlert() {
        return recurringAlert;
    }

    public void setRecurringAlert(boolean recurringAlert) {
        this.recurringAlert = recurringAlert;
    }

    public List<BehaviorTimeEntity> getTimes() {
        return times;
    }

    public void setTimes(List<BehaviorTimeEntity> times) {
        this.times = times;
    }
}
