/*
 * MVP contract for the order list: the presenter pages through orders by page and size, and
 * cancels or deletes by order id. The view gets each response in the method of the same name, and
 * list failures as a message string.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.ui.user.response.MyOrderListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MyOrderContract {
    interface view extends BaseContract.BaseView{
        void getOrderList(BaseResponse<MyOrderListResponse> entity);
        void getOrderListErr(String errmsg);
        void cancelOrder(BaseResponse entity);
        void delOrder(BaseResponse entity);
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getOrderList(int page, int size);
        void cancelOrder(String orderId);
        void delOrder(String orderId);
    }
}
