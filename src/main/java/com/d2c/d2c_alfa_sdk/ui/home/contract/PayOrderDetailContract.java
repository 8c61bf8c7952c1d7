/*
 * Covers one order on a single screen: the presenter can fetch the order by id, create one from a
 * CreateOrderRequest and pay with a PayOrderRequest. The view has one typed callback for each, and
 * no error callbacks are declared.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.CreateOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.request.CreateOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface PayOrderDetailContract {
    interface view extends BaseContract.BaseView {
        /**
         * 获取订单详情
         *
         * @param respone
         */
        void getOrderInfo(BaseResponse<OrderInfoResponse> respone);

        /**
         * 创建订单
         *
         * @param respone
         */
        void createOrder(BaseResponse<CreateOrderResponse> respone);

        /**
         * 支付订单
         *
         * @param respone
         */
        void payOrder(BaseResponse<PayOrderResponse> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getOrderInfo(String orderId);
        /**
         * Takes only the request object, unlike the pay-result contract, whose payOrder also takes
         * a separate order id.
         */
        void payOrder(PayOrderRequest payOrderRequest);
        void createOrder(CreateOrderRequest createOrderRequest);
    }
}
