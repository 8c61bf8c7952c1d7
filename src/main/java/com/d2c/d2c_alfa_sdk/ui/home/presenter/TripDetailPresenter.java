/*
 * Fetches one trip's details and the report settings for a vehicle, and hands each result to the
 * view given to the constructor. Every request goes through the shared MainCall instance. Each is
 * tied to the view's lifecycle, runs on the IO scheduler and calls back on the Android main
 * thread. Report settings are requested in two forms through the same endpoint: a default form
 * sent with an empty tripId, and a per-trip form. Each form reaches the view through its own
 * callback.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.util.Log;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripDetailContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.TripDetailRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripDetailResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TripDetailPresenter implements TripDetailContract.presenter {

    /**
     * The view that receives every result, set once in the constructor. Its getCurrentContext()
     * must be able to supply a lifecycle binding at the moment each request is made.
     */
    private TripDetailContract.view mView;

    public TripDetailPresenter(TripDetailContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void getTripDetail(String tripId,TripDetailRequest request) {
        // The lifecycle binding ends the stream when the bound lifecycle ends, so a response that
        // arrives later does not reach mView. The thread switches after it mean the network work
        // runs off the main thread while the view is only touched on it.
        MainCall.getInstance().getTripDetail(tripId,request)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<TripDetailResponse>>() {
                    @Override
                    public void success(BaseResponse<TripDetailResponse> tripDetailResponse) {
                        mView.getTripDetail(tripDetailResponse);
                    }

                    // A failure is logged and reaches the view as code -1, which clears its loading.
                    @Override
                    public void error(Throwable e) {
                        // String.valueOf means a null exception message is logged as the text
                        // "null" rather than passed to Log.i as null.
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                        mView.getTripDetail(new BaseResponse<>(-1, e.getMessage()));
                    }
                });
    }

    @Override
    public void getDefaultReportSettingData(String vin,String uin) {
        Map<String,Object> map = new HashMap<>();
        // The map always carries all three keys. Here tripId is the empty string, which is the
        // only difference in the request from getReportSettingData below.
        map.put("tripId","");
        map.put("vin",vin);
        map.put("uin",uin);
        MainCall.getInstance().getReportSettingData(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportSettingResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportSettingResponse> reportSettingResponseBaseResponse) {
                        mView.getDefaultReportSettingData(reportSettingResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Unlike getTripDetail, a failure here is only logged and the view gets no
                        // callback, so the view must not wait for one.
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getReportSettingData(String tripId,String vin,String uin) {
        Map<String,Object> map = new HashMap<>();
        map.put("tripId",tripId);
        map.put("vin",vin);
        map.put("uin",uin);
        // Same endpoint and keys as the default request, but with the caller's tripId. The result
        // goes to the view's getReportSettingData instead of getDefaultReportSettingData.
        MainCall.getInstance().getReportSettingData(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportSettingResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportSettingResponse> reportSettingResponseBaseResponse) {
                        mView.getReportSettingData(reportSettingResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }
}
