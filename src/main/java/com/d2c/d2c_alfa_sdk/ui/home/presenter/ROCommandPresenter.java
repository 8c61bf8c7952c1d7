/*
 * Sends remote-operation commands for a vehicle and reads their state through three MainCall
 * requests, run on the io scheduler with results delivered on the main thread. Both command
 * methods report success through the same onRoOperateSuccess callback, so the view cannot tell
 * from the callback which of the two answered. Any failure of any of the three calls goes to
 * notNet, and the view receives no detail of the exception.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.RoOperateResponse;
import com.d2c.d2c_alfa_sdk.bean.RoStateResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.ROCommandContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ROCommandPresenter implements ROCommandContract.presenter {
    private ROCommandContract.view mView;

    public ROCommandPresenter(ROCommandContract.view view) {
        mView = view;
    }

    /**
     * The caller supplies the vin here, whereas other presenters in this package read it from
     * DataRoute.
     */
    @Override
    public void getRoOperate(String vin, ControlRequest controlRequest) {
        MainCall.getInstance().getRoOperate(vin,controlRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> response) {
                        mView.onRoOperateSuccess(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        // The exception is dropped at this point; only the fact that a failure
                        // happened reaches the view.
                        mView.notNet();
                    }
                });

    }

    @Override
    public void getRoState(String vin) {
        MainCall.getInstance().getRoState(vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoStateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoStateResponse> response) {
                        mView.onRoStateSuccess(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        mView.notNet();
                    }
                });

    }

    /**
     * This method follows the same flow and callbacks as getRoOperate and differs only in the
     * MainCall method it calls.
     */
    @Override
    public void getRoOperate2(String vin, ControlRequest control) {
        MainCall.getInstance().getRoOperate2(vin,control)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RoOperateResponse>>() {
                    @Override
                    public void success(BaseResponse<RoOperateResponse> response) {
                        mView.onRoOperateSuccess(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        mView.notNet();
                    }
                });

    }
}
