/*
 * Names the mall screen's presenter and view types, adding nothing to the base contract.
 */
package com.d2c.d2c_alfa_sdk.ui.mall;

import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MallContract {
    interface presenter extends BaseContract.BasePresenter<view> {
    }

    interface view extends BaseContract.BaseView {
    }
}
