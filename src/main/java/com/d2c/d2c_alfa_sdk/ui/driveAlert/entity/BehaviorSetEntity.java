package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the drive-alert config call. Only the kinds that are set go out (Gson leaves nulls
 * out), so a screen sends just the list it changed, whole. The geofence list goes under the
 * "geofence" key, as getBehaviorInfo returns it.
 */
public class BehaviorSetEntity {
    private List<BehaviorSpeedEntity> speed;
    private List<BehaviorCurfewEntity> curfew;
    @SerializedName("geofence")
    private List<BehaviorBoundaryEntity> boundary;
    private BehaviorValetEntity valet;

    public List<BehaviorSpeedEntity> getSpeed() {
        return speed;
    }

    public void setSpeed(List<BehaviorSpeedEntity> speed) {
        this.speed = speed;
    }

    public List<BehaviorCurfewEntity> getCurfew() {
        return curfew;
    }

    public void setCurfew(List<BehaviorCurfewEntity> curfew) {
        this.curfew = curfew;
    }

    public List<BehaviorBoundaryEntity> getBoundary() {
        return boundary;
    }

    public void setBoundary(List<BehaviorBoundaryEntity> boundary) {
        this.boundary = boundary;
    }

    public BehaviorValetEntity getValet() {
        return valet;
    }

    public void setValet(BehaviorValetEntity valet) {
        this.valet = valet;
    }
}
