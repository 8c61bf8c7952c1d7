/*
 * Drives an overspeed warning view through three requests on the shared MainCall instance: writing
 * a behavior setting, reading a status result by id, and fetching behavior info. Each call
 * composes the view context's lifecycle transformer, does its network work on an IO thread and
 * delivers the successful BaseResponse to the matching view method on the main thread. The view is
 * the only shared state; nothing is cached, and each call opens a new subscription.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.OverspeedWarningContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OverspeedWarningPresenter implements OverspeedWarningContract.presenter {
    /**
     * Held for the presenter's lifetime; it supplies getCurrentContext for lifecycle binding and
     * receives all three kinds of result.
     */
    private OverspeedWarningContract.view mView;

    public OverspeedWarningPresenter(OverspeedWarningContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity entity) {
        MainCall.getInstance().setBehaviorStatus(entity).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> result) {
                        mView.setBehaviorStatus(result);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String resultId) {
        // Results arrive asynchronously, so the view's getBehaviorStatusResult runs later on the
        // main thread, after this method has returned.
        MainCall.getInstance().getBehaviorStatusResult(resultId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> result) {
                        mView.getBehaviorStatusResult(result);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getBehaviorInfo() {
        // Takes no arguments, so what is requested is decided entirely by MainCall; the response,
        // typed as BehaviorInfoEntity, goes to the view's getBehaviorInfo.
        MainCall.getInstance().getBehaviorInfo().compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> result) {
                        mView.getBehaviorInfo(result);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
