/*
 * Declares the map screen's requests: car detail by din, the car's location, and a position update
 * with no arguments. carPositonUpdatePolling takes a requestId. Its reply comes through its own
 * view callback, whose response type is the same as that of carPositonUpdate.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface GeofenceMapContract {

    interface view extends BaseContract.BaseView {
        void getCarDetail(BaseResponse<CarDetailEntity> baseResponse);
        void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> response);
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> response);
        void carLocation(BaseResponse<CarLocationResponse> response);
    }

    interface presenter extends BaseContract.BasePresenter<GeofenceMapContract.view> {
        void carPositonUpdatePolling(String requestId);
        void getCarDetail(String din);
        void carLocation();
        void carPositonUpdate();
    }
}
