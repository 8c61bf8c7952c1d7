/*
 * The presenter checks a payment by pid, order number and transaction code, and the view receives
 * an untyped BaseResponse, so only its envelope fields can be read.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface PayInnerBrowserContract {

    interface view extends BaseContract.BaseView {
        /**
         * 检查订单支付状态
         */
        void checkPayStatus(BaseResponse respones);

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void checkPayStatus(String pid, String orderNo, String trancode);
    }
}
