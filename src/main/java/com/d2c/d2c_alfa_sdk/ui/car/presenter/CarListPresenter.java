/*
 * Fetches the car list and sets the current car through the MainCall singleton, handing successful
 * responses to the view given at construction. Each request runs on the IO scheduler, its result
 * is observed on the main thread, and the subscription is tied to the view's activity lifecycle.
 */
package com.d2c.d2c_alfa_sdk.ui.car.presenter;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.car.contract.CarListContract;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CarListPresenter implements CarListContract.presenter {

    private CarListContract.view mView;

    public CarListPresenter(CarListContract.view mView) {
        this.mView = mView;
    }

    /**
     * Requests the list with the fixed argument 2 and reports the result through the view's
     * getCarList2 callback.
     */
    public void getCarList() {
        MainCall.getInstance().getCarList(2)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<CarListResponse>>() {
                    @Override
                    public void success(BaseResponse<CarListResponse> response) {
                        // The whole BaseResponse is passed on, so the view must check its code
                        // before reading the list.
                        mView.getCarList2(response);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    /**
     * Uses the same pipeline as the detail presenter. The caller supplies the post entity that
     * identifies the car.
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
