/*
 * Sends a geofence behavior setting and queries the result of an earlier one by id, passing each
 * successful response to the view. Requests run on an IO thread, return on the main thread and
 * stop with the view's lifecycle, so a closed screen gets no callback.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceContentContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Its two requests are the same as those of the curfew content presenter, here reported to the
 * geofence view.
 */
public class GeofenceContentPresenter implements GeofenceContentContract.presenter {

    private GeofenceContentContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public GeofenceContentPresenter(GeofenceContentContract.view  mView) {
        this.mView = mView;
    }

    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */

    @Override
    public void setBehaviorStatus(BehaviorSetEntity upBean) {
        // The setting is sent unchanged; the view receives the response on the main thread.
        MainCall.getInstance().setBehaviorStatus(upBean)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorSetResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> baseResponse) {
                        // The view gets the whole response, including any status it needs to
                        // check.
                        mView.setBehaviorStatus(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String id) {
        // The id is passed to MainCall as is; each call makes one request.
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
