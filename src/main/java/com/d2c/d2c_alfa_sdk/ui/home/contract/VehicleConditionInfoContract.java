/*
 * Declares the view and presenter for vehicle condition, charging and health data; each presenter
 * getter takes no arguments and answers through typed success callbacks on the view.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface VehicleConditionInfoContract {

    interface view extends BaseContract.BaseView {
        void onVehicleConditionSuccess(BaseResponse<VehicleConditionResponse> data);//返回用户车辆状态信息.
        void onVehicleConditionError(String message);//如果获取車輛狀態信息出錯

        /**
         * Health info reuses VehicleConditionResponse and has no error callback of its own.
         */
        void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> data);


        void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> data);//返回用户车辆充电状态信息.
        void onChargingInfoError(String message);//如果获取車輛充电状态信息出錯
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getVehicleCondition();

        void getChargingInfo();

        void getHealthInfo();
    }

}
