/*
 * Loads the products belonging to one order id and passes the whole response to the view, which is
 * left to check its code. On a transport failure, getMyProductsError receives the throwable's
 * message, which may be null. The request is bound to the view context's lifecycle, runs on the io
 * scheduler and is observed on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyProductContract;
import com.d2c.d2c_alfa_sdk.ui.user.response.MyProductResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyProductPresenter implements MyProductContract.presenter {
    private MyProductContract.view mView;

    public MyProductPresenter(MyProductContract.view view) {
        mView = view;
    }

    @Override
    public void getMyProducts(String orderId) {
        // The order id is forwarded unchanged to select whose products are listed.
        MainCall.getInstance().getMyProducts(orderId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<MyProductResponse>>() {
                    @Override
                    public void success(BaseResponse<MyProductResponse> productResponseBaseResponse) {
                        mView.getMyProducts(productResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getMyProductsError(e.getMessage());
                    }
                });
    }
}
