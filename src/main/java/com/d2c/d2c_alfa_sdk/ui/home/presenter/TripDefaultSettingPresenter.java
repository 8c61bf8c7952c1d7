/*
 * Reads and saves trip report settings through MainCall, packing each request's fields into a
 * HashMap keyed by field name. Reading uses one call; saving picks between a single-report call
 * and an all-reports call by the list position the view passes. Both save paths call
 * updateReportSetting on the view, with the response on success and null on failure. A failed read
 * is only logged and never reaches the view. Every request runs on the io scheduler and is
 * answered on the main thread.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.util.Log;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripDefaultSettingContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TripDefaultSettingPresenter implements TripDefaultSettingContract.presenter {
    private TripDefaultSettingContract.view mView;

    public TripDefaultSettingPresenter(TripDefaultSettingContract.view view) {
        mView = view;
    }

    @Override
    public void getReportSettingData(String tripId, String vin,String uin) {
        // The ids are stored as given, and HashMap accepts null values, so a null argument is sent
        // as a null field rather than failing here.
        Map<String,Object> map = new HashMap<String, Object>();
        map.put("tripId", tripId);
        map.put("vin", vin);
        map.put("uin", uin);
        MainCall.getInstance().getReportSettingData(
                map
        ).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportSettingResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportSettingResponse> response) {
                        mView.getReportSettingData(response);
                    }

                    @Override
                    public void error(Throwable ex) {
                        // String.valueOf turns a null message into the text "null", because Log.i
                        // does not accept a null message. Nothing is sent to the view on this
                        // path.
                        Log.i("errorMsg: ",String.valueOf(ex.getMessage()));
                    }
                });
    }

    @Override
    public void updateReportSetting(int position,String tripId, boolean isFavorite, String oilPrice, String vin,String uin) {
        Map<String,Object> map = new HashMap<String, Object>();
        // Currency and electricityPrice are fixed values not taken from the arguments. The
        // oilPrice string is passed through without parsing or a range check.
        map.put("currency", "CNY");
        map.put("tripId", tripId);
        map.put("vin", vin);
        map.put("uin", uin);
        map.put("oilPrice", oilPrice);
        map.put("electricityPrice", "0");
        // The boolean isFavorite is autoboxed to a Boolean, so this map mixes string and boolean
        // values.
        map.put("isFavorite", isFavorite);

        // position 3 updates a single report, any other position updates all of them
        if(position!=3){
            // For example, position 0, 1 or 2 reaches this branch, and only position 3 takes the
            // other. Both branches send an identical map and differ only in the MainCall method.
            MainCall.getInstance().updateAllReportSetting(map)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse>() {
                        @Override
                        public void success(BaseResponse response) {
                            mView.updateReportSetting(response);
                        }

                        @Override
                        public void error(Throwable ex) {
                            Log.i("errorMsg: ",String.valueOf(ex.getMessage()));
                            // A null response signals failure to the view, so the view's
                            // updateReportSetting must handle null.
                            mView.updateReportSetting(null);
                        }
                    });
        } else {
            MainCall.getInstance().updateReportSetting(map)
                    .compose(mView.getCurrentContext().bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse>() {
                        @Override
                        public void success(BaseResponse response) {
                            mView.updateReportSetting(response);
                        }

                        @Override
                        public void error(Throwable ex) {
                            Log.i("errorMsg: ",String.valueOf(ex.getMessage()));
                            // This branch sends the same null failure signal as the other, so the
                            // view handles failure the same way for both.
                            mView.updateReportSetting(null);
                        }
                    });
        }
    }

}
