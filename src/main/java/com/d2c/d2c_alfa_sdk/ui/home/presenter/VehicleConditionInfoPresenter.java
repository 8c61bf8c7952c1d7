/*
 * Loads the vehicle's condition, health and charging information for one view. Condition and
 * health share the VehicleConditionResponse type but use different endpoints and different view
 * callbacks. Charging picks one of three endpoints from the CarInfoManager flags at the moment of
 * the call. All three endpoints feed the same success and error callbacks, and a missing payload
 * is routed to the error callback. Every request is bound to the view's lifecycle, runs on the IO
 * scheduler and calls back on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.VehicleConditionInfoContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ChargingInfoResponse;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VehicleConditionInfoPresenter implements VehicleConditionInfoContract.presenter {
    private VehicleConditionInfoContract.view mView;

    public VehicleConditionInfoPresenter(VehicleConditionInfoContract.view mView) {
        this.mView = mView;
    }
    @Override
    public void getVehicleCondition() {
        // Both outcomes are forwarded, so the view hears back once per call unless its lifecycle
        // ends first.
        MainCall.getInstance().getVehicleCondition()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> response) {
                        mView.onVehicleConditionSuccess(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The view receives only the exception message, which may be null.
                        mView.onVehicleConditionError(e.getMessage());
                    }
                });
    }

    @Override
    public void getChargingInfo() {
        // isPHEVR2 is checked first, so if both flags are set its endpoint is used. With neither
        // flag set, getChargingInfoPHEV2 is used. The flags are read once per call, so changing
        // them affects only later calls.
        if (CarInfoManager.isPHEVR2) {
            MainCall.getInstance().getChargingInfo()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> response) {
                            // A response whose data is null is sent to the error path even though
                            // the request itself succeeded. Its msg is forwarded so the view can
                            // show it through onChargingInfoError.
                            if (response != null && response.getData() != null) {
                                mView.onChargingInfoSuccess(response);
                            } else {
                                mView.onChargingInfoError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingInfoError(e.getMessage());
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            // Same success and error handling as the first branch; only the endpoint differs.
            MainCall.getInstance().getChargingInfoPHEV3()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> response) {
                            if (response != null && response.getData() != null) {
                                mView.onChargingInfoSuccess(response);
                            } else {
                                mView.onChargingInfoError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingInfoError(e.getMessage());
                        }
                    });
        } else {
            // The fallback endpoint when neither flag is set; its handling matches the two
            // branches above.
            MainCall.getInstance().getChargingInfoPHEV2()
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargingInfoResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargingInfoResponse> response) {
                            if (response != null && response.getData() != null) {
                                mView.onChargingInfoSuccess(response);
                            } else {
                                mView.onChargingInfoError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.onChargingInfoError(e.getMessage());
                        }
                    });
        }
    }

    @Override
    public void getHealthInfo() {
        // Health uses getHomeVehicleHealth with the same response type as getVehicleCondition.
        // Results go to onVehicleHealthInfo, and a failure produces no view callback.
        MainCall.getInstance().getHomeVehicleHealth()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> response) {
                        mView.onVehicleHealthInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
