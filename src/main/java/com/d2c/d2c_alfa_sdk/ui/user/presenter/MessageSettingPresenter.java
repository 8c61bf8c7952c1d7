/*
 * Loads and saves push-notification channel settings. getPushChannel hands the fetched
 * NotifyChannelData response to the view. submitPushChannel sends a NotifyChannelData back and
 * hands over the untyped response. Both requests are bound to the view context's lifecycle, run
 * off the main thread and report any transport failure through notNet, while server codes are left
 * for the view to check.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.bean.NotifyChannelData;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MessageSettingContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MessageSettingPresenter implements MessageSettingContract.presenter {

    private MessageSettingContract.view mView;

    public MessageSettingPresenter(MessageSettingContract.view view) {
        mView = view;
    }

    @Override
    public void getPushChannel() {
        MainCall.getInstance().getPushChannel()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<NotifyChannelData>>() {
                    @Override
                    public void success(BaseResponse<NotifyChannelData> notifyChannelDataBaseResponse) {
                        mView.getPushChannel(notifyChannelDataBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void submitPushChannel(NotifyChannelData notifyChannelData) {
        // The object is sent as given. The reply is typed as a raw BaseResponse with no declared
        // data type, and it reaches submitPushChannel whatever its code.
        MainCall.getInstance().submitPushChannel(notifyChannelData)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.submitPushChannel(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }
}
