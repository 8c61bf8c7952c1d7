/*
 * Has the same view callbacks as the charging plan contract minus the schedule error one, with a
 * presenter that adds nothing to BasePresenter; a failed schedule commit has no callback of its
 * own here.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface ChargingPlanSaveContract {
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
    }
}
