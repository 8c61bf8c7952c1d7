/*
 * Sends car-detail and set-current-car requests through the shared MainCall singleton and passes
 * each successful response to the view given at construction. Both chains make the request on the
 * IO scheduler, deliver the result on the Android main thread, and are bound to the lifecycle of
 * the view's activity.
 */
package com.d2c.d2c_alfa_sdk.ui.car.presenter;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.car.contract.CarDetailContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarDetailPresenter implements CarDetailContract.presenter {

    private CarDetailContract.view mView;

    public CarDetailPresenter(CarDetailContract.view mView) {
        this.mView = mView;
    }


    /**
     * Wraps the din in a post entity. The view's getCurrentContext() must return a live activity,
     * because its lifecycle binding is applied before subscribing.
     */
    public void getCarDetail(String din) {
        GetCarDetailPostEntity getCarDetailPostEntity = new GetCarDetailPostEntity();
        getCarDetailPostEntity.setDin(din);
        MainCall.getInstance().getCarDetail(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarDetailEntity>>() {
                    @Override
                    public void success(BaseResponse<CarDetailEntity> response) {
                        // The BaseResponse is passed on unchanged, so the view must check its code
                        // and data before using them.
                        mView.getCarDetail(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * Unlike getCarDetail, the caller builds the post entity, so the caller chooses which car
     * fields are sent.
     */
    public void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity) {
        MainCall.getInstance().setCurrentCar(getCarDetailPostEntity)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.setCurrentCar(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
