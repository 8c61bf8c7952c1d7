/*
 * Drives the curfew warning screen with three requests: loading the whole behavior configuration,
 * sending a new behavior setting and querying the result of a setting by id. Each one runs on an
 * IO thread, is delivered on the main thread and is bound to the view's lifecycle, and each
 * successful response is passed unchanged to the view callback of the same name. The presenter
 * keeps no state besides the view, so calls can be made in any order.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.contract.CurfewWarningContract;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Unlike the content presenter, this one also loads the full behavior info.
 */
public class CurfewWarningPresenter implements CurfewWarningContract.presenter {

    private CurfewWarningContract.view mView;

    /** ----------------------------------------------------------------------------------------- */
    /** ONCREATE */
    /** ----------------------------------------------------------------------------------------- */

    public CurfewWarningPresenter(CurfewWarningContract.view  mView) {
        this.mView = mView;
    }

    /** ----------------------------------------------------------------------------------------- */
    /** API */
    /** ----------------------------------------------------------------------------------------- */


    @Override
    public void getBehaviorInfo() {
        // The whole BehaviorInfoEntity response reaches the view; storing it in
        // BehaviorInfoManager is left to the view.
        MainCall.getInstance().getBehaviorInfo()
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorInfoEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorInfoEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorInfoEntity> baseResponse) {
                        // Called on the main thread because of observeOn, so the view may touch
                        // its widgets here.
                        mView.getBehaviorInfo(baseResponse);

                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void setBehaviorStatus(BehaviorSetEntity upBean) {
        // The upBean is sent as given; nothing is checked or filled in before the request.
        MainCall.getInstance().setBehaviorStatus(upBean)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorSetResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorSetResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorSetResultEntity> baseResponse) {
                        mView.setBehaviorStatus(baseResponse);

                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }

    @Override
    public void getBehaviorStatusResult(String id) {
        // Each call starts a new request, so calling it repeatedly polls the server once per call.
        MainCall.getInstance().getBehaviorStatusResult(id)
                .compose(mView.getCurrentContext().<BaseResponse<BehaviorResultEntity>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<BehaviorResultEntity>>() {
                    @Override
                    public void success(BaseResponse<BehaviorResultEntity> baseResponse) {
                        mView.getBehaviorStatusResult(baseResponse);

                    }

                    @Override
                    public void error(Throwable throwable) {

                    }
                });
    }
}
