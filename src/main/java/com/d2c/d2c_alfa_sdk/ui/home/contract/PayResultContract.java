/*
 * Declares fetching an order by id and paying it, with OrderInfoResponse and PayOrderResponse
 * envelopes coming back to the view.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface PayResultContract {
    interface view extends BaseContract.BaseView {
        /**
         * 支付订单
         */
        void payOrder(BaseResponse<PayOrderResponse> respone);

        void getOrderInfo(BaseResponse<OrderInfoResponse> respone);

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getOrderInfo(String orderId);
        /**
         * Takes the order id as a second argument next to the PayOrderRequest.
         */
        void payOrder(PayOrderRequest payOrderRequest, String orderId);
    }
}
