/*
 * Connects a collection screen to the network layer. Each of its four methods starts one request
 * through the MainCall singleton, runs it on the RxJava io scheduler, and delivers the result to a
 * view callback on the Android main thread. The only state is the view given to the constructor,
 * which is both the callback target and the source of the lifecycle transformer each request is
 * composed with. On failure each method calls the same view method it uses on success, passing a
 * response built from -1 and the exception message, so the view must check that code to tell the
 * two apart.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.MyCollectContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectListRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyCollectPresenter implements MyCollectContract.presenter {


    /**
     * Every request uses this field twice: once for the lifecycle transformer while the chain is
     * built, and once in the callback. It must therefore not be null.
     */
    private MyCollectContract.view mView;

    public MyCollectPresenter(MyCollectContract.view view) {
        mView = view;
    }

    @Override
    public void collectList(CollectListRequest collectListRequest) {
        // Only the start page and page size are taken from the request object and sent. Any other
        // fields it carries play no part in this call.
        MainCall.getInstance().collectList(collectListRequest.getStartPage()
                , collectListRequest.getPageSize()
        ).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CollectResponse>>() {
                    @Override
                    public void success(BaseResponse<CollectResponse> response) {
                        mView.collectList(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        // The message from getMessage() may be null, so this -1 response can carry
                        // no text. It reaches the view through the same collectList callback used
                        // for success.
                        mView.collectList(new BaseResponse<>(-1, ex.getMessage()));
                    }
                });
    }

    @Override
    public void deleteAddressCollect(DeleteCollectRequest deleteCollectRequest) {
        // The whole DeleteCollectRequest goes to MainCall as it is, unlike collectList, which
        // unpacks its request.
        MainCall.getInstance().deleteAddressCollect(deleteCollectRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    // This method is declared with the raw BaseResponse type. It still overrides
                    // the BaseResponse<Void> method because generic types are erased at compile
                    // time.
                    @Override
                    public void success(BaseResponse response) {
                        mView.deleteAddressSuccess(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        // Failure is also reported through deleteAddressSuccess, with code -1, so
                        // that callback runs for both outcomes.
                        mView.deleteAddressSuccess(new BaseResponse<>(-1, ex.getMessage()));
                    }
                });
    }

    @Override
    public void addCollect(CollectRequest collectRequest) {
        MainCall.getInstance().addCollect(collectRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FavoriteAddressResponse>>() {
                    @Override
                    public void success(BaseResponse<FavoriteAddressResponse> response) {
                        mView.addCollect(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        mView.addCollect(new BaseResponse<>(-1, ex.getMessage()));
                    }
                });
    }

    @Override
    public void commonlyAddress() {
        // This method takes no input; the request is built entirely inside MainCall.
        MainCall.getInstance().commonlyAddress()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HomeCompanyResponse>>() {
                    @Override
                    public void success(BaseResponse<HomeCompanyResponse> response) {
                        mView.commonlyAddress(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        mView.commonlyAddress(new BaseResponse<>(-1, ex.getMessage()));
                    }
                });
    }
}
