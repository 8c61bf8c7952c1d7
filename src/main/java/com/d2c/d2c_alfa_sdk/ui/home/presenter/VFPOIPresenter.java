/*
 * Stores the view it is given and issues no requests of its own.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.ui.home.contract.VFPOIContract;

public class VFPOIPresenter implements VFPOIContract.presenter {

    private VFPOIContract.view mView;

    public VFPOIPresenter(VFPOIContract.view mView) {
        this.mView = mView;
    }
}
