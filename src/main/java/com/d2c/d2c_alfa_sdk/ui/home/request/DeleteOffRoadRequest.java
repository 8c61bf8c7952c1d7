/*
 * Holds a list of trip ids, and getTripIds returns a new empty list while none is set.
 */
package com.d2c.d2c_alfa_sdk.ui.home.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteOffRoadRequest {
    private List<String> tripIds;

    public List<String> getTripIds() {
        // When tripIds is null, the new list is not stored, so anything added to it is lost.
        return tripIds==null?new ArrayList<>():tripIds;
    }

    public void setTripIds(List<String> tripIds) {
        this.tripIds = tripIds;
    }
}
