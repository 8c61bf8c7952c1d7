/*
 * Submits a charge schedule and queries command state for a save screen, choosing the endpoint
 * from CarInfoManager flags. Schedules check isPHEVR2, then isPHEV2, and otherwise use PHEV3;
 * state queries check isPHEVR2, then isPHEV3, and otherwise use PHEV2. Every call runs on io, is
 * observed on the main thread and is tied to the view's lifecycle. Schedule replies go to
 * commitPlanScheduleSuccess with no check of the response or its data, and schedule errors go to
 * notNet. State replies go to onChargingCommandStateSuccess, and state errors call nothing on the
 * view.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleRequest;
import com.d2c.d2c_alfa_sdk.bean.ChargeScheduleResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ChargingPlanSaveContract;
import com.d2c.d2c_alfa_sdk.utils.CarInfoManager;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChargingPlanSavePresenter implements ChargingPlanSaveContract.presenter {
    /**
     * Set in the constructor; all callbacks and lifecycle bindings use it.
     */
    private ChargingPlanSaveContract.view mView;

    public ChargingPlanSavePresenter(ChargingPlanSaveContract.view view) {
        this.mView = view;
    }

    /**
     * The view has to handle replies with null data, because every reply here reaches
     * commitPlanScheduleSuccess.
     */
    public void chargeSchedule(ChargeScheduleRequest chargeSchedule) {

        // When isPHEVR2 is set, this branch wins even if other flags are set too.
        if (CarInfoManager.isPHEVR2) {
            MainCall.getInstance()
                    .reservationCharging(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {

                            mView.commitPlanScheduleSuccess(response);

                        }

                        @Override
                        public void error(Throwable e) {

                            // Every error from the schedule call is reported as notNet.
                            mView.notNet();
                        }
                    });
        } else if (CarInfoManager.isPHEV2) {
            // Used when isPHEVR2 is false and isPHEV2 is true.
            MainCall.getInstance()
                    .reservationChargingPHEV2(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {


                            mView.commitPlanScheduleSuccess(response);


                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        } else {
            // Fallback for every other case, including when no flag is set.
            MainCall.getInstance()
                    .reservationChargingPHEV3(chargeSchedule)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<ChargeScheduleResponse>>() {
                        @Override
                        public void success(BaseResponse<ChargeScheduleResponse> response) {


                            mView.commitPlanScheduleSuccess(response);


                        }

                        @Override
                        public void error(Throwable e) {
                            mView.notNet();
                        }
                    });
        }


    }

    /**
     * The reply is forwarded unchanged; for example, a car flagged only isPHEV3 reaches
     * getCommandStatusInfoPHEV3, and one with no flag reaches the PHEV2 query.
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

                        // A failed state query makes no call on the view.
                        @Override
                        public void error(Throwable e) {

                        }
                    });
        } else if (CarInfoManager.isPHEV3) {
            // isPHEV3 is checked here, whereas chargeSchedule checks isPHEV2 at this point.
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

                        }
                    });
        }

    }
}
