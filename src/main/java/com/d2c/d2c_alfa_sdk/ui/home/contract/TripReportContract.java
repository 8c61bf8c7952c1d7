/*
 * Declares the view and presenter for trip reports: the latest report, the report settings of a
 * trip, the selectable date entries and a detail list over a date type or range. Each presenter
 * request has a matching view callback, and only the detail list has an error callback.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.TripDateSelectionEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.LatestReportResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportDetailListResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

import java.util.List;

/**
 * 获取/返回 report 字段列表
 */
public interface TripReportContract {

    interface view extends BaseContract.BaseView {
        void getTripReportSelectedData(BaseResponse<List<TripDateSelectionEntity>> tripDateSelectionEntity);

        void getReportSettingData(BaseResponse<ReportSettingResponse> data);//设置/改变 report数据

        void requestLatestReport(BaseResponse<LatestReportResponse> data);//获取最新的reports

        void getReportDetailListData(BaseResponse<ReportDetailListResponse> data);//获取report详情页面数据

        void getReportDetailListDataError(String errorString);//如果report详情数据获取错误
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        /**
         * requestLatestReport and getTripReportSelectedData take uin before vin, while the other
         * two take vin before uin, so argument order needs care at each call.
         */
        void requestLatestReport(String uin, String vin);

        void getReportSettingData(String tripId, String vin, String uin);

        void getTripReportSelectedData(String uin, String vin);

        void getReportDetailListData(String dateType, boolean useDateRange, long startTime, long endTime, String vin, String uin);
    }
}
