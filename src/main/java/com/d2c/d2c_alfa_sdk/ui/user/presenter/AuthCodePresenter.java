/*
 * Drives a verification-code screen: it sends a code to a phone number, requests another code, and
 * submits the code the user typed. Each method builds a request through MainCall's shared
 * instance, runs it on the io scheduler and delivers the result on the Android main thread, so
 * every view and toast call below happens on the UI thread. Sending and resending report success
 * through the same view callback and show the server message in a toast otherwise. Submission
 * hands the whole response to the view. None of these subscriptions is composed with the view's
 * lifecycle binding.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.net.BaseObserver;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.AuthCodeContract;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AuthCodePresenter implements AuthCodeContract.presenter {

    /**
     * The view receives results and also supplies the context used for toasts and for hiding the
     * loading indicator.
     */
    private AuthCodeContract.view view;

    public AuthCodePresenter(AuthCodeContract.view view) {
        this.view = view;
    }

    /**
     * Code 0 counts as sent and calls sendCodeSuc. Any other code shows the server's msg in a
     * toast, and a transport failure shows the throwable's message the same way.
     */
    @Override
    public void sendCode(String phone) {
        MainCall.getInstance().resetPinSendVerificationCode(new VerificationCodeRequest(phone))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<VerificationCodeResponse> baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            view.sendCodeSuc();
                        } else {
                            ToastUtils.showUpdateToastNew(view.getCurrentContext(), baseResponse.getMsg(), 1);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
                    }
                });
    }

    /**
     * Takes no phone number, so the request carries no input from this presenter. Its outcome is
     * reported exactly as in sendCode, through sendCodeSuc or a toast, so the view cannot tell the
     * two apart from the callback.
     */
    @Override
    public void reSendCode() {
        MainCall.getInstance().resetPinAgainSendVerificationCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<VerificationCodeResponse> baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            view.sendCodeSuc();
                        } else {
                            ToastUtils.showUpdateToastNew(view.getCurrentContext(), baseResponse.getMsg(), 1);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
                    }
                });
    }

    @Override
    public void submitCode(String phone, String code) {
        // A fixed literal goes into the request ahead of the phone and code; callers supply only
        // the last two.
        MainCall.getInstance().resetPinSubmitVerificationCode(new SubmitVerificationCodeRequest("86", phone, code))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SubmitVerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<SubmitVerificationCodeResponse> baseResponse) {
                        // The whole response is handed over whatever its code, so the view decides
                        // success. On a transport error the loading indicator is hidden and the
                        // error message is shown.
                        view.submitInfo(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        view.getCurrentContext().hideLoading();
                        ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
                    }
                });
    }
}
