/*
 * Declares a view and presenter pair that adds nothing to the BaseContract base types.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface VFPOIContract {

    interface view extends BaseContract.BaseView {
    }

    interface presenter extends BaseContract.BasePresenter<view> {


    }
}
