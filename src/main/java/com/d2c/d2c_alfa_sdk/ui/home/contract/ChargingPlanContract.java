/*
 * The presenter adds nothing to BasePresenter, so the whole charging plan contract lives on the
 * view: a command state envelope, a ChargeScheduleResponse envelope for a saved schedule, a
 * schedule error as plain text, and a no-network signal.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface ChargingPlanContract {
    interface presenter extends BaseContract.BasePresenter<view> {

    }

    interface view extends BaseContract.BaseView {
        /**
         * 网络未连接
         */
        void notNet();

        /**
         * 获取ro状态成功
         */
        void onChargingCommandStateSuccess(BaseResponse<RoStateResponse> respones);

        /**
         * 设置充电计划成功
         */
        void commitPlanScheduleSuccess(BaseResponse<ChargeScheduleResponse> respones);

        void commitPlanScheduleError(String errorMsg);
    }
}
