/*
 * Asks the server for a payment's status by passing the three identifiers straight through
 * MainCall. The request runs on the io scheduler, and the untyped response reaches the view on the
 * main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayInnerBrowserContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayInnerBrowserPresenter implements PayInnerBrowserContract.presenter {
    private PayInnerBrowserContract.view mView;

    public PayInnerBrowserPresenter(PayInnerBrowserContract.view view) {
        mView = view;
    }

    @Override
    public void checkPayStatus(String pid, String orderNo, String trancode) {
        // The request is composed with the transformer from the view's current context before the
        // schedulers are set, so the view must still have a current context when this is called.
        MainCall.getInstance().checkPayStatus(pid, orderNo, trancode).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.checkPayStatus(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }
}
