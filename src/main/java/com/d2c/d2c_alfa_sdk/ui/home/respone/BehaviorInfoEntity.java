/*
 * Holds a uin, a din, a timestamp and a nested ConfigBean. ConfigBean groups a valet entity with
 * lists of boundary, curfew and speed entities and three lists of BehaviorCommonTimeLongBean. The
 * outer id getters return an empty string for null or empty values. ConfigBean returns a new empty
 * list for its three entity lists when they are null. The three time lists and valet have no such
 * fallback and can return null, so callers must check them.
 */
package com.d2c.d2c_alfa_sdk.ui.home.respone;

import android.text.TextUtils;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorBoundaryEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCommonTimeLongBean;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorCurfewEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSpeedEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorValetEntity;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BehaviorInfoEntity {
    private String uin;
    private String din;
    private ConfigBean config;
    /**
     * timestamp is a primitive long, so a missing value reads as 0.
     */
    private long timestamp;

    public String getUin() {
        // TextUtils.isEmpty is true for both null and an empty string, so the result is the stored
        // uin or an empty string, never null.
        return TextUtils.isEmpty(uin) ? "" : uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getDin() {
        return TextUtils.isEmpty(din) ? "" : din;
    }

    public void setDin(String din) {
        this.din = din;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Static, so it can be created without an enclosing BehaviorInfoEntity instance.
     */
    public static class ConfigBean {
        private BehaviorValetEntity valet;

        /**
         * Gson maps the JSON key geofence onto this field, so the key does not match the Java name
         * boundary or its accessors.
         */
        @SerializedName("geofence")
        private List<BehaviorBoundaryEntity> boundary;
        private List<BehaviorCurfewEntity> curfew;
        private List<BehaviorSpeedEntity> speed;
        private List<BehaviorCommonTimeLongBean> speedTimeList;
        private List<BehaviorCommonTimeLongBean> boundaryTimeList;
        private List<BehaviorCommonTimeLongBean> curfewTimeList;

        public List<BehaviorCommonTimeLongBean> getSpeedTimeList() {
            return speedTimeList;
        }

        public void setSpeedTimeList(List<BehaviorCommonTimeLongBean> speedTimeList) {
            this.speedTimeList = speedTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getBoundaryTimeList() {
            return boundaryTimeList;
        }

        public void setBoundaryTimeList(List<BehaviorCommonTimeLongBean> boundaryTimeList) {
            this.boundaryTimeList = boundaryTimeList;
        }

        public List<BehaviorCommonTimeLongBean> getCurfewTimeList() {
            return curfewTimeList;
        }

        public void setCurfewTimeList(List<BehaviorCommonTimeLongBean> curfewTimeList) {
            this.curfewTimeList = curfewTimeList;
        }

        public List<BehaviorBoundaryEntity> getBoundary() {
            // A null field gives a new empty list on each call, and that list is not stored, so
            // items added to it are lost; call setBoundary to keep a list.
            return boundary == null ? new ArrayList<BehaviorBoundaryEntity>() : boundary;
        }

        public void setBoundary(List<BehaviorBoundaryEntity> boundary) {
            this.boundary = boundary;
        }

        public List<BehaviorCurfewEntity> getCurfew() {
            return curfew == null ? new ArrayList<BehaviorCurfewEntity>() : curfew;
        }

        public void setCurfew(List<BehaviorCurfewEntity> curfew) {
            this.curfew = curfew;
        }

        public List<BehaviorSpeedEntity> getSpeed() {
            return speed == null ? new ArrayList<BehaviorSpeedEntity>() : speed;
        }

        public void setSpeed(List<BehaviorSpeedEntity> speed) {
            this.speed = speed;
        }

        public BehaviorValetEntity getValet() {
            return valet;
        }

        public void setValet(BehaviorValetEntity valet) {
            this.valet = valet;
        }
    }
}
