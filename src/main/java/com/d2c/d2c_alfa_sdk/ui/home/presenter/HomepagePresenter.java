/*
 * Drives the home screen by running one remote request per method and handing the outcome to the
 * matching HomepageContract.view callback. Each request goes through MainCall, except the token
 * request, which uses TokenCall. Every chain is bound to the view's lifecycle with
 * bindToLifecycle, runs on the io scheduler and delivers on the Android main thread. Some
 * callbacks also write to the shared DataRoute store: getToken saves "userid" and "token",
 * getCarInfo saves "din" and "vin" and sets ReportConstant.ENGINE_TYPE, and getCarDetail saves
 * "carInfo". getLatestOffRoad and getReportInfo read "userid" and "vin" back when they are called,
 * so they use whatever those keys hold at that moment. The charging calls pick their endpoints
 * from the CarInfoManager model flags.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarInfoDataEntity;
import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.LatestOffRoadResponse;
import com.d2c.d2c_alfa_sdk.bean.ReportListBean;
import com.d2c.d2c_alfa_sdk.bean.ReportListRequst;
import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.bean.SystemMessageResponse;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.constant.ReportConstant;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.net.TokenCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HomepageContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarCapacityResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlPhoneResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.SvlResponse;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.TXSharedPreferencesUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no state besides the view. Every method calls mView.getCurrentContext() as it builds its
 * chain, so the view must return a usable context whenever any method here is called.
 */
public class HomepagePresenter implements HomepageContract.presenter {

    /**
     * Receives every result from this presenter. It is set once in the constructor and never
     * replaced. Because each chain is bound to the view context's lifecycle, callbacks stop once
     * that lifecycle ends.
     */
    HomepageContract.view mView;

    /**
     * Only stores the view. No request starts until one of the methods below is called.
     */
    public HomepagePresenter(HomepageContract.view view) {
        this.mView = view;
    }

    /**
     * 获取车辆信息
     */
    @Override
    public void getCarDetail(String din) {
        // The body carries only the din passed in. Nothing from DataRoute is added to it.
        GetCarDetailPostEntity entity = new GetCarDetailPostEntity();
        entity.setDin(din);
        // compose ties the subscription to the view's lifecycle, subscribeOn(io) keeps the network
        // call off the main thread, and observeOn(mainThread) lets the callbacks update the UI
        // directly. Every other method below repeats this chain.
        MainCall.getInstance().getCarDetail(entity).compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
            @Override
            public void success(BaseResponse<CarDetailEntity> response) {
                // The view gets the response even when its data is null, so getCarDetailSuc must
                // cope with an empty payload itself.
                mView.getCarDetailSuc(response);
                // Only a non-null payload is cached under "carInfo", so an empty result leaves any
                // earlier cached detail in DataRoute untouched.
                if (response.getData() != null) {
                    DataRoute.getInstance().insertData("carInfo", response.getData());
                }
            }

            @Override
            public void error(Throwable e) {
                // Every failure is reduced to code -1 and an empty message, and the throwable
                // itself is not passed on.
                mView.getCarDetailError(-1, "");
            }
        });

    }

    /**
     * 获取位置信息
     */
    @Override
    public void getCarLocation() {
        MainCall.getInstance().getCarLocation().compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
            @Override
            public void success(BaseResponse<CarLocationResponse> response) {
                // Success and error are split on the payload. A response with null data goes to
                // getCarLocationError with the server's code, so getCarLocationSuc only receives a
                // response that has data.
                if (response != null) {
                    if (response.getData() != null) {
                        mView.getCarLocationSuc(response);
                    } else {
                        mView.getCarLocationError(response.getCode(), "");
                    }
                } else {
                    mView.getCarLocationError(response.getCode(), "");
                }
            }

            @Override
            public void error(Throwable e) {
                // A failed request is reported as a network problem through notNet, the fallback
                // that most methods in this class share.
                mView.notNet();
            }
        });
    }

    /**
     * 查询用户车辆状态
     */
    @Override
    public void checkExist() {
        MainCall.getInstance().checkExist().compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CheckExistEntity>>() {
            @Override
            public void success(BaseResponse<CheckExistEntity> response) {
                // Success needs both code 0 and non-null data. Missing either one gives
                // checkExistError with no details, while failed requests go to notNet, which lets
                // the view tell a server refusal from a connection problem.
                if (response.getCode() == 0) {
                    if (response.getData() != null) {
                        // Only the exist value reaches the view, not the whole response.
                        mView.checkExistSuc(response.getData().getExist());
                    } else {
                        mView.checkExistError();
                    }
                } else {
                    mView.checkExistError();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }


    /**
     * 获取车辆列表
     *
     * @param page
     */
    @Override
    public void getCarList(int page) {
        // This class keeps no paging state, so the caller supplies each page number.
        MainCall.getInstance().getCarList(page).compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
            @Override
            public void success(BaseResponse<CarListResponse> response) {

                if (response != null) {
                    // The response is forwarded without any check of its code or data, so the view
                    // decides whether the list is usable.
                    mView.getCarList(response);
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }


    /**
     * 获取车辆详情
     */
    @Override
    public void getCarInfo(Map<String, String> map) {
        // The map is sent exactly as given, and no keys are added here.
        MainCall.getInstance().getCarInfo(map).compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarInfoDataEntity>>() {
            @Override
            public void success(BaseResponse<CarInfoDataEntity> response) {
                if (response != null) {

                    if (response.getData() != null) {
                        // Saving din and vin makes them available to later DataRoute readers. For
                        // example, getLatestOffRoad and getReportInfo read "vin" when they build
                        // their requests.
                        DataRoute.getInstance().insertData("din", response.getData().getDin());
                        DataRoute.getInstance().insertData("vin", response.getData().getVin());
                        // ENGINE_TYPE is a static field, so this overwrites the value for every
                        // reader in the process, and the latest successful call wins.
                        ReportConstant.ENGINE_TYPE = response.getData().getEngineType();
                        // The callback carries no data, so consumers read the stored din, vin and
                        // engine type rather than the response.
                        mView.getCarInfoSuc();
                    } else {
                        mView.getCarInfoErr();
                    }
                } else {
                    mView.getCarInfoErr();
                }
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }

    /**
     * Only code 0 with non-null data reaches the view, with the data converted to text. Other
     * codes, null data and network errors produce no callback at all.
     */
    @Override
    public void getMsgCount(String uin) {
        MainCall.getInstance().getMsgCount(uin).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        if (response.getCode() == 0 && response.getData() != null) {
                            mView.getMsgCountSuccess(response.getData().toString());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * 获取车辆位置信息
     */
    @Override
    public void carPositonUpdate() {
        // Starts a position refresh. Its results go to carPositonUpdateSuc, separate from the
        // id-based carPositonUpdatePolling below.
        MainCall.getInstance().carPositonUpdate().compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
            @Override
            public void success(BaseResponse<CarPositionUpdateResponse> response) {
                // The whole response is forwarded with no check of code or data.
                mView.carPositonUpdateSuc(response);
            }

            @Override
            public void error(Throwable e) {
                mView.notNet();
            }
        });
    }

    /**
     * 获取车辆续航
     */
    @Override
    public void getCarByDin() {
        MainCall.getInstance().getCarByDin().compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<CarCapacityResponse>>() {
            @Override
            public void success(BaseResponse<CarCapacityResponse> response) {
                // A response with null data is reported through getCarByDinError with the server's
                // message. A failed request passes the throwable's message instead, which can be
                // null.
                if (response != null && response.getData() != null) {
                    mView.getCarByDinSuccess(response);
                } else {
                    mView.getCarByDinError(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                mView.getCarByDinError(e.getMessage());
            }
        });
    }

    /**
     * 获取车辆状态
     */
    @Override
    public void getVehicleCondition() {
        // Handles results the same way as getCarByDin: null data sends the server message to the
        // error callback, and a failed request sends the exception message.
        MainCall.getInstance().getVehicleCondition().compose(mView.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
            @Override
            public void success(BaseResponse<VehicleConditionResponse> response) {
                if (response != null && response.getData() != null) {
                    mView.getVehicleConditionSuc(response);
                } else {
                    mView.getVehicleConditionErr(response.getMsg());
                }
            }

            @Override
            public void error(Throwable e) {
                mView.getVehicleConditionErr(e.getMessage());
            }
        });
    }

    /**
     * 获取最新离线信息
     */
    @Override
    public void getLatestOffRoad() {
        // Both values are read from DataRoute at call time, so they reflect the latest getToken
        // and getCarInfo results or anything else stored under these keys. A value stored under
        // either key that is not a String would throw ClassCastException on these casts.
        String userId = (String) DataRoute.getInstance().getData("userid");
        String vin = (String) DataRoute.getInstance().getData("vin");
        MainCall.getInstance().getLatestOffRoad(userId, vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LatestOffRoadResponse>>() {
                    @Override
                    public void success(BaseResponse<LatestOffRoadResponse> response) {
                        // The response is forwarded unchecked, and only a failed request turns
                        // into notNet.
                        mView.onLatestOffRoadInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /***********************************************
     * 操作远控指令
     *********************************************/
    @Override
    public void getRoOperate(String id, ControlRequest request) {
        // Sends a remote-control command for the given id. The response reaches onRoOperateSuccess
        // whatever its code.
        MainCall.getInstance().getRoOperate(id, request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> response) {
                        mView.onRoOperateSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getRoOperate2(String id, ControlRequest request) {
        // Same handling as getRoOperate but through MainCall's second operate endpoint. Both
        // report to onRoOperateSuccess, so the view cannot tell which endpoint answered.
        MainCall.getInstance().getRoOperate2(id, request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> response) {
                        mView.onRoOperateSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /***********************************************
     * 充电状态信息、立即充电及其指令状态: PHEVR2 / PHEV3 / 其他(PHEV2) 各用一组接口
     *********************************************/
    @Override
    public void getChargingInfo() {
        (CarInfoManager.isPHEVR2 ? MainCall.getInstance().getChargingInfo()
                : CarInfoManager.isPHEV3 ? MainCall.getInstance().getChargingInfoPHEV3() : MainCall.getInstance().getChargingInfoPHEV2())
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                    // All three charging-info endpoints share ChargingInfoResponse, so the view
                    // handles every model the same way.
                    @Override
                    public void success(BaseResponse<ChargingInfoResponse> response) {
                        // Only a non-null payload reaches the view. Null data produces no
                        // callback, and failures are only logged, so the view gets no signal in
                        // either case.
                        if (response != null && response.getData() != null) {
                            mView.onChargingInfoSuccess(response);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        Log.i("HomepagePresenter", "getChargingInfo(): " + e.getMessage());
                    }
                });
    }

    @Override
    public void immediateCharge() {
        // The body is an empty map. The endpoint choice checks isPHEVR2 first, so if both flags
        // are set the PHEVR2 call is used; isPHEV3 is checked next, and every other car falls
        // through to the PHEV2 call. getChargingInfo and getChargingCommandStatus use the same
        // order.
        Map<String, String> request = new HashMap<>();
        (CarInfoManager.isPHEVR2 ? MainCall.getInstance().immediateCharge(request)
                : CarInfoManager.isPHEV3 ? MainCall.getInstance().immediateChargePHEV3(request) : MainCall.getInstance().immediateChargePHEV2(request))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> response) {
                        // Charging commands report through onRoOperateSuccess, just like
                        // remote-control commands, so one view callback handles both.
                        mView.onRoOperateSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /**
     * Looks up a charging command by id with the same flag order as immediateCharge. The result
     * goes to onRoStateSuccess, which getRoState also uses.
     */
    @Override
    public void getChargingCommandStatus(String id) {
        (CarInfoManager.isPHEVR2 ? MainCall.getInstance().getCommandStatusInfo(id)
                : CarInfoManager.isPHEV3 ? MainCall.getInstance().getCommandStatusInfoPHEV3(id) : MainCall.getInstance().getCommandStatusInfoPHEV2(id))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> response) {
                        mView.onRoStateSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /***********************************************
     * 获得远控详情
     *********************************************/
    @Override
    public void getRoState(String id) {
        // Queries a remote-control command's state by id and reports through the same
        // onRoStateSuccess callback as the charging command status.
        MainCall.getInstance().getRoState(id)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> response) {
                        mView.onRoStateSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void carPositonUpdatePolling(String carId) {
        // Queries the position refresh by car id. It uses a callback separate from
        // carPositonUpdate, so the view can tell the two results apart.
        MainCall.getInstance().carPositonUpdatePolling(carId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> response) {
                        mView.carPositonUpdatePolling(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getBehaviorInfo() {
        // The behavior info response is forwarded unchecked, and a failed request goes to notNet.
        MainCall.getInstance().getBehaviorInfo().compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> response) {
                        mView.getBehaviorInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity behaviorSetEntity) {
        // Sends the behavior settings and forwards the result entity unchecked. Only a failed
        // request turns into notNet.
        MainCall.getInstance().setBehaviorStatus(behaviorSetEntity).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> response) {
                        mView.setBehaviorStatus(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });

    }

    @Override
    public void getBehaviorStatusResult(String taskId) {
        // Reads the outcome for the given taskId. This is the only behavior call whose failures go
        // to a dedicated error callback instead of notNet.
        MainCall.getInstance().getBehaviorStatusResult(taskId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> response) {
                        mView.getBehaviorStatusResult(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getBehaviorStatusResultError();
                    }
                });
    }

    @Override
    public void getSvlMode() {
        // Failures are dropped, and no view callback fires, so the view only hears about
        // successful responses.
        MainCall.getInstance().getSvlMode().compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SvlResponse>>() {
                    @Override
                    public void success(BaseResponse<SvlResponse> response) {
                        mView.getSvlMode(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getSvlPhone() {
        // The argument is a fixed string, not a value read from DataRoute. As with getSvlMode,
        // errors are dropped without any callback.
        MainCall.getInstance().getSvlPhone("ALFA").compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SvlPhoneResponse>>() {
                    @Override
                    public void success(BaseResponse<SvlPhoneResponse> response) {
                        mView.getSvlPhone(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * Token获取
     */
    @Override
    public void getToken() {
        // The "d2ctoken" value in DataRoute is preferred. An empty or missing value falls back to
        // shared preferences, and a stored value that is not a CharSequence would fail the cast.
        String value;
        if (!TextUtils.isEmpty((CharSequence) DataRoute.getInstance().getData("d2ctoken"))) {
            value = (String) DataRoute.getInstance().getData("d2ctoken");
        } else {
            value = TXSharedPreferencesUtils.getValue("d2ctoken");
        }
        TokenPostEntity entity = new TokenPostEntity(value);
        // The client id comes from GetHostUtils, and this request goes through TokenCall rather
        // than MainCall.
        TokenCall.getInstance().getToken(GetHostUtils.getClientId(), entity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> response) {
                        // Code 0, non-null data and a non-empty identifier must all hold before
                        // anything is stored. Otherwise getTokenErr gets an empty message, while a
                        // failed request passes the exception message, which can be null.
                        if (response.getCode() == 0 && response.getData() != null && !TextUtils.isEmpty(response.getData().getIdentifier())) {
                            TokenEntity data = response.getData();
                            // The identifier becomes "userid", which getLatestOffRoad and
                            // getReportInfo later read. The usersig is stored under "token".
                            DataRoute.getInstance().insertData("userid", data.getIdentifier());
                            DataRoute.getInstance().insertData("token", data.getUsersig());
                            mView.getTokenSuc();
                        } else {
                            mView.getTokenErr("");
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getTokenErr(e.getMessage());
                    }
                });
    }

    /**
     * 车辆报告
     */

    @Override
    public void getReportInfo() {
        // Paging is fixed at pageNum 0 and pageSize 10 with queryType 1, so every call asks for
        // the same first page.
        ReportListRequst reportListRequst = new ReportListRequst();
        reportListRequst.setPageNum(0);
        reportListRequst.setPageSize(10);
        reportListRequst.setQueryType(1);
        // userid and vin are read from DataRoute at call time, the same keys getToken and
        // getCarInfo write.
        reportListRequst.setUin((String) DataRoute.getInstance().getData("userid"));
        reportListRequst.setVin((String) DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getReportPageList(reportListRequst)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportListBean>>() {
                    @Override
                    public void success(BaseResponse<ReportListBean> response) {
                        // The report list is forwarded unchecked, so the view handles non-zero
                        // codes and empty lists itself.
                        mView.onReportInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The view is notified before logging. String.valueOf turns a null message
                        // into the text "null", so the log call cannot fail on it.
                        mView.onReportInfoError(e.getMessage());
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });

    }

    /***********************************************
     * 获取车辆健康度
     *********************************************/
    @Override
    public void getVRCHealth() {
        // Reuses VehicleConditionResponse but reports through getVRCHealth rather than
        // getVehicleConditionSuc, which keeps the two results apart in the view.
        MainCall.getInstance().getHomeVehicleHealth().compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> response) {
                        mView.getVRCHealth(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    /***********************************************
     * 设置当前车型
     *********************************************/
    @Override
    public void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity) {
        // The raw BaseResponse is forwarded unchecked, so a server refusal still reaches
        // setCurrentCar. Only a failed request triggers setCurrentCarFailed.
        MainCall.getInstance().setCurrentCar(getCarDetailPostEntity).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.setCurrentCar(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.setCurrentCarFailed();
                    }
                });
    }

    /***********************************************
     * 获取通知消息
     *********************************************/
    @Override
    public void getSystemMessage() {
        // The URL comes from GetHostUtils. The response is SystemMessageResponse itself rather
        // than a BaseResponse wrapper, and it is forwarded with no checks.
        MainCall.getInstance().getSystemMessage(GetHostUtils.getSystemMessageUrl())
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<SystemMessageResponse>() {
                    @Override
                    public void success(SystemMessageResponse response) {
                        mView.getSystemMessage(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getSystemMessageFailed(e.getMessage());
                    }
                });
    }
}
