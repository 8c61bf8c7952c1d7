package com.d2c.d2c_alfa_sdk.bean;

/**
 * One entry of the report wheel. type 1, 2 and 3 are a day, week and month range from
 * startTime to endTime (milliseconds); type 4 is a report-type label held in content.
 */
public class DateWheelBean {

    private String content;
    private int type;
    private long startTime;
    private long endTime;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
