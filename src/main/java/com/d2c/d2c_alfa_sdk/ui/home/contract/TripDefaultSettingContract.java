/*
 * Declares the view and presenter for reading and changing the report settings of one trip; each
 * presenter call takes trip, vin and uin identifiers and has a view callback of the same name for
 * its reply.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.ReportSettingResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 获取預設 trip 的報告數據设置參数值
 */
public interface TripDefaultSettingContract {

    interface view extends BaseContract.BaseView {
        void updateReportSetting(BaseResponse data);//更新report数据

        void getReportSettingData(BaseResponse<ReportSettingResponse> data);//设置/改变 report数据
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getReportSettingData(String tripId, String vin, String uin);

        /**
         * The update reply reaches the view as an untyped BaseResponse, unlike the typed reply of
         * the read.
         */
        void updateReportSetting(int position, String tripId, boolean isFavorite, String oilPrice, String vin, String uin);

    }

}
