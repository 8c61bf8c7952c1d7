/*
 * Loads the behavior configuration for the alert-type screen and passes the successful response to
 * the view. The request runs on an IO thread, the result comes back on the main thread, and the
 * subscription ends with the view's lifecycle.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.DriveAlterTypeContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds only the view; it has one request and no state of its own.
 */
public class DriveAlterTypePresenter implements DriveAlterTypeContract.presenter {

    private DriveAlterTypeContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public DriveAlterTypePresenter(DriveAlterTypeContract.view  mView) {
        this.mView = mView;
    }

    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */


    @Override
    public void getBehaviorInfo() {
        // The same request as in the curfew presenter, delivered to this screen's view.
        MainCall.getInstance().getBehaviorInfo()
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorInfoEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> baseResponse) {
                        // The full response is handed over; checking its status and data is left
                        // to the view.
                        mView.getBehaviorInfo(baseResponse);

                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }
}
