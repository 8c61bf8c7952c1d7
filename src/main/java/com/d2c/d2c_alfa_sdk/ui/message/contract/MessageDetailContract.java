/*
 * Declares the callbacks a message-detail view receives: token, car info, car detail, order info
 * and hotline results, plus failure hooks for car info and car detail. The presenter interface
 * adds nothing beyond the base presenter, so the request methods live on the presenter class
 * itself.
 */
package com.d2c.d2c_alfa_sdk.ui.message.contract;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.message.response.CallCenterPhoneResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MessageDetailContract {
    interface view extends BaseContract.BaseView {

        void getTokenSuc();

        void getCarInfoSuc();

        void getCarInfoErr();

        void getCarDetailSuc(BaseResponse<CarDetailEntity> response);


        void getCarDetailError(int errorCode, String errorMessage);

        void getOrderInfo(BaseResponse<OrderInfoResponse> response);

        /**
         * 获取客服热线
         */
        void getCallCenterPhone(BaseResponse<CallCenterPhoneResponse> response);


    }

    interface presenter extends BaseContract.BasePresenter<view> {

    }
}
