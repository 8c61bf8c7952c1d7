/*
 * Issues the vehicle position, location, remote-control and favourite-address requests for one
 * view. Each method makes a single MainCall request, binds it to the view's lifecycle, runs it on
 * the IO scheduler and passes the response to the view callback of the same name on the main
 * thread. Position updates and control each have a follow-up polling call that takes a value from
 * the caller (a timeStamp or an eventId). The presenter stores nothing between calls beyond the
 * view, so the view must track those values and drive any repetition. Failure handling differs by
 * call: position and control failures call notNet, a location failure shows a toast, and control
 * polling and the favourite-address calls drop failures without a callback.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.VFContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlPollingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VFPresenter implements VFContract.presenter {

    /**
     * The only state this presenter holds. Every callback and every lifecycle binding goes through
     * it.
     */
    private VFContract.view mView;

    public VFPresenter(VFContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void carPositonUpdate() {
        MainCall.getInstance().carPositonUpdate()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        mView.carPositonUpdate(carPositionUpdateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Any failure, not only a lost connection, reaches the view as notNet,
                        // with no message attached.
                        mView.notNet();
                    }
                });
    }

    @Override
    public void carPositonUpdatePolling(String timeStamp) {
        // timeStamp is passed to MainCall as given. This presenter neither stores nor advances it
        // between polls, so the view must supply each new value.
        MainCall.getInstance().carPositonUpdatePolling(timeStamp)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarPositionUpdateResponse>>() {
                    @Override
                    public void success(BaseResponse<CarPositionUpdateResponse> carPositionUpdateResponseBaseResponse) {
                        mView.carPositonUpdatePolling(carPositionUpdateResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void carLocation() {
        MainCall.getInstance().carLocation()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarLocationResponse>>() {
                    @Override
                    public void success(BaseResponse<CarLocationResponse> carLocationResponseBaseResponse) {
                        mView.carLocation(carLocationResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // A location failure is shown as a toast built from the exception message
                        // instead of going to a view callback, so the view itself is never told
                        // this request ended.
                        ToastUtils.showUpdateToastNew(mView.getCurrentContext(), e.getMessage(), 1);
                    }
                });
    }

    @Override
    public void controlPolling(String eventId) {
        // Each poll is a separate one-shot request, and repeating it is left to the view. A failed
        // poll produces no callback at all, so a polling loop in the view must not depend on one
        // to continue or stop.
        MainCall.getInstance().controlPolling(eventId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ControlPollingResponse>>() {
                    @Override
                    public void success(BaseResponse<ControlPollingResponse> controlPollingResponseBaseResponse) {
                        mView.controlPolling(controlPollingResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    @Override
    public void controlCar(String cmdType, ControlRequest request) {
        // cmdType and the request body are forwarded together. A failure goes to notNet, the same
        // signal the position calls use, so that callback alone does not tell the view which
        // request failed.
        MainCall.getInstance().controlCar(cmdType, request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ControlResponse>>() {
                    @Override
                    public void success(BaseResponse<ControlResponse> response) {
                        mView.controlCar(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void deleteAddressCollect(DeleteCollectRequest request) {
        MainCall.getInstance().deleteAddressCollect(request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse voidBaseResponse) {
                        mView.cancelCollectSuc(voidBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    @Override
    public void addCollect(CollectRequest request) {
        // Adding a favourite returns the same FavoriteAddressResponse type as the list fetch
        // below, but the result reaches the view through addCollect.
        MainCall.getInstance().addCollect(request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> response) {
                        mView.addCollect(response);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }

    @Override
    public void favoriteAddressCollect(String vin) {
        // Only the vin is sent. As with add and delete, a failure here produces no view callback.
        MainCall.getInstance().favoriteAddressCollect(vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> response) {
                        mView.favoriteAddressCollect(response);
                    }

                    @Override
                    public void error(Throwable e) {
                    }
                });
    }
}
