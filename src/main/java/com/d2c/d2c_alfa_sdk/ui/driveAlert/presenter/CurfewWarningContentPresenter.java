/*
 * Sends a behavior setting to the server and queries the result of an earlier setting, passing
 * each successful response to the view. Both calls run the request on an IO thread, deliver it on
 * the Android main thread and are tied to the view's lifecycle.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.CurfewWarningContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Has no state of its own beyond the view; each call starts a separate request.
 */
public class CurfewWarningContentPresenter  implements CurfewWarningContentContract.presenter {

    private CurfewWarningContentContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public CurfewWarningContentPresenter(CurfewWarningContentContract.view  mView) {
        this.mView = mView;
    }

    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */


    @Override
    public void setBehaviorStatus(BehaviorSetEntity upBean) {
        // MainCall builds the request; bindToLifecycle from the view's current context disposes it
        // when that lifecycle ends, so success is not delivered to a view that is gone.
        MainCall.getInstance().setBehaviorStatus(upBean)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorSetResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> baseResponse) {
                        // Hands the whole response to the view, which does its own checks on
                        // status and data.
                        mView.setBehaviorStatus(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String id) {
        // The id names the earlier setting whose outcome is wanted; it is passed to MainCall as
        // given.
        MainCall.getInstance().getBehaviorStatusResult(id)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> baseResponse) {
                        mView.getBehaviorStatusResult(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }
}
