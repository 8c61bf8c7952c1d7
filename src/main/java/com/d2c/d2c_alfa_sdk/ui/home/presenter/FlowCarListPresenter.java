/*
 * Loads a car list for an integer argument and hands the raw response to the view, or passes the
 * error message on failure. The request is tied to the lifecycle of the view's current context,
 * runs on an IO thread and reports on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowCarListContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowCarListPresenter implements FlowCarListContract.presenter {

    private FlowCarListContract.view mView;

    public FlowCarListPresenter(FlowCarListContract.view view) {
        mView = view;
    }

    @Override
    public void getCarList(int datas) {
        MainCall.getInstance().getCarList(datas)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> response) {
                        // The response code is not inspected here; any reply that reaches success
                        // is forwarded whole.
                        mView.getCarList(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getCarListError(e.getMessage());
                    }
                });
    }
}
