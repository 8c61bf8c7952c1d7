/*
 * Loads trip report data for a vehicle: the latest report, the report settings for a trip, the
 * selectable report dates and a filtered page of report details. Each request goes through
 * MainCall, is bound to the view's lifecycle, runs on the IO scheduler and delivers its result to
 * the matching view callback on the main thread. Failures are handled differently per request. The
 * latest report and the settings send the view a response with code -1 and a null payload. The
 * detail list sends its own error callback with the message. The date-selection request reports
 * nothing.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionEntity;
import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.TripReportContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.LatestReportResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportDetailListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TripReportPresenter implements TripReportContract.presenter {
    private TripReportContract.view mView;

    public TripReportPresenter(TripReportContract.view mView) {
        this.mView = mView;
    }

    @Override
    public void requestLatestReport(String uin, String vin) {
        MainCall.getInstance().requestLatestReport(uin, vin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LatestReportResponse>>() {
                    @Override
                    public void success(BaseResponse<LatestReportResponse> latestReportResponseBaseResponse) {
                        mView.requestLatestReport(latestReportResponseBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {
                        // The view is called before logging, so it always receives a response
                        // object. It must treat code -1 with null data as the failure case.
                        mView.requestLatestReport(new BaseResponse<>(-1, null));
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getReportSettingData(String tripId, String vin, String uin) {
        Map<String,Object> map = new HashMap<>();
        map.put("tripId",tripId);
        map.put("vin",vin);
        map.put("uin",uin);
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
                        // Same failure shape as requestLatestReport: code -1 with a null payload.
                        mView.getReportSettingData(new BaseResponse<>(-1, null));
                        Log.i("errorMsg: ", String.valueOf(e.getMessage()));
                    }
                });
    }

    @Override
    public void getTripReportSelectedData(String uin, String vin) {
        MainCall.getInstance().getTripReportSelectedData(vin,uin)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<List<TripDateSelectionEntity>>>() {
                    @Override
                    public void success(BaseResponse<List<TripDateSelectionEntity>> listBaseResponse) {
                        mView.getTripReportSelectedData(listBaseResponse);
                    }

                    @Override
                    public void error(Throwable e) {

                    }
                });
    }

    @Override
    public void getReportDetailListData(String dateType, boolean useDateRange,
                                        long startTime, long endTime, String vin, String uin) {
        Map<String,Object> map = new HashMap<>();
        // dateType is mapped to queryType: "DAY" becomes "1", "WEEK" becomes "2", "MONTH" becomes
        // "3". TextUtils.equals tolerates null, so any other value, null included, leaves
        // queryType out of the map entirely.
        if (TextUtils.equals(dateType,"DAY")){
            map.put("queryType","1");
        } else if (TextUtils.equals(dateType,"WEEK")) {
            map.put("queryType","2");
        } else if (TextUtils.equals(dateType,"MONTH")) {
            map.put("queryType","3");
        }
        map.put("vin",vin);
        map.put("uin",uin);
        // Paging is fixed: the first page is requested as "0" with a size of ten, both sent as
        // strings rather than numbers.
        map.put("pageNum","0");
        map.put("pageSize","10");
        // Start and end times are added as longs only when useDateRange is true; otherwise both
        // arguments are ignored. For example, "WEEK" with useDateRange false sends only queryType
        // "2", vin, uin, pageNum "0" and pageSize "10".
        if (useDateRange) {
            map.put("startTime", startTime);
            map.put("endTime", endTime);
        }
        MainCall.getInstance().getReportDetailListData(map)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<ReportDetailListResponse>>() {
                    @Override
                    public void success(BaseResponse<ReportDetailListResponse> response) {
                        mView.getReportDetailListData(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        // Unlike the other failures in this class, the view receives the raw
                        // exception message, which may be null.
                        mView.getReportDetailListDataError(e.getMessage());
                    }
                });
    }

}
