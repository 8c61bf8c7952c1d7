/*
 * Sends authorization requests for the view and passes the results back to it. authorize submits
 * the request it is given, while cancelAuth and getHistory build an AuthorizeCancelRequest from
 * the "userid" value held in DataRoute. Each call runs on the io scheduler, is observed on the
 * main thread and is bound to the lifecycle of the view's current context, so view callbacks run
 * on the UI thread and stop with that lifecycle. Failures call no view method.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.AuthorizeContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeCancelRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AuthorizePresenter implements AuthorizeContract.presenter {

    /**
     * Set once in the constructor; every callback and every lifecycle binding goes through it.
     */
    private AuthorizeContract.view view;

    public AuthorizePresenter(AuthorizeContract.view view) {
        this.view = view;
    }

    @Override
    public void authorize(AuthorizeRequest authorizeRequest) {
        // The BaseResponse goes to view.authorize as it is, with no check of its content.
        MainCall.getInstance()
                .startAuthorization(authorizeRequest)
                .compose(view.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        view.authorize(response);
                    }

                    // Errors end here; the view gets no callback.
                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void cancelAuth() {
        // Reads userid from DataRoute each time this is called and casts it to String, so the
        // request carries whatever value is stored at that moment.
        MainCall.getInstance()
                .cancelAuthorize(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("userid")))
                .compose(view.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        view.cancel(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });

    }

    @Override
    public void getHistory() {
        // Uses the same userid-based request type as cancelAuth; the typed AuthorizeRecord
        // response goes to view.records.
        MainCall.getInstance()
                .getAuthHistory(new AuthorizeCancelRequest((String) DataRoute.getInstance().getData("userid")))
                .compose(view.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthorizeRecord>>() {
                    @Override
                    public void success(BaseResponse<AuthorizeRecord> response) {
                        view.records(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });

    }
}
