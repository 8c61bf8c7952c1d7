/*
 * Submits a charge schedule and queries command state for the view, choosing the endpoint from the
 * CarInfoManager vehicle flags. chargeSchedule tries isPHEVR2, then isPHEV2, and otherwise uses
 * the PHEV3 call. chargingCommandState tries isPHEVR2, then isPHEV3, and otherwise uses the PHEV2
 * call, so the two methods fall back to different variants when no flag matches. Every stream runs
 * on io, is observed on the main thread and ends with the view's lifecycle. Schedule replies with
 * data go to commitPlanScheduleSuccess, replies without data go to commitPlanScheduleError with
 * the server message, and errors go to notNet.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleRequest;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ChargingPlanContract;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChargingPlanPresenter implements ChargingPlanContract.presenter {
    /**
     * Kept for the presenter's lifetime and used both for the lifecycle binding and for every
     * result callback.
     */
    private ChargingPlanContract.view mView;

    public ChargingPlanPresenter(ChargingPlanContract.view view) {
        this.mView = view;
    }

    /**
     * The flags are read on each call, so changing CarInfoManager between calls switches the
     * endpoint.
     */
    public void chargeSchedule(ChargeScheduleRequest chargeSchedule) {

        // PHEVR2 is checked first; if it and isPHEV2 were both true, only reservationCharging
        // would run.
        if (CarInfoManager.isPHEVR2) {

            MainCall.getInstance()
                    .reservationCharging(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {
                            if (response != null) {

                                // A reply whose data is null counts as a failure even though the
                                // call completed, and its message is passed on instead.
                                if (response.getData() != null) {
                                    mView.commitPlanScheduleSuccess(response);

                                } else {
                                    mView.commitPlanScheduleError(response.getMsg());
                                }


                            } else {
                                mView.commitPlanScheduleError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {

                            // Every error handed to this observer is reported through notNet.
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV2) {
            // Used when isPHEVR2 is false and isPHEV2 is true; replies and errors are routed the
            // same way as in the PHEVR2 branch.
            MainCall.getInstance()
                    .reservationChargingPHEV2(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {
                            if (response != null) {

                                if (response.getData() != null) {
                                    mView.commitPlanScheduleSuccess(response);

                                } else {
                                    mView.commitPlanScheduleError(response.getMsg());
                                }


                            } else {
                                mView.commitPlanScheduleError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else {
            // Reached whenever neither isPHEVR2 nor isPHEV2 is set, whether isPHEV3 is set or no
            // flag is.
            MainCall.getInstance()
                    .reservationChargingPHEV3(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {
                            if (response != null) {

                                if (response.getData() != null) {
                                    mView.commitPlanScheduleSuccess(response);

                                } else {
                                    mView.commitPlanScheduleError(response.getMsg());
                                }


                            } else {
                                mView.commitPlanScheduleError(response.getMsg());
                            }
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        }


    }

    /**
     * Queries the state of an issued command by its id; the reply is forwarded without looking at
     * its data, and errors go to notNet.
     */
    public void chargingCommandState(String commandId) {
        if (CarInfoManager.isPHEVR2) {

            MainCall.getInstance()
                    .getCommandStatusInfo(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> response) {
                            mView.onChargingCommandStateSuccess(response);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV3) {

            // This branch tests isPHEV3, unlike chargeSchedule, so here the default case below is
            // the PHEV2 query.
            MainCall.getInstance()
                    .getCommandStatusInfoPHEV3(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> response) {
                            mView.onChargingCommandStateSuccess(response);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else {
            // Default state query, used when neither isPHEVR2 nor isPHEV3 is set.
            MainCall.getInstance()
                    .getCommandStatusInfoPHEV2(commandId)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                        @Override
                        public void success(BaseResponse<RoStateResponse> response) {
                            mView.onChargingCommandStateSuccess(response);
                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        }

    }
}
