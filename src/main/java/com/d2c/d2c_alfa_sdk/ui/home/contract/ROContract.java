/*
 * Pairs a view that receives two wrapped server replies, one for a control command and one for
 * polling its status, with a presenter that adds nothing to BaseContract.BasePresenter.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlPollingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 描述: RO control 设置的契约类
 */
public interface ROContract {

    interface view extends BaseContract.BaseView {
        void controlCarResponse(BaseResponse<ControlResponse> response);//控车信息

        void controlPollingResponse(BaseResponse<ControlPollingResponse> response);//控车状态信息
    }

    interface presenter extends BaseContract.BasePresenter<view> {
    }
}
