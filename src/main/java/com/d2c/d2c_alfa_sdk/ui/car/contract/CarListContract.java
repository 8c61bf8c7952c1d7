/*
 * Pairs a presenter with a view that receives the car list response and the result of setting the
 * current car, like the detail contract.
 */
package com.d2c.d2c_alfa_sdk.ui.car.contract;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CarListContract {


    interface presenter extends BaseContract.BasePresenter<CarListContract.view> {
    }

    interface view extends BaseContract.BaseView {
        void getCarList2(BaseResponse<CarListResponse> response);

        void setCurrentCar(BaseResponse response);
    }
}
