/*
 * Runs the network steps for resetting or changing a PIN and reports results to a view that shows
 * a loading indicator. Each call uses the MainCall singleton on the io scheduler with delivery on
 * the main thread, and none is bound to a lifecycle. In getNewChallenge, resetPin and changePin,
 * failures and non-zero codes hide the loading indicator and toast either the server message or
 * the exception text, while success goes to a dedicated view callback. getOldChallenge and
 * authenticate instead forward the response to the view.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import android.annotation.SuppressLint;

import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinRequest;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyPinPostEntity;
import com.d2c.d2c_alfa_sdk.net.BaseObserver;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.PinCodeContract;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.utils.SRPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PinCodePresenter implements PinCodeContract.presenter {

    /**
     * Set once in the constructor; its getCurrentContext supplies hideLoading and the toast
     * context.
     */
    private PinCodeContract.view view ;

    public PinCodePresenter(PinCodeContract.view view){
        this.view = view ;
    }

    @SuppressLint("CheckResult")
    @Override
    public void getNewChallenge() {

        MainCall.getInstance().getNewChallenge(

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseObserver<BaseResponse<PinGetParamsEntity>>() {
            @Override
            public void success(BaseResponse<PinGetParamsEntity> response) {

                // Only the data reaches getNewChallengeSuc, and loading stays shown on this path;
                // any other code, or code 0 with null data, hides it and toasts the server
                // message.
                if(response.getCode() == 0 && response.getData() != null){
                    view.getNewChallengeSuc(response.getData());
                }else{
                    view.getCurrentContext().hideLoading();
                    ToastUtils.showUpdateToastNew(view.getCurrentContext(), response.getMsg(), 1);
                }
            }

            @Override
            public void error(Throwable e) {

                view.getCurrentContext().hideLoading();
                // The toast shows the raw exception message.
                ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
            }



        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void resetPin(String account, String pin, String salt) {

        // Encrypted the same way as changePin; only the encryptData result is sent.
        String encryptedData = SRPUtils.encryptData(account, pin, salt);

        PinRequest request = new PinRequest(encryptedData);

        MainCall.getInstance().resetPin(request

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> response) {
                // Loading is hidden first, whatever the code, so both branches leave the indicator
                // off.
                view.getCurrentContext().hideLoading();
                if(response.getCode() == 0){
                    view.resetSuc();
                }else{

                    ToastUtils.showUpdateToastNew(view.getCurrentContext(), response.getMsg(), 1);
                }
            }

            @Override
            public void error(Throwable e) {
                view.getCurrentContext().hideLoading();
                ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void changePin(String account,String pin,String salt) {


        String encryptedData = SRPUtils.encryptData(account, pin, salt);

        PinRequest request = new PinRequest(encryptedData);

        MainCall.getInstance().changePin(request

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> response) {
                view.getCurrentContext().hideLoading();
                if(response.getCode() == 0){
                    // changePin also reports through resetSuc, so the view cannot tell from the
                    // callback alone which of the two calls succeeded.
                    view.resetSuc();
                }else{
                    ToastUtils.showUpdateToastNew(view.getCurrentContext(), response.getMsg(), 1);
                }
            }

            @Override
            public void error(Throwable e) {
                view.getCurrentContext().hideLoading();
                ToastUtils.showUpdateToastNew(view.getCurrentContext(), e.getMessage(), 1);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getOldChallenge() {

        MainCall.getInstance().getOldChallenge(

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<GetOldParamsEntity>>() {
            @Override
            public void success(BaseResponse<GetOldParamsEntity> response) {

                // Passed unchecked; the view inspects the code and data.
                view.oldChallengeInfo(response);
            }

            @Override
            public void error(Throwable e) {

                // A failure shows a fixed toast, and neither hides loading nor calls
                // oldChallengeInfo.
                ToastUtils.showUpdateToastNew(view.getCurrentContext(), "网络请求失败，请连接后重试", 1);
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void authenticate(String username, String password, String salt, String b) {

        // The returned array needs at least two entries; the first two become the
        // VerifyPinPostEntity fields.
        String[] params = SRPUtils.generateAuthenticateInfo(SRPUtils.getCustomSRPClient(), username, password, salt, b);

        VerifyPinPostEntity postEntity = new VerifyPinPostEntity(params[0],params[1]);

        MainCall.getInstance().authenticate(postEntity

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<VerifyEntity>>() {
            @Override
            public void success(BaseResponse<VerifyEntity> response) {

                view.authenticateInfo(response);

            }

            @Override
            public void error(Throwable e) {

                // A failure is wrapped as code -1 with the exception text, so authenticateInfo
                // handles both outcomes.
                view.authenticateInfo(new BaseResponse<VerifyEntity>(-1,e.getMessage()));
            }
        });
    }
}
