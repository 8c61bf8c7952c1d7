/*
 * Loads the vehicle's overall health and, separately, the detail for one health code.
 * getHealthInfo takes no arguments and reports through onVehicleHealthInfo, or through notNet on
 * error. getHealthDetail sends a code together with a VIN from the caller and reports through
 * onVehicleHealthDetail. Both requests are bound to the lifecycle of the view's current context,
 * run on an IO thread and deliver on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.HealthDeatilBean;
import com.d2c.d2c_alfa_sdk.bean.VehicleConditionResponse;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.HealthContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class HealthPresnter implements HealthContract.presenter {
    private HealthContract.view mView;

    public HealthPresnter(HealthContract.view view) {
        mView = view;
    }

    @Override
    public void getHealthInfo() {
        // Sends no identifier from this presenter, while getHealthDetail passes the VIN
        // explicitly.
        MainCall.getInstance().getHomeVehicleHealth()
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<VehicleConditionResponse>>() {
                    @Override
                    public void success(BaseResponse<VehicleConditionResponse> response) {
                        mView.onVehicleHealthInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getHealthDetail(String code, String VIN) {
        MainCall.getInstance().getVehicleHealthDetail(code, VIN)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<HealthDeatilBean>
                        >() {
                    @Override
                    public void success(BaseResponse<HealthDeatilBean> response) {
                        mView.onVehicleHealthDetail(response);
                    }


                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
