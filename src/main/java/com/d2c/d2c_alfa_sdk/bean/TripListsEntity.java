/*
 * Day group read from the server, plus three flags the list flips. The flags default to false, so
 * a new group starts closed with neither line drawn.
 */
package com.d2c.d2c_alfa_sdk.bean;

import java.util.List;

/**
 * Trips of one day. open, needShowTopLine and needShowBottomLine are list state set by the
 * trip list, not by the server.
 */
public class TripListsEntity {

    private long startTime;
    /**
     * numFavouriteTrips is its own field, not counted from trips, so it can differ from the number
     * of trips whose getIsFavouriteTrip is true.
     */
    private int numFavouriteTrips;
    private List<TripEntity> trips;
    private boolean open;
    private boolean needShowTopLine;
    private boolean needShowBottomLine;

    public long getStartTime() {
        return startTime;
    }

    public int getNumFavouriteTrips() {
        return numFavouriteTrips;
    }

    public List<TripEntity> getTrips() {
        return trips;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isNeedShowTopLine() {
        return needShowTopLine;
    }

    public void setNeedShowTopLine(boolean needShowTopLine) {
        this.needShowTopLine = needShowTopLine;
    }

    public boolean isNeedShowBottomLine() {
        return needShowBottomLine;
    }

    public void setNeedShowBottomLine(boolean needShowBottomLine) {
        this.needShowBottomLine = needShowBottomLine;
    }
}
