/*
 * The presenter asks for the car list with a single int argument, and the view gets either the
 * CarListResponse envelope or an error message as plain text.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface FlowCarListContract {
    interface view extends BaseContract.BaseView {
        /**
         * 获取车辆列表
         */
        void getCarList(BaseResponse<CarListResponse> respone);

        /**
         * 获取车辆列表报错
         */
        void getCarListError(String errorMsg);

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getCarList(int datas);
    }
}
