/*
 * Declares a health summary query and a detail query by code and VIN, with view callbacks carrying
 * VehicleConditionResponse for the summary and HealthDeatilBean for the detail, plus a no-network
 * signal. getHealthInfo takes no argument, so this interface does not choose the car it reports
 * on.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.HealthDeatilBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 健康车况
 */
public interface HealthContract {
    interface presenter extends BaseContract.BasePresenter<VFContract.view> {
        void getHealthInfo();

        void getHealthDetail(String code, String VIN);
    }

    interface view extends BaseContract.BaseView {
        /**
         * 网络未连接
         */
        void notNet();

        /**
         * 获取车辆车况surround_vihecle_condition状态
         *
         * @param respones 结果集
         */
        void onVehicleHealthInfo(BaseResponse<VehicleConditionResponse> respones);

        /**
         * 获取车辆车况surround_vihecle_condition详情状态
         *
         * @param respones 结果集
         */
        void onVehicleHealthDetail(BaseResponse<HealthDeatilBean> respones);

    }
}
