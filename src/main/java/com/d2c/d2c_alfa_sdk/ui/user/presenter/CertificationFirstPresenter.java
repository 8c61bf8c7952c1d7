/*
 * Runs the first certification step for the vehicle whose VIN is held in DataRoute's shared store
 * under "vin", so that value must be stored before either method is called. getBindStatus forwards
 * the raw bind-status response to the view. getCarInfo loads the certification info and, on code
 * 0, caches it in DataRoute under "carQuery" before notifying the view; other codes go to
 * getSubmitCarInfoError. Transport failures from both calls go to notNet, and both requests are
 * lifecycle-bound and observed on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.bean.BindStatusEntity;
import com.d2c.d2c_alfa_sdk.bean.BindStatusRequest;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CertificationFirstContract;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CertificationFirstPresenter implements CertificationFirstContract.presenter {

    private CertificationFirstContract.view mView;

    public CertificationFirstPresenter(CertificationFirstContract.view view) {
        mView = view;
    }

    @Override
    public void getBindStatus() {
        // Here the VIN is wrapped in a BindStatusRequest body, whereas getCarInfo sends it as a
        // map entry.
        MainCall.getInstance().getBindStatus(new BindStatusRequest((String) DataRoute.getInstance().getData("vin")))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BindStatusEntity>>() {
                    @Override
                    public void success(BaseResponse<BindStatusEntity> bindStatusEntityBaseResponse) {
                        mView.getBindStatus(bindStatusEntityBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getCarInfo() {
        // A single-entry map whose only key is "vin" forms the whole request.
        Map<String, String> map = new HashMap<>();
        // The stored value is read as a String, the value type of the request map.
        map.put("vin", DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getCertificationInfo(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CertificationInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<CertificationInfoResponse> responseBaseResponse) {
                        if (responseBaseResponse.getCode() == 0){
                            // The data is stored before getCarInfoSuccess, which receives nothing
                            // itself. The view can therefore read "carQuery" from DataRoute inside
                            // that callback.
                            DataRoute.getInstance().insertData("carQuery",responseBaseResponse.getData());
                            mView.getCarInfoSuccess();
                        }else{
                            mView.getSubmitCarInfoError(responseBaseResponse);
                        }
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }
}
