package com.d2c.d2c_alfa_sdk.ui.home.respone;

import com.d2c.d2c_alfa_sdk.bean.TripListsEntity;

import java.util.ArrayList;

/**
 * One page of trips grouped by day, with the number of records the page holds.
 */
public class TripListResponse {
    private ArrayList<TripListsEntity> data;
    private int numRecords;

    public ArrayList<TripListsEntity> getData() {
        return data;
    }

    public void setData(ArrayList<TripListsEntity> data) {
        this.data = data;
    }

    public int getNumRecords() {
        return numRecords;
    }

    public void setNumRecords(int numRecords) {
        this.numRecords = numRecords;
    }
}
