/*
 * MVP contract for the products of one order: the presenter fetches by order id, and the view gets
 * either the MyProductResponse or an error message.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.ui.user.response.MyProductResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MyProductContract {
    interface view extends BaseContract.BaseView{
        void getMyProducts(BaseResponse<MyProductResponse> entity);
        void getMyProductsError(String errmsg);

    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getMyProducts(String orderId);
    }
}
