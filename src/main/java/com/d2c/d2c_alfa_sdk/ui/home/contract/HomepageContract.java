/*
 * Declares the home screen's presenter and view. The presenter has one entry point per request,
 * taking ids, a DIN, a page number, a map or request objects, and returns nothing, so results come
 * back on the view. Most view methods take a BaseResponse envelope of a typed body. Failures
 * arrive as separate methods with an error code and message, a message alone, or no arguments, and
 * notNet signals a missing network.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.LatestOffRoadResponse;
import com.d2c.d2c_alfa_sdk.bean.ReportListBean;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.SystemMessageResponse;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarCapacityResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

import java.util.Map;

/**
 * 主页
 */
public interface HomepageContract {

    /**
     * Every method returns void, so outcomes reach the screen only through the view interface
     * below.
     */
    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * Selects a car by DIN; the view has getCarDetailSuc for the CarDetailEntity body and
         * getCarDetailError with an int code and message.
         */
        void getCarDetail(String din);
        void getCarLocation();
        void checkExist();
        /**
         * Takes a page number, unlike getCarDetail and getCarByDin, which name one car.
         */
        void getCarList(int page);
        /**
         * The caller picks the map's keys and values; the view's getCarInfoSuc and getCarInfoErr
         * carry no data back.
         */
        void getCarInfo(Map<String, String> map);
        /**
         * Takes a user id string; the count comes back to the view as a plain String rather than
         * an envelope.
         */
        void getMsgCount(String uin);
        /**
         * Takes no car id, while carPositonUpdatePolling takes one; the view has a separate
         * callback for each, both with a CarPositionUpdateResponse body.
         */
        void carPositonUpdate();
        void getCarByDin();
        void getVehicleCondition();
        void getLatestOffRoad();
        /**
         * getRoOperate and getRoOperate2 take the same id and ControlRequest; onRoOperateSuccess
         * and controlCarResponse on the view both carry RoOperateResponse.
         */
        void getRoOperate(String id, ControlRequest request);
        void getRoOperate2(String id, ControlRequest request);
        /**
         * Looks up state by id; onRoStateSuccess and controlPollingResponse on the view both carry
         * RoStateResponse.
         */
        void getRoState(String id);
        void carPositonUpdatePolling(String carId);
        void getBehaviorInfo();
        void setBehaviorStatus(BehaviorSetEntity behaviorSetEntity);
        /**
         * Takes a task id as text; the view's failure callback for this query has no arguments, so
         * no error detail reaches it.
         */
        void getBehaviorStatusResult(String taskId);
        void getSvlMode();
        void getSvlPhone();
        void getToken();
        void getReportInfo();
        void getVRCHealth();
        /**
         * The view answers with an untyped BaseResponse in setCurrentCar, or with
         * setCurrentCarFailed, which has no arguments.
         */
        void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity);
        void getSystemMessage();
        void getChargingInfo();
        void immediateCharge();
        void getChargingCommandStatus(String id);
    }

    /**
     * Callbacks come in three shapes: a BaseResponse envelope of a typed body, a bare value such
     * as the message count String or a SystemMessageResponse, and failures with a code and
     * message, a message alone, or nothing.
     */
    interface view extends BaseContract.BaseView {

        /**
         * 网络未连接
         */
        void notNet();

        /**
         * 获取Token成功
         */
        void getTokenSuc();

        /**
         * 获取Token错误
         *
         * @param errorMsg
         */
        void getTokenErr(String errorMsg);

        /**
         * 获取车辆列表
         *
         * @param respones 车辆列表
         */
        void getCarList(BaseResponse<CarListResponse> respones);

        /**
         * 获取车辆详情
         *
         * @param respones 车辆详情
         */
        void getCarDetailSuc(BaseResponse<CarDetailEntity> respones);

        /**
         * 获取车辆详情错误
         *
         * @param code 错误code
         * @param msg  错误信息
         */
        void getCarDetailError(int code, String msg);

        /**
         * 设置当前车
         *
         * @param respones
         */
        void setCurrentCar(BaseResponse respones);

        /**
         * 设置当前车错误
         */
        void setCurrentCarFailed();

        /**
         * 更新用户信息和车辆信息
         */
        void getCarInfoSuc();

        /**
         * 车辆信息更新错误
         */
        void getCarInfoErr();

        /**
         * 获取车辆位置
         *
         * @param respones
         */
        void getCarLocationSuc(BaseResponse<CarLocationResponse> respones);

        /**
         * 获取车辆位置报错
         *
         * @param code 错误code
         * @param msg  错误信息
         */
        void getCarLocationError(int code, String msg);

        /**
         * 授权检测
         */
        void checkExistError();

        /**
         * The flag is a boxed Boolean, which can hold null; unboxing null throws
         * NullPointerException.
         */
        void checkExistSuc(Boolean isAuthorize);

        /**
         * 获取车辆通过车辆din
         */
        void getCarByDinSuccess(BaseResponse<CarCapacityResponse> carCapacityResponse);

        /**
         * 获取车辆通过车辆din
         */
        void getCarByDinError(String errorMsg);

        /**
         * 获取扩展指令state
         *
         * @param respone
         */
        void onRoStateSuccess(BaseResponse<RoStateResponse> respone);

        /**
         * 获取车辆车况surround_vihecle_condition状态
         *
         * @param respones 结果集
         */
        void getVRCHealth(BaseResponse<VehicleConditionResponse> respones);

        /**
         * 获取车辆车况surround_vihecle_condition状态
         * 报错
         *
         * @param errorMsg
         */
        void getVehicleConditionErr(String errorMsg);

        /**
         * 获取车辆车况surround_vihecle_condition详情状态
         *
         * @param respones 结果集
         */
        void getVehicleConditionSuc(BaseResponse<VehicleConditionResponse> respones);

        /**
         * 获取车辆信息流
         *
         * @param respones
         */
        void carPositonUpdateSuc(BaseResponse<CarPositionUpdateResponse> respones);

        /**
         * 获取 车辆信息流 轮询
         *
         * @param respones 车辆信息（循环轮询）
         */
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> respones);

        /**
         * 远程指令控制成功
         *
         * @param respone
         */
        void onRoOperateSuccess(BaseResponse<RoOperateResponse> respone);

        /**
         * Carries the same RoOperateResponse body as onRoOperateSuccess, and this view declares no
         * error counterpart for it.
         */
        void controlCarResponse(BaseResponse<RoOperateResponse> homepageResponse);

        /**
         * Carries the same RoStateResponse body as onRoStateSuccess.
         */
        void controlPollingResponse(BaseResponse<RoStateResponse> homepageResponse);

        /**
         * 获取驾驶预警状态查询
         */
        void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> respone);

        /**
         * 获取驾驶预警状态查询失败
         */
        void getBehaviorStatusResultError();

        /**
         * 驾驶预警状态设置
         */
        void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> respone);

        /**
         * 获取驾驶预警无感知信息
         */
        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> respone);

        /**
         * 获取消息记录数量的Response
         */
        void getMsgCountSuccess(String count);

        /**
         * 获取最近一次路线回放数据成功
         */
        void onLatestOffRoadInfo(BaseResponse<LatestOffRoadResponse> response);

        /**
         * 车险报案里列表 回调
         */
        void onReportInfo(BaseResponse<ReportListBean> response);

        /**
         * Failure side of onReportInfo, with message text only.
         */
        void onReportInfoError(String msg);

        /**
         * 获取系统消息成功
         */
        void getSystemMessage(SystemMessageResponse systemMessageResponse);

        /**
         * 获取系统消息失败
         */
        void getSystemMessageFailed(String errorMsg);

        /**
         * 查询SVL免提电话
         */
        void getSvlPhone(BaseResponse<SvlPhoneResponse> respone);

        /**
         * 查询SVL模式
         */
        void getSvlMode(BaseResponse<SvlResponse> respone);

        /**
         * 充电状态信息及充电计划
         */
        void onChargingInfoSuccess(BaseResponse<ChargingInfoResponse> respone);
    }
}
