/*
 * Connects a valet parking view to three network requests on the shared MainCall instance: reading
 * behavior info, sending a BehaviorSetEntity, and reading a result by id. Each request is composed
 * with the view context's lifecycle transformer, subscribed on an IO thread and observed on the
 * Android main thread, where a successful BaseResponse is handed unchanged to the view method of
 * the same name. Only the view is shared state, and no disposable is kept.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.ValetParkingContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ValetParkingPresenter implements ValetParkingContract.presenter {
    /**
     * Assigned in the constructor and never replaced; each request reads it twice, once for the
     * lifecycle transformer and once inside success.
     */
    private ValetParkingContract.view mView;

    public ValetParkingPresenter(ValetParkingContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getBehaviorInfo() {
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

    @Override
    public void setBehaviorStatus(BehaviorSetEntity entity) {
        // Because compose, subscribeOn and observeOn come in this order, the request runs on an IO
        // thread while success runs on the main thread.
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
        // The id is forwarded unchanged; any check on its value is left to the caller or to
        // MainCall.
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
