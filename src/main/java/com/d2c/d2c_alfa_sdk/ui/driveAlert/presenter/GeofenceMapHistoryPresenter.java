/*
 * Keeps a reference to the geofence history view and issues no requests.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapHistoryContract;

/**
 * Holds the view only; the contract requires no methods here.
 */
public class GeofenceMapHistoryPresenter implements GeofenceMapHistoryContract.presenter {

    private GeofenceMapHistoryContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public GeofenceMapHistoryPresenter(GeofenceMapHistoryContract.view  mView) {
        this.mView = mView;
    }
}
