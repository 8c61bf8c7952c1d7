/*
 * Fetches token, car info, car detail, order info and hotline data for a MessageDetailContract
 * view, with one network call per public method. Each method builds an RxJava chain on a singleton
 * call object, subscribes with a BaseObserver, and passes the result to the matching view
 * callback. getToken and getCarInfo also write what they receive into the shared DataRoute store
 * under string keys, where other screens can read it. The methods do not depend on each other and
 * can be called in any order, though getToken needs "d2ctoken" already stored.
 */
package com.d2c.d2c_alfa_sdk.ui.message.presenter;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.CarInfoDataEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk.net.GetHostUtils;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.net.TokenCall;
import com.d2c.d2c_alfa_sdk.ui.home.respone.OrderInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.message.contract.MessageDetailContract;
import com.d2c.d2c_alfa_sdk.ui.message.response.CallCenterPhoneResponse;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

/**
 * Every request is bound to the view's lifecycle, runs on the io scheduler and reports on the main
 * thread, so view callbacks may touch UI directly. Only getCarDetail and getCarInfo tell the view
 * about a failure.
 */
public class MessageDetailPresenter implements MessageDetailContract.presenter {
    /**
     * View given at construction. Every method calls its getCurrentContext when it subscribes, so
     * the view must return a live activity by then.
     */
    private MessageDetailContract.view mView;

    public MessageDetailPresenter(MessageDetailContract.view view) {
        this.mView = view;
    }

    public void getToken() {
        // Reads the token stored earlier under "d2ctoken". If none is stored, the cast passes null
        // through and TokenPostEntity receives null.
        String token = (String) DataRoute.getInstance().getData("d2ctoken");
        TokenPostEntity postEntity = new TokenPostEntity(token);
        TokenCall.getInstance().getToken(GetHostUtils.getClientId(), postEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TokenEntity>>() {
                    @Override
                    public void success(BaseResponse<TokenEntity> entityBaseResponse) {
                        TokenEntity data = entityBaseResponse.getData();
                        // Null data ends here without calling getTokenSuc, so the view is not
                        // told.
                        if (data == null) {
                            return;
                        }

                        // The identifier and usersig are stored under "userid" and "token" before
                        // getTokenSuc, so the view can read them from DataRoute inside that
                        // callback.
                        DataRoute.getInstance().insertData("userid", data.getIdentifier());
                        DataRoute.getInstance().insertData("token", data.getUsersig());

                        mView.getTokenSuc();
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }


    /**
     * A null response or a network error calls getCarInfoErr. A response with null data calls
     * neither callback.
     */
    public void getCarInfo(Map<String,String> param) {
        MainCall.getInstance().getCarInfo(param).
                compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarInfoDataEntity>>() {

                    @Override
                    public void success(BaseResponse<CarInfoDataEntity> entityBaseResponse) {
                        if (entityBaseResponse != null) {
                            if (entityBaseResponse.getData() != null) {
                                // din and vin are stored before getCarInfoSuc, so the view's
                                // callback can read both from DataRoute.
                                DataRoute.getInstance().insertData("din", entityBaseResponse.getData().getDin());
                                DataRoute.getInstance().insertData("vin", entityBaseResponse.getData().getVin());
                                mView.getCarInfoSuc();
                            }
                        } else {
                            mView.getCarInfoErr();
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getCarInfoErr();
                    }
                });
    }
    public void getCarDetail(String din) {
        GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
        getCarDetailPostEntity.setDin(din);
        MainCall.getInstance().getCarDetail(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> entityBaseResponse) {
                        // The response is passed on as received; this method checks neither its
                        // code nor its data.
                        mView.getCarDetailSuc(entityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Any error reaches the view as code -1 with an empty message; the
                        // Throwable is not passed on.
                        mView.getCarDetailError(-1,"");
                    }
                });
    }

    public void getOrderInfo(String orderNo){
        MainCall.getInstance().getOrderInfo(orderNo)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OrderInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<OrderInfoResponse> entityBaseResponse) {
                        // The order response goes to the view unchecked, including a non-zero code
                        // or null data.
                        mView.getOrderInfo(entityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }


    public void getCallCenterPhone() {
        MainCall.getInstance().getCallCenterPhone()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CallCenterPhoneResponse>>() {
                    @Override
                    public void success(BaseResponse<CallCenterPhoneResponse> entityBaseResponse) {
                        // The hotline response is passed on as received, so reading tanPhone from
                        // it is left to the view.
                        mView.getCallCenterPhone(entityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
