/*
 * Fetches flow products filtered by a billing type and a tabs string and shows them on the view.
 * On success the full response goes to getFlows. On any error the view's notNet is called, so a
 * server failure and a missing connection reach the view the same way.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowProductContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.AllFlowResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowProductPresenter implements FlowProductContract.presenter {

    private FlowProductContract.view mView;

    public FlowProductPresenter(FlowProductContract.view view) {
        mView = view;
    }

    @Override
    public void getFlows(String billingtype, String tabs) {
        // Both arguments are forwarded as given. The chain is bound to the lifecycle of the view's
        // current context and returns on the main thread.
        MainCall.getInstance().getFlows(billingtype, tabs)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AllFlowResponse>>() {
                    @Override
                    public void success(BaseResponse<AllFlowResponse> response) {
                        mView.getFlows(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }
}
