/*
 * Groups four rules, each a BehaviorItemBean that stays null when its key is missing from the
 * payload. Every item has the same fields, so any field a payload leaves out reads as its default:
 * null for text and lists, 0 for thresholdAbsolute, 0.0 for radius.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Driving-behaviour payload of a pushed message. It is parsed by fastjson, which fills it
 * through the setters. Times are "HH:mm" (24-hour) text, days are weekday names such as "MONDAY",
 * radius is in kilometres and thresholdAbsolute in km/h.
 */
public class BehaviorMessageBean {

    private BehaviorItemBean valet;
    private BehaviorItemBean speed;
    private BehaviorItemBean geofence;
    private BehaviorItemBean curfew;

    public BehaviorItemBean getValet() {
        return valet;
    }

    public void setValet(BehaviorItemBean valet) {
        this.valet = valet;
    }

    public BehaviorItemBean getSpeed() {
        return speed;
    }

    public void setSpeed(BehaviorItemBean speed) {
        this.speed = speed;
    }

    public BehaviorItemBean getGeofence() {
        return geofence;
    }

    public void setGeofence(BehaviorItemBean geofence) {
        this.geofence = geofence;
    }

    public BehaviorItemBean getCurfew() {
        return curfew;
    }

    public void setCurfew(BehaviorItemBean curfew) {
        this.curfew = curfew;
    }

    /**
     * Static, so instances need no enclosing BehaviorMessageBean and a parser can create them on
     * their own.
     */
    public static class BehaviorItemBean {

        private String name;
        private List<String> days;
        private String startTime;
        private String endTime;
        /**
         * An int, so a speed such as 80 km/h fits but a fractional one cannot be held.
         */
        private int thresholdAbsolute;
        private double radius;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getDays() {
            return days;
        }

        /**
         * Keeps the caller's list itself, not a copy, so later changes to that list show here.
         */
        public void setDays(List<String> days) {
            this.days = days;
        }

        public String getStartTime() {
            return startTime;
        }

        /**
         * Stored as given; nothing here parses the time or checks it against endTime.
         */
        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getThresholdAbsolute() {
            return thresholdAbsolute;
        }

        public void setThresholdAbsolute(int thresholdAbsolute) {
            this.thresholdAbsolute = thresholdAbsolute;
        }

        public double getRadius() {
            return radius;
        }

        /**
         * E.g. 1.5 means a 1.5 km radius.
         */
        public void setRadius(double radius) {
            this.radius = radius;
        }
    }
}
