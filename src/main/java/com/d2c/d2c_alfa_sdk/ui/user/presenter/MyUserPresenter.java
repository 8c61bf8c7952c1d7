/*
 * Gathers account data for the user screen. It exchanges a stored token for an identifier and
 * signature, loads the user profile, lists cars, selects the current car and runs an existence
 * check. getToken and getUserInfo write their results into DataRoute's shared store under
 * "userid", "token" and "user" before notifying the view, which must read the data from there
 * rather than from the callback. The other methods pass the server response directly. Every
 * request is bound to the view context's lifecycle, runs on the io scheduler and is observed on
 * the main thread, and transport failures go to notNet except in getToken, which uses getTokenErr.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import android.text.TextUtils;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.EmptyPostEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk.bean.UserPostBean;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.net.TokenCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.MyUserContract;
import com.d2c.d2c_alfa_sdk.utils.ToastUtils;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MyUserPresenter implements MyUserContract.presenter {

    private MyUserContract.view mView;

    public MyUserPresenter(MyUserContract.view view) {
        this.mView = view;
    }

    @Override
    public void getToken() {
        // Reads the value stored under "d2ctoken"; the cast assumes a String is stored there.
        String d2ctoken = (String) DataRoute.getInstance().getData("d2ctoken");
        TokenPostEntity tokenPostEntity = new TokenPostEntity(d2ctoken);
        // Goes through TokenCall rather than MainCall and adds the client id from GetHostUtils.
        TokenCall.getInstance().getToken(GetHostUtils.getClientId(), tokenPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> tokenEntityBaseResponse) {
                        // Success needs code 0, non-null data and a non-empty identifier together.
                        // For example, code 0 with identifier "" goes to getTokenErr. The usersig
                        // is not checked, so "token" may be stored empty.
                        if (tokenEntityBaseResponse.getCode() == 0 && (tokenEntityBaseResponse.getData() != null && !TextUtils.isEmpty(tokenEntityBaseResponse.getData().getIdentifier()))) {
                            TokenEntity entity = tokenEntityBaseResponse.getData();
                            // Both values are stored before getTokenSuc, so the view's handler can
                            // already read "userid" and "token".
                            DataRoute.getInstance().insertData("userid", entity.getIdentifier());
                            DataRoute.getInstance().insertData("token", entity.getUsersig());
                            mView.getTokenSuc();
                        } else {
                            mView.getTokenErr();
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getTokenErr();
                    }
                });
    }

    @Override
    public void getUserInfo() {
        // The body is an EmptyPostEntity, so the call carries no user input.
        EmptyPostEntity emptyPostEntity = new EmptyPostEntity();
        MainCall.getInstance().getUserInfo(emptyPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<UserPostBean>>() {
                    @Override
                    public void success(BaseResponse<UserPostBean> userPostBean) {
                        // On code 0 the data is stored under "user" as returned, then
                        // getUserInfoSuc is called.
                        if (userPostBean.getCode() == 0){
                            UserPostBean bean = userPostBean.getData();
                            DataRoute.getInstance().insertData("user",bean);
                            mView.getUserInfoSuc();
                        }else{
                            // For a non-zero code the loading indicator is hidden before the
                            // server message is shown. The success branch above does not hide it
                            // here.
                            mView.getCurrentContext().hideLoading();
                            ToastUtils.showUpdateToastNew(mView.getCurrentContext(),userPostBean.getMsg(),1);
                        }

                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getCurrentContext().hideLoading();
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getCarList(int uploadFlag) {
        // The upload flag is forwarded unchanged.
        MainCall.getInstance().getCarList(uploadFlag)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> carListResponseBaseResponse) {
                        // A null response is dropped with no callback. Any non-null response
                        // reaches getCarList whatever its code.
                        if (carListResponseBaseResponse != null){
                            mView.getCarList(carListResponseBaseResponse);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity) {
        // The given entity is sent as is, and the result goes to setCurrentCar whatever its code.
        MainCall.getInstance().setCurrentCar(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse baseResponse) {
                        mView.setCurrentCar(baseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void checkExist() {
        // checkExistSuc is called for any completed response, including ones with a non-zero code,
        // so the view must check the code itself.
        MainCall.getInstance().checkExist()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CheckExistEntity>>() {
                    @Override
                    public void success(BaseResponse<CheckExistEntity> checkExistEntityBaseResponse) {
                        mView.checkExistSuc(checkExistEntityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }
}
