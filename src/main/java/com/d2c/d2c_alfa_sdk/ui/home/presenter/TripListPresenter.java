/*
 * Requests a list of trips using query parameters built by the caller. It reports either the
 * response or a bare failure signal to the view. The request runs on the IO scheduler, is bound to
 * the view's lifecycle and calls back on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.util.Log;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripListContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

public class TripListPresenter implements TripListContract.presenter {

    private TripListContract.view mView;

    public TripListPresenter(TripListContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getTripList(Map<String,Object> map) {
        // The map is handed to MainCall as received. This presenter adds no keys, so the caller
        // decides every query parameter.
        MainCall.getInstance().getTripList(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripListResponse>>() {
                    @Override
                    public void success(BaseResponse<TripListResponse> tripListResponseBaseResponse) {
                        mView.getTripList(tripListResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                        // The view's error callback carries no message; the cause appears only in
                        // the log line above.
                        mView.getTripListError();
                    }
                });
    }
}
