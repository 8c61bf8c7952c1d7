/*
 * Declares a view that learns the RVS state either as a wrapped RvsStateResponse on success or as
 * a plain message on failure, and a presenter whose argument-free getRvsState starts that query.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.RvsStateResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 返回 RVS 状态的契約类
 */

public interface RVSContract {

    interface view extends BaseContract.BaseView {

        void onRvsStateSuccess(BaseResponse<RvsStateResponse> data);

        void onRvsStateError(String errorMessage);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getRvsState();
    }
}
