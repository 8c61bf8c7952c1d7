/*
 * Presenter for an overspeed warning content view with two requests: one sends a
 * BehaviorSetEntity, the other looks up a result by id. Each call builds a fresh subscription on
 * the shared MainCall instance, runs it on an IO thread and passes the successful BaseResponse to
 * the view method of the same name on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.OverspeedWarningContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OverspeedWarningContentPresenter implements OverspeedWarningContentContract.presenter{
    /**
     * The presenter's only state; it provides the lifecycle transformer that each request is
     * composed with and receives every success callback.
     */
    private OverspeedWarningContentContract.view mView;

    public OverspeedWarningContentPresenter(OverspeedWarningContentContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity entity) {
        // The entity goes to MainCall as given; because this method is void, the view receives the
        // BehaviorSetResultEntity response only later, through success.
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
        // The resultId is forwarded unchanged.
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
}
