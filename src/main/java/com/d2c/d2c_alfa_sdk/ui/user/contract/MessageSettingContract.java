/*
 * MVP contract for notification channel settings: the presenter loads or submits a
 * NotifyChannelData. Each result returns to the view method of the same name, and notNet is a
 * separate callback.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.NotifyChannelData;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MessageSettingContract {
    interface view extends BaseContract.BaseView{
        void notNet();
        void getPushChannel(BaseResponse<NotifyChannelData> data);
        void submitPushChannel(BaseResponse<NotifyChannelData> data);
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getPushChannel();
        void submitPushChannel(NotifyChannelData notifyChannelData);
    }
}
