/*
 * Bridges a geofence view and the network layer: each of its three methods sends one request
 * through the shared MainCall instance, runs it on an IO thread, and hands a successful
 * BaseResponse to the matching view method on the Android main thread. The view is the only shared
 * state: it supplies the lifecycle transformer and receives the results. No subscription is
 * stored, so repeated calls run side by side.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class GeofencePresenter implements GeofenceContract.presenter {
    /**
     * Set once by the constructor and used both to bind each request to the view context's
     * lifecycle and to deliver results, so it must be non-null before any request method runs.
     */
    private GeofenceContract.view mView;

    public GeofencePresenter(GeofenceContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getBehaviorInfo() {
        // compose comes before the schedulers, so the transformer from bindToLifecycle wraps the
        // whole request; subscribeOn puts the call on an IO thread and observeOn moves callbacks
        // to the main thread so the view can update its widgets.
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
        // The resultId string goes to MainCall unchanged, with no empty or null check here.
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
