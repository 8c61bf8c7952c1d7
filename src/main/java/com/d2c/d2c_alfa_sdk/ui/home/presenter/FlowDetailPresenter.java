/*
 * Requests a detail record by id and two protocol documents by channel id. Each full response goes
 * to the view method of the same name. All three methods share one chain: bind to the lifecycle of
 * the view's current context, run the call on an IO thread, then deliver on the main thread. The
 * three calls are independent and can be issued in any order. Both protocol requests return the
 * same ProtocolResponse type and are told apart only by which view method receives them.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.FlowDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FlowDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ProtocolResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class FlowDetailPresenter implements FlowDetailContract.presenter {

    private FlowDetailContract.view mView;

    public FlowDetailPresenter(FlowDetailContract.view view) {
        mView = view;
    }

    @Override
    public void getFlowDetail(String id) {
        // The id is passed to MainCall unchanged, and the reply is forwarded without checking its
        // code.
        MainCall.getInstance().getFlowDetail(id)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<FlowDetailResponse>>() {
                    @Override
                    public void success(BaseResponse<FlowDetailResponse> response) {
                        mView.getFlowDetail(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getUnicomFlowServiceProtocol(String channelId) {
        // Takes the same channelId argument as the privacy-policy request below. Its reply goes to
        // the view's service-protocol callback, so the view can tell the two documents apart by
        // which method is called.
        MainCall.getInstance().getUnicomFlowServiceProtocol(channelId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void success(BaseResponse<ProtocolResponse> response) {
                        mView.getUnicomFlowServiceProtocol(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getUnicomFlowPrivacyPolicyProtocol(String channelId) {
        MainCall.getInstance().getUnicomFlowPrivacyPolicyProtocol(channelId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void success(BaseResponse<ProtocolResponse> response) {
                        mView.getUnicomFlowPrivacyPolicyProtocol(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
