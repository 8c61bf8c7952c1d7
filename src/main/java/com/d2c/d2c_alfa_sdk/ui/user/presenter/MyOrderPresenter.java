/*
 * Pages through the user's orders and cancels or deletes single orders by id. Each call is bound
 * to the view context's lifecycle, runs on the io scheduler, and sends the whole server response
 * to the matching view method whatever its code. Only the list request reports transport failures,
 * by logging the message and passing it to getOrderListErr.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import android.util.Log;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyOrderContract;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyOrderListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyOrderPresenter implements MyOrderContract.presenter {

    private MyOrderContract.view mView;

    public MyOrderPresenter(MyOrderContract.view view) {
        mView = view;
    }

    @Override
    public void getOrderList(int page,int size) {
        // Page and size are forwarded unchanged; no range is checked here.
        MainCall.getInstance().getOrderList(page,size)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyOrderListResponse>>() {
                    @Override
                    public void success(BaseResponse<MyOrderListResponse> myOrderResponseBaseResponse) {
                        mView.getOrderList(myOrderResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // String.valueOf turns a null message into the text "null", because Log.i
                        // does not accept a null message.
                        Log.i("error",String.valueOf(e.getMessage()));
                        // Unlike the log line, this passes the raw message, which can be null when
                        // the throwable has none.
                        mView.getOrderListErr(e.getMessage());
                    }
                });
    }

    @Override
    public void cancelOrder(String orderId) {
        // The cancel result goes to the view whatever its code, so the view must check it.
        MainCall.getInstance().cancelOrder(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.cancelOrder(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void delOrder(String orderId) {
        // Mirrors cancelOrder: the delete result reaches the view whatever its code.
        MainCall.getInstance().delOrder(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.delOrder(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
