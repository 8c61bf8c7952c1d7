/*
 * Declares an empty view and presenter pair that adds no methods beyond BaseContract's.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface GeofenceMapHistoryContract {

    interface view extends BaseContract.BaseView {
    }

    interface presenter extends BaseContract.BasePresenter<GeofenceMapHistoryContract.view> {
    }
}
