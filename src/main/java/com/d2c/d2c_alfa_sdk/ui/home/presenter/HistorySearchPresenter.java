/*
 * Fetches the commonly-used address data and passes the response to the view's commonlyAddress
 * method. The request takes no arguments, is bound to the lifecycle of the view's current context,
 * runs on an IO thread and is delivered on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HistorySearchContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HistorySearchPresenter implements HistorySearchContract.presenter{

    private HistorySearchContract.view mView;

    public HistorySearchPresenter(HistorySearchContract.view view) {
        mView = view;
    }

    @Override
    public void commonlyAddress() {
        MainCall.getInstance().commonlyAddress()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HomeCompanyResponse>>() {
                    @Override
                    public void success(BaseResponse<HomeCompanyResponse> response) {
                        // The response is forwarded whole; its code and data are not checked here.
                        mView.commonlyAddress(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
