/*
 * Drives an off-road trip list screen: loading a page of records, deleting a set of them, loading
 * one record's detail, and renaming one. Each action is a MainCall request run on the io scheduler
 * and delivered to the view on the main thread. Callers do not pass the vehicle id or user id;
 * they are read at call time from the shared DataRoute store under the keys "vin" and "userid", so
 * that store must be filled before any method runs. Each success response is passed to the view
 * unchanged.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.bean.OffRoadDetailBean;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk.bean.PageBean;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.OffRoadPageContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.EditOffRoadNameRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class OffRoadPagePresenter implements OffRoadPageContract.presenter {
    private OffRoadPageContract.view mView;

    public OffRoadPagePresenter(OffRoadPageContract.view view) {
        mView = view;
    }

    @Override
    public void getPageList(int page) {
        // A fixed page size of 10 is sent ahead of the caller's page number, so changing the batch
        // size means editing this literal. The String casts pass a missing DataRoute value on as
        // null rather than throwing.
        MainCall.getInstance().getOffRoadList(10, page,(String) DataRoute.getInstance().getData("vin"),
                (String) DataRoute.getInstance().getData("userid"))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<PageBean<List<OffRoadPage>>>>() {
                    @Override
                    public void success(BaseResponse<PageBean<List<OffRoadPage>>> response) {
                        mView.onOffRoadPageInfo(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }

    @Override
    public void delete(List<String> list) {
        // Only the vehicle id goes with the list of ids to delete. The user id is not sent here,
        // unlike in the other three requests.
        MainCall.getInstance().deleteOffRoad((String) DataRoute.getInstance().getData("vin"),list)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.delete(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }

    @Override
    public void getDetail(String offRoadId) {
        // Unlike the casts in the other methods, toString() throws NullPointerException here when
        // "vin" or "userid" is missing from DataRoute, before any request is built.
        MainCall.getInstance().offRoadDetail(DataRoute.getInstance().getData("vin").toString(),DataRoute.getInstance().getData("userid").toString(),
                offRoadId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<OffRoadDetailBean>>() {
                    @Override
                    public void success(BaseResponse<OffRoadDetailBean> response) {
                        mView.offRoadDetail(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }

    /**
     * The name argument goes into the first constructor slot and the id into the last, the reverse
     * of this method's parameter order.
     */
    @Override
    public void editName(String id, String name) {
        // The constructor takes tripName, uin, vin, tripId in that order.
        MainCall.getInstance().editOffRoadName(new EditOffRoadNameRequest(name,(String) DataRoute.getInstance().getData("userid"),(String) DataRoute.getInstance().getData("vin"),id))
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.editInfo(response);
                    }

                    @Override
                    public void error(Throwable ex) {

                    }
                });
    }
}
