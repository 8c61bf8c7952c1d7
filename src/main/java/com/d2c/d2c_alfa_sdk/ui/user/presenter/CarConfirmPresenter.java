/*
 * Submits the vehicle details entered on a confirmation screen and fetches an agreement document
 * for display. Both requests are composed with the view context's bindToLifecycle, which ties them
 * to that screen's lifecycle. They then run on the io scheduler, with results observed on the main
 * thread. The car submission passes the server response to the view whatever its code and turns
 * any transport failure into notNet. The policy lookup calls the view only with a document URL.
 */
package com.d2c.d2c_alfa_sdk.ui.user.presenter;

import com.d2c.d2c_alfa_sdk.bean.AuthDataBean;
import com.d2c.d2c_alfa_sdk.bean.AuthRequest;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ProtocolResponse;
import com.d2c.d2c_alfa_sdk.ui.user.contract.CarConfirmContract;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarConfirmPresenter implements CarConfirmContract.presenter {

    private CarConfirmContract.view mView;

    public CarConfirmPresenter(CarConfirmContract.view view) {
        mView = view;
    }

    @Override
    public void summitCarInfo(String code, String ccppBrand, String ccppModel, String ccppColor, String aplCodeText, String motNoLine, String vinCodeLine, CertificationInfoResponse.ResellerBean resellerEntity) {
        // The seven strings and the reseller entry go to AuthRequest in parameter order, code
        // first and VIN line last, so callers must keep that order.
        AuthRequest authRequest = new AuthRequest(code, ccppBrand, ccppModel, ccppColor, aplCodeText, motNoLine, vinCodeLine, resellerEntity);
        MainCall.getInstance().summitCarInfo(authRequest)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<AuthDataBean>>() {
                    @Override
                    public void success(BaseResponse<AuthDataBean> authDataBeanBaseResponse) {
                        mView.summitCarInfo(authDataBeanBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.notNet();
                    }
                });
    }

    @Override
    public void getPolicy(boolean isAgreement) {
        // True requests the first fixed protocol identifier and false the second; each identifier
        // is sent unchanged as a string.
        MainCall.getInstance().getPrivacyAgreementProtocol(isAgreement ? "FCA_ALFA-PRIVACY_AGREEMENT-20220705-3" : "FCA_ALFA-USER_AGREEMENT-20220705-1")
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ProtocolResponse>>() {
                    @Override
                    public void success(BaseResponse<ProtocolResponse> baseResponse) {
                        // The view navigates only for code 0 with non-null data. Any other
                        // response stops here with no view callback.
                        if (baseResponse.getCode() == 0 && baseResponse.getData() != null) {
                            mView.toPolicy(baseResponse.getData().getCosUrl());
                        }
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
