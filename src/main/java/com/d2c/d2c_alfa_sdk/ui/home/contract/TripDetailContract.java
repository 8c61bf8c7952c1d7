/*
 * Declares the view and presenter for a trip detail page that loads the trip itself plus two sets
 * of report settings, one for the trip and one default; each presenter request has a view callback
 * of matching name.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.request.TripDetailRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.TripDetailResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 获取 Trip 详情数据
 */
public interface TripDetailContract {

    interface view extends BaseContract.BaseView {
        void getTripDetail(BaseResponse<TripDetailResponse> data);//返回用戶的 trip 數據

        void getReportSettingData(BaseResponse<ReportSettingResponse> data);//设置/改变 report数据

        void getDefaultReportSettingData(BaseResponse<ReportSettingResponse> data);//默认设置参数值
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getTripDetail(String tripId, TripDetailRequest request);

        /**
         * Default settings are asked for by vin and uin alone, with no trip id.
         */
        void getDefaultReportSettingData(String vin, String uin);

        void getReportSettingData(String tripId, String vin, String uin);
    }
}
