/*
 * Declares remote command calls keyed by VIN: a command send with a ControlRequest, a second send
 * method with the same parameters, and a state query. On success the view gets RoOperateResponse
 * or RoStateResponse envelopes. On failure it gets error text, and notNet signals a missing
 * network.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface ROCommandContract {
    interface view extends BaseContract.BaseView {
        /**
         * 网络未连接
         */
        void notNet();

        /**
         * 获取ro状态成功
         * @param respones
         */
        void onRoStateSuccess(BaseResponse<RoStateResponse> respones);

        /**
         * 获取ro状态报错
         * @param errorMsg
         */
        void onRoStateError(String errorMsg);

        /**
         * 远程指令控制（扩展数据下发）
         * @param respones
         */
        void onRoOperateSuccess(BaseResponse<RoOperateResponse> respones);

        /**
         * 远程指令控制（扩展数据下发）异常
         * @param errorMsg
         */
        void onRoOperateError(String errorMsg);

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getRoOperate(String vin, ControlRequest controlRequest);

        void getRoState(String vin);

        /**
         * Has the same parameter types as getRoOperate; the view declares only one success and one
         * error callback for operate results.
         */
        void getRoOperate2(String vin, ControlRequest control);
    }
}
