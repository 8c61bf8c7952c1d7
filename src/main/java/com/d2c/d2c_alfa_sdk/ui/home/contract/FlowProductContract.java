/*
 * The presenter takes a billing type and a tabs string, and the view gets an AllFlowResponse
 * envelope, with notNet as a separate signal when there is no network.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.AllFlowResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface FlowProductContract {
    interface view extends BaseContract.BaseView {
        /**
         * 网络不可用状态
         */
        void notNet();

        /**
         * 获取流量产品列表
         */
        void getFlows(BaseResponse<AllFlowResponse> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getFlows(String billingtype, String tabs);
    }
}
