/*
 * Fetches the certification info for the VIN held in DataRoute under "vin" and passes the whole
 * response to the view, which is left to check its code. The request is bound to the view
 * context's lifecycle, runs on the io scheduler and is observed on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CertificationContract;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CertificationPresenter implements CertificationContract.presenter {

    private CertificationContract.view mView;

    public CertificationPresenter(CertificationContract.view view) {
        mView = view;
    }

    @Override
    public void getCertificationInfo() {
        // Builds the same single-entry map and makes the same getCertificationInfo call as
        // CertificationFirstPresenter.getCarInfo, but nothing is cached in DataRoute here.
        Map<String, String> map = new HashMap<>();
        map.put("vin", DataRoute.getInstance().getData("vin"));
        MainCall.getInstance().getCertificationInfo(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CertificationInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<CertificationInfoResponse> certificationInfoResponseBaseResponse) {
                        mView.getCertificationInfo(certificationInfoResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
