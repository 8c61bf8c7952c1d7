/*
 * Supplies the geofence map screen with the car's location, its details and position updates,
 * passing each successful response to the matching view callback. Each request runs on an IO
 * thread, is delivered on the main thread and is disposed when the view's lifecycle ends.
 * carPositonUpdate takes no argument, while carPositonUpdatePolling takes a request id; both
 * deliver the same response type to separate callbacks.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.GeofenceMapContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds no state besides the view, so the calls can be made in any order and repeated.
 */
public class GeofenceMapPresenter implements GeofenceMapContract.presenter {

    private GeofenceMapContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public GeofenceMapPresenter(GeofenceMapContract.view  mView) {
        this.mView = mView;
    }

    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */


    @Override
    public void carPositonUpdatePolling(String requestId) {
        // The requestId is sent unchanged; each call makes one request, so repeated polling means
        // calling this again.
        MainCall.getInstance().carPositonUpdatePolling(requestId)
                .compose(mView.getCurrentContext().<BaseResponse<CarPositionUpdateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                        mView.carPositonUpdatePolling(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getCarDetail(String din) {
        // The din is wrapped in a GetCarDetailPostEntity because MainCall takes a request body,
        // not a bare string.
        GetCarDetailPostEntity mGetCarDetailPostEntity = new GetCarDetailPostEntity();
        mGetCarDetailPostEntity.setDin(din);
        // The response comes back on the main thread and is passed to the view unchanged.
        MainCall.getInstance().getCarDetail(mGetCarDetailPostEntity)
                .compose(mView.getCurrentContext().<BaseResponse<CarDetailEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> baseResponse) {
                        mView.getCarDetail(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void carLocation() {
        // Takes no arguments; MainCall decides which car is asked about.
        MainCall.getInstance().getCarLocation()
                .compose(mView.getCurrentContext().<BaseResponse<CarLocationResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void success(BaseResponse<CarLocationResponse> baseResponse) {
                        mView.carLocation(baseResponse);;

                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void carPositonUpdate() {
        // The same response type as the polling call, but delivered to the view's carPositonUpdate
        // callback, so the view can tell the two apart.
        MainCall.getInstance().carPositonUpdate()
                .compose(mView.getCurrentContext().<BaseResponse<CarPositionUpdateResponse>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> baseResponse) {
                        mView.carPositonUpdate(baseResponse);
                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }
}
