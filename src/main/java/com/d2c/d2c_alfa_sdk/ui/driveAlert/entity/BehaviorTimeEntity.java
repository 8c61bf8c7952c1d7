package com.d2c.d2c_alfa_sdk.ui.driveAlert.entity;

import java.util.List;

/**
 * The alert times of one day. day is the English day name in capitals ("MONDAY" ...
 * "SUNDAY"); each timing is a start and end time of day as "HH:mm".
 */
public class BehaviorTimeEntity {
    private String day;
    private List<TimingsBean> timings;

    public BehaviorTimeEntity() {
    }

    public BehaviorTimeEntity(String day, List<TimingsBean> timings) {
        this.day = day;
        this.timings = timings;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public List<TimingsBean> getTimings() {
        return timings;
    }

    public void setTimings(List<TimingsBean> timings) {
        this.timings = timings;
    }

    /**
     * A start and end time of day, "HH:mm". An end before the start runs past midnight.
     */
    public static class TimingsBean {
        private String startTime;
        private String endTime;

        public TimingsBean() {
        }

        public TimingsBean(String startTime, String endTime) {
            this.startTime = startTime;
            this.endTime = endTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
