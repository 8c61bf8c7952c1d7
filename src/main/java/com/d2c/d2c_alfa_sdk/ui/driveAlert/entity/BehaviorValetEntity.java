package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

/**
 * The valet-parking alert: when active it alerts once the car leaves a circle of radius
 * (in radiusUnits, the screens use "KILOMETERS") around where valet mode was switched on.
 */
public class BehaviorValetEntity {
    private String name;
    private boolean active;
    private float radius;
    private String radiusUnits;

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

    public float getRadius() {
        return radius;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public String getRadiusUnits() {
        return radiusUnits;
    }

    public void setRadiusUnits(String radiusUnits) {
        this.radiusUnits = radiusUnits;
    }
}
