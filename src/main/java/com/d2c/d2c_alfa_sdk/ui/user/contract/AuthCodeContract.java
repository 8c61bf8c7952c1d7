/*
 * MVP contract for a verification-code step: the presenter sends, resends and submits a code for a
 * phone number. The view hears sendCodeSuc after sending and gets the submit response through
 * submitInfo.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface AuthCodeContract {
    interface view extends BaseContract.BaseView{
        void sendCodeSuc();
        void submitInfo(BaseResponse entity);
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void sendCode(String phone);
        void reSendCode();
        void submitCode(String phone, String code);
    }
}
