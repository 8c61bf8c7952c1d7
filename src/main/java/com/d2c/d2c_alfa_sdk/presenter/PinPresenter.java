/*
 * Runs the PIN requests and reports each outcome to a single PinView: the existence check,
 * challenge fetches, set, reset and change, SMS code send, resend and submit, and authentication.
 * Every method follows the same path. It builds an optional request body and calls the matching
 * MainCall endpoint on the io scheduler, observing on the Android main thread. A response code of
 * 0, plus non-null data where a payload is expected, goes to the success callback; any other code,
 * missing data or thrown error goes to the error callback. setPin, resetPin and changePin send
 * only the output of SRPUtils.encryptData, and authenticate sends only the output of
 * SRPUtils.generateAuthenticateInfo. The view must be set before a request starts, because the
 * callbacks dereference it without a check.
 */
package com.d2c.d2c_alfa_sdk.presenter;

import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinRequest;
import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.SubmitVerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeRequest;
import com.d2c.d2c_alfa_sdk.bean.VerificationCodeResponse;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyPinPostEntity;
import com.d2c.d2c_alfa_sdk.net.BaseObserver;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.utils.SRPUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PinPresenter {
    private static final String TAG = "PinPresenter";
    /**
     * Single receiver for every callback. The observers read this field when a response arrives,
     * so calling setPinView again redirects the results of requests still in flight.
     */
    private PinView pinView;

    public PinView getPinView() {
        return pinView;
    }

    public void setPinView(PinView logInView) {
        this.pinView = logInView;
    }

    //检测是否存在PIN
    public void checkExist( ){
        // Code 0 with null data is treated like a failure, so checkExistSuc is reached only when
        // the response carries an entity.
        MainCall.getInstance().checkExist()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CheckExistEntity>>() {
                    @Override
                    public void success(BaseResponse<CheckExistEntity> baseResponse) {
                        if (baseResponse.getCode() == 0){
                            if (baseResponse.getData()!=null){
                                pinView.checkExistSuc(baseResponse.getData().getExist());
                            }else {
                                pinView.checkExistError();
                            }
                        }else {
                            pinView.checkExistError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.checkExistError();
                    }
                });
    }

    //设置pin码的参数
    public void getNewChallenge( ){
        // Fetches the parameters for a new PIN with the same code-and-data check as checkExist.
        // getNewParamsError covers the server-code, empty-data and transport-error paths alike.
        MainCall.getInstance().getNewChallenge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PinGetParamsEntity>>() {
                    @Override
                    public void success(BaseResponse<PinGetParamsEntity> baseResponse) {
                        if (baseResponse.getCode() == 0){
                            if (baseResponse.getData()!=null){
                                pinView.getNewParamsSuc(baseResponse.getData());
                            }else {
                                pinView.getNewParamsError();
                            }
                        }else {
                            pinView.getNewParamsError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.getNewParamsError();
                    }
                });
    }

    //设置PIN
    public void setPin(String Pin, String challenge, String verifier){
        // encryptData combines the raw PIN with the challenge and verifier, and only the resulting
        // string is wrapped in the request. This step runs synchronously on the caller's thread
        // before any network call, so an exception here is not routed to setPinError.
        String serverData= SRPUtils.encryptData(Pin,challenge,verifier);
        PinRequest pinRequest=new PinRequest(serverData);
        MainCall.getInstance().setPin(pinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse<Void> voidBaseResponse) {
                        Log.e(TAG, "onNext: ");
                        if (voidBaseResponse.getCode() == 0){
                            pinView.setPinSuc();
                        }else {
                            pinView.setPinError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.setPinError();
                    }
                });
    }

    //重置pin
    public void resetPin(String Pin, String challenge, String verifier){
        // Same encryption and request shape as setPin, but sent to the reset endpoint and reported
        // through the reset callbacks.
        String serverData=SRPUtils.encryptData(Pin,challenge,verifier);
        PinRequest pinRequest=new PinRequest(serverData);
        MainCall.getInstance().resetPin(pinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse<Void> voidBaseResponse) {
                        Log.e(TAG, "onNext: ");
                        if (voidBaseResponse.getCode() == 0){
                            pinView.resetPinSuc();
                        }else {
                            pinView.resetPinError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.resetPinError();
                    }
                });
    }

    public void sendCode(String phone){
        // The phone number goes into the request as given. On success only the response code is
        // checked and the returned body is ignored.
        VerificationCodeRequest verificationCodeRequest =new VerificationCodeRequest(phone);
        MainCall.getInstance().resetPinSendVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<VerificationCodeResponse> resp) {
                        Log.e(TAG, "onNext: ");
                        if (resp.getCode() == 0){
                            pinView.sendCodeSuc();
                        }else {
                            pinView.sendCodeError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.sendCodeError();
                    }
                });
    }

    public void reSendCode( ){
        // Unlike sendCode, this takes no phone number. As with sendCode, only the response code
        // decides which callback fires.
        MainCall.getInstance().resetPinAgainSendVerificationCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<VerificationCodeResponse> resp) {
                        Log.e(TAG, "onNext: ");
                        if (resp.getCode() == 0){
                            pinView.reSendCodeSuc();
                        }else {
                            pinView.reSendCodeError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.reSendCodeError();
                    }
                });
    }

    public void submitCode(String verificationCode,String token){
        // A fixed "86" is passed as the request's first argument, ahead of the caller's code and
        // token, which both pass through unchanged.
        SubmitVerificationCodeRequest verificationCodeRequest =new SubmitVerificationCodeRequest("86",verificationCode,token);
        MainCall.getInstance().resetPinSubmitVerificationCode(verificationCodeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SubmitVerificationCodeResponse>>() {
                    @Override
                    public void success(BaseResponse<SubmitVerificationCodeResponse> resp) {
                        Log.e(TAG, "onNext: ");
                        if (resp.getCode() == 0){
                            pinView.submitCodeSuc();
                        }else {
                            pinView.submitCodeError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.submitCodeError();
                    }
                });
    }

    public void changePin(String Pin, String challenge, String verifier){
        // Same encryption as setPin and resetPin, sent to the change endpoint; no challenge is
        // fetched here, so the caller supplies challenge and verifier.
        String serverData=SRPUtils.encryptData(Pin,challenge,verifier);
        PinRequest pinRequest=new PinRequest(serverData);
        MainCall.getInstance().changePin(pinRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Void>>() {
                    @Override
                    public void success(BaseResponse<Void> voidBaseResponse) {
                        Log.e(TAG, "onNext: ");
                        if (voidBaseResponse.getCode() == 0){
                            pinView.changePinSuc();
                        }else {
                            pinView.changePinError();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.changePinError();
                    }
                });
    }

    //登录鉴权
    public void authenticate(String pin,String random, String serverPublic, String preChallenge){
        // generateAuthenticateInfo runs synchronously on the caller's thread with the client from
        // getCustomSRPClient. Its first two array elements become the post body, so the array must
        // hold at least two entries or indexing throws before any request.
        String[] authenticateInfo = SRPUtils.generateAuthenticateInfo(SRPUtils.getCustomSRPClient(),pin,random,serverPublic,preChallenge);
        VerifyPinPostEntity verifyPinPostEntity=new VerifyPinPostEntity(authenticateInfo[0],authenticateInfo[1]);
        MainCall.getInstance().authenticate(verifyPinPostEntity)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VerifyEntity>>() {
                    @Override
                    public void success(BaseResponse<VerifyEntity> verifyEntityBaseResponse) {
                        Log.e(TAG, "onNext: ");
                        // With code 0 but null data, authenticateError is called with 1.
                        if (verifyEntityBaseResponse.getCode() == 0){
                            if (verifyEntityBaseResponse.getData()!=null){
                                pinView.authenticateSuc(verifyEntityBaseResponse.getData());
                            }else {
                                pinView.authenticateError(1);
                            }
                        }else {
                            // A non-zero server code is forwarded unchanged; for example, a server
                            // code of 5 reaches authenticateError(5). A server code of 1 therefore
                            // looks the same to the view as a transport failure.
                            pinView.authenticateError(verifyEntityBaseResponse.getCode());
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        // Authentication has only one error callback, so the type argument is the
                        // only way the view can tell failure kinds apart.
                        pinView.authenticateError(1);
                    }
                });
    }

    //获取修改pin码的参数
    public void getOldChallenge( ){
        // Fetches the parameters for changing the PIN, with the same code-and-data checks as
        // getNewChallenge and getOldParamsError on every failure path.
        MainCall.getInstance().getOldChallenge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<GetOldParamsEntity>>() {
                    @Override
                    public void success(BaseResponse<GetOldParamsEntity> getOldParamsEntityBaseResponse) {
                        Log.e(TAG, "onNext: ");
                        if (getOldParamsEntityBaseResponse.getCode() == 0){
                            if (getOldParamsEntityBaseResponse.getData()!=null)
                                pinView.getOldParamsSuc(getOldParamsEntityBaseResponse.getData());
                            else
                                pinView.getOldParamsError();
                        }else
                            pinView.getOldParamsError();
                    }

                    @Override
                    public void error(Throwable e) {
                        pinView.getOldParamsError();
                    }
                });
    }


    /**
     * Each request has a Suc/Error pair, called on the main thread.
     */
    public interface PinView {
        //检查是否存在Pin
        void checkExistSuc(boolean pinState);
        /**
         * Called for a non-zero code, a code-0 response without data, or a transport error alike.
         */
        void checkExistError();
        //获取新pin设置的参数
        void getNewParamsSuc(PinGetParamsEntity pinGetParamsEntity);
        void getNewParamsError();
        //设置pin
        void setPinSuc();
        void setPinError();
        //重置pin
        void resetPinSuc();
        void resetPinError();
        //发送短信验证码
        void sendCodeSuc();
        void sendCodeError();
        //重发短信验证码
        void reSendCodeSuc();
        void reSendCodeError();
        //验证短信验证码
        void submitCodeSuc();
        void submitCodeError();
        /**
         * Reported by changePin; only the response code chooses between the two.
         */
        void changePinSuc();
        void changePinError();
        /**
         * Receives the data of a code-0 response and is never called with null.
         */
        void authenticateSuc(VerifyEntity verifyEntity);
        /**
         * type is the server's non-zero code, or 1 after a transport error or missing data.
         */
        void authenticateError(int type);
        //获取修改pin码的参数
        void getOldParamsSuc( GetOldParamsEntity pinGetParamsEntity);
        /**
         * Shared by the server-code, empty-data and transport-error paths of getOldChallenge.
         */
        void getOldParamsError();
    }
}
