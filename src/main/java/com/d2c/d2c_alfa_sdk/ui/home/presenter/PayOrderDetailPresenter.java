/*
 * Serves an order-detail payment screen with three independent requests: loading an order's info
 * by id, creating an order, and paying one. Each goes through MainCall on the io scheduler and is
 * answered on the main thread. The presenter keeps no state besides the view, so the view decides
 * the order of calls, for example creating an order before paying it; nothing here chains one
 * request to another. Each success response is passed unchanged to the view method named like the
 * presenter method.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.PayOrderDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.CreateOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.PayOrderRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CreateOrderResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.PayOrderResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayOrderDetailPresenter implements PayOrderDetailContract.presenter {

    /**
     * The view is the callback target and, through getCurrentContext, the source of the lifecycle
     * transformer for every request.
     */
    private PayOrderDetailContract.view mView;

    public PayOrderDetailPresenter(PayOrderDetailContract.view view) {
        mView = view;
    }

    @Override
    public void getOrderInfo(String orderId) {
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
    public void payOrder(PayOrderRequest payOrderRequest) {
        // This method returns right after subscribing. The PayOrderResponse arrives later through
        // payOrder on the view, so a caller cannot read the result synchronously.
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

    @Override
    public void createOrder(CreateOrderRequest createOrderRequest) {
        // This method builds its own compose chain, as the others do. The three methods share no
        // code, so a change to threading or lifecycle handling has to be made in each of them.
        MainCall.getInstance().createOrder(createOrderRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CreateOrderResponse>>() {
                    @Override
                    public void success(BaseResponse<CreateOrderResponse> response) {
                        mView.createOrder(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }
}
