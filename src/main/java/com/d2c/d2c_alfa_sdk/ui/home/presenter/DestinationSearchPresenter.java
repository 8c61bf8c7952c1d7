/*
 * Sends a collect request through MainCall and passes the full BaseResponse, wrapper included, to
 * the view's addCollect. The presenter keeps the view given to its constructor and uses it twice
 * per call: to bind the request to the current context's lifecycle and to receive the reply.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.DestinationSearchContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DestinationSearchPresenter implements DestinationSearchContract.presenter {

    private DestinationSearchContract.view mView;

    public DestinationSearchPresenter(DestinationSearchContract.view view) {
        mView = view;
    }

    @Override
    public void addCollect(CollectRequest mCollectRequest) {
        // compose ties the stream to the current context's lifecycle. The call runs on an IO
        // thread and the reply is delivered on the main thread, so the view callback can update UI
        // directly.
        MainCall.getInstance().addCollect(mCollectRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> response) {
                        mView.addCollect(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
