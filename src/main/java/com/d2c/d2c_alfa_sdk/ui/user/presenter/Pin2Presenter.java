/*
 * Drives a PIN screen's network calls and turns each outcome into a view callback. Every request
 * comes from the MainCall or TokenCall singleton, runs on the io scheduler and is delivered on the
 * main thread, so the view is touched only from the UI thread. Most failures are wrapped as a
 * BaseResponse with code -1 and the exception message and sent down the same callback as server
 * replies; getOldChallenge and getToken show a toast instead. Car detail and token results are
 * also written into the shared DataRoute store under "carInfo", "userid" and "token" before the
 * view is told.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import android.annotation.SuppressLint;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinRequest;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyPinPostEntity;
import com.d2c.d2c_alfa_sdk.net.BaseObserver;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.net.TokenCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.Pin2Contract;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;
import com.d2c.d2c_alfa_sdk_library.utils.SRPUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class Pin2Presenter implements Pin2Contract.presenter {

    /**
     * Set once by the constructor; used both for result callbacks and, through getCurrentContext,
     * for lifecycle binding and toasts.
     */
    private Pin2Contract.view view ;

    public Pin2Presenter(Pin2Contract.view view){
        this.view = view ;
    }


    /**
     * CheckResult is suppressed because the Disposable from subscribe is dropped. This request is
     * bound to the screen until it is destroyed.
     */
    @SuppressLint("CheckResult")
    @Override
    public void getNewChallenge() {

        MainCall.getInstance().getNewChallenge(

        ).compose(view.getCurrentContext().bindUntilEvent(ActivityEvent.DESTROY)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<PinGetParamsEntity>>() {
            @Override
            public void success(BaseResponse<PinGetParamsEntity> response) {

                // Passed through unchecked, so the view must inspect the code and data itself.
                view.newChallengeInfo(response);
            }

            @Override
            public void error(Throwable e) {

                // A transport failure becomes code -1 with the exception text. For example, a
                // timeout arrives as BaseResponse(-1, its message), so newChallengeInfo handles
                // both server replies and failures.
                view.newChallengeInfo(new BaseResponse<PinGetParamsEntity>(-1,e.getMessage()));

            }
        });
    }

    /**
     * Not composed with a lifecycle binding, so the result is delivered whenever the response
     * arrives.
     */
    @SuppressLint("CheckResult")
    @Override
    public void setPin(String account, String pin, String salt) {

        // Only the output of encryptData over account, pin and salt goes into the request; the pin
        // string itself is not sent.
        String encryptedData = SRPUtils.encryptData(account, pin, salt);

        PinRequest request = new PinRequest(encryptedData);

        MainCall.getInstance().setPin(request

        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new com.d2c.d2c_alfa_sdk.net.BaseObserver<BaseResponse<Void>>() {
            @Override
            public void success(BaseResponse<Void> response) {

                view.setPinInfo(response);
            }

            @Override
            public void error(Throwable e) {

                view.setPinInfo(new BaseResponse<Void>(-1,e.getMessage()));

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

                view.oldChallengeInfo(response);
            }

            @Override
            public void error(Throwable e) {

                // As in getToken, a failure shows a fixed toast and never reaches
                // oldChallengeInfo, so the view hears only about server responses.
                ToastUtils.showUpdateToastNew(view.getCurrentContext(), "网络请求失败，请连接后重试", 1);
            }
        });


    }

    @SuppressLint("CheckResult")
    @Override
    public void authenticate(String username, String password, String salt, String b) {

        // The first two elements of the returned array fill VerifyPinPostEntity, so the array must
        // have at least two entries or this throws before any request is made.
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

                // Uses the same -1 wrapping as getNewChallenge, so authenticateInfo receives both
                // server replies and failures.
                view.authenticateInfo(new BaseResponse<VerifyEntity>(-1,e.getMessage()));
            }
        });

    }

    @Override
    public void getCarDetail(String din) {
        GetCarDetailPostEntity postEntity = new GetCarDetailPostEntity();
        postEntity.setDin(din);
        // Bound with bindToLifecycle and observed by the library's BaseObserver rather than the
        // sdk one used by the other methods here.
        MainCall.getInstance().getCarDetail(postEntity

        ).compose(view.getCurrentContext().bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new com.d2c.d2c_alfa_sdk_library.net.BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> o) {
                        // Success needs both code 0 and non-null data; a code 0 reply with null
                        // data goes to getCarDetailError with code 0 and the server message.
                        if(o.getCode() == 0 && o.getData() != null){
                            // Stored before getCarDetailSuc, so anything reading "carInfo" from
                            // DataRoute during that callback sees the new value.
                            DataRoute.getInstance().insertData("carInfo",o.getData());
                            view.getCarDetailSuc(o.getData());
                        }else
                            view.getCarDetailError(o.getCode(),o.getMsg());
                    }

                    @Override
                    public void error(Throwable e) {
                        // Failures report -1 with an empty message, not the exception text.
                        view.getCarDetailError(-1,"");
                    }
                });
    }

    @Override
    public void getToken() {

        // The stored value is cast to String, so an entry of another type throws
        // ClassCastException here before any request.
        String accessToken=(String) DataRoute.getInstance().getData("d2ctoken");

        TokenPostEntity postEntity = new TokenPostEntity(accessToken);

        // The client id from GetHostUtils is sent together with the access token.
        TokenCall.getInstance().getToken(GetHostUtils.getClientId(),postEntity).compose(view.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<com.d2c.d2c_alfa_sdk_library.entity.TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<com.d2c.d2c_alfa_sdk_library.entity.TokenEntity> tokenEntityBaseResponse) {

                        // The response code is not checked. Missing data is ignored.
                        com.d2c.d2c_alfa_sdk_library.entity.TokenEntity token = tokenEntityBaseResponse.getData();
                        if (token == null) {
                            return;
                        }

                        // Identifier and usersig are saved under "userid" and "token" before
                        // getTokenSuc, so the view can read them from DataRoute in that callback.
                        DataRoute.getInstance().insertData("userid", token.getIdentifier());
                        DataRoute.getInstance().insertData("token", token.getUsersig());

                        view.getTokenSuc();
                    }

                    // A failure shows the same fixed toast as getOldChallenge; getTokenSuc is called
                    // only on success.
                    @Override
                    public void error(Throwable e) {
                        ToastUtils.showUpdateToastNew(view.getCurrentContext(), "网络请求失败，请连接后重试", 1);
                    }
                });

    }
}
