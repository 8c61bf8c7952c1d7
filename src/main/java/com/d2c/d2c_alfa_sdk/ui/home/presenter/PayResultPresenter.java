/*
 * Backs a payment-result screen that can reload an order's info by id and submit a payment. Both
 * use MainCall, with the work on the io scheduler and the response passed unchanged to the view on
 * the main thread. They are the same two MainCall calls the order-detail presenter makes, answered
 * here through this screen's contract.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayResultContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayResultPresenter implements PayResultContract.presenter {
    /**
     * The field is package-private rather than private, so other classes in this package can read
     * or replace the view.
     */
    PayResultContract.view mView;

    public PayResultPresenter(PayResultContract.view view) {
        mView = view;
    }

    @Override
    public void getOrderInfo(String orderId) {
        // The order id goes straight to MainCall without checks, so an empty or null id reaches
        // the request as it is.
        MainCall.getInstance().getOrderInfo(orderId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OrderInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<OrderInfoResponse> response) {
                        mView.getOrderInfo(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }




    @Override
    public void payOrder(PayOrderRequest payOrderRequest, String orderId) {
        MainCall.getInstance().payOrder(payOrderRequest).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PayOrderResponse>>() {
                    @Override
                    public void success(BaseResponse<PayOrderResponse> response) {
                        mView.payOrder(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }
}
