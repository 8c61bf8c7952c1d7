/*
 * Fetches a vehicle's RVS state once per call, reading the vin from DataRoute at call time. The
 * request runs on the io scheduler with callbacks on the main thread. Success passes the typed
 * response to the view; failure passes only the exception message.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.RvsStateResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.RVSContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RVSPresenter implements RVSContract.presenter {

    private RVSContract.view mView;

    public RVSPresenter(RVSContract.view view) {
        mView = view;
    }


    @Override
    public void getRvsState() {
        // The cast yields null if "vin" was never stored, and that null is sent as it is.
        String vin = (String) DataRoute.getInstance().getData("vin");
        MainCall.getInstance().getRvsState(vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RvsStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RvsStateResponse> response) {
                        mView.onRvsStateSuccess(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        // The message from getMessage() may be null, so onRvsStateError must
                        // accept a null argument.
                        mView.onRvsStateError(ex.getMessage());
                    }
                });
    }
}
