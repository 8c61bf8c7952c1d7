package com.d2c.d2c_alfa_sdk.bean;

/**
 * One off-road trip in the history list. startTime is a millisecond timestamp as text.
 * select, showTopLine and showBottomLine are list state set by the screen.
 */
public class OffRoadPage {

    private String tripId;
    private String tripName;
    private String startTime;
    private boolean select;
    private boolean showTopLine;
    private boolean showBottomLine;

    public String getTripId() {
        return tripId;
    }

    public String getTripName() {
        return tripName;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }
}
