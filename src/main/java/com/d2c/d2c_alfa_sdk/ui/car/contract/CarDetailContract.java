/*
 * Defines the car-detail view/presenter pair: the presenter is typed to this view, which receives
 * the detail response and the set-current-car result.
 */
package com.d2c.d2c_alfa_sdk.ui.car.contract;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CarDetailContract {

    interface presenter extends BaseContract.BasePresenter<view> {
    }

    interface view extends BaseContract.BaseView {
        void getCarDetail(BaseResponse<CarDetailEntity> response);

        void setCurrentCar(BaseResponse response);
    }
}
