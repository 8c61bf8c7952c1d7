/*
 * Declares a view that gets either the trip list reply or a bare error signal, and a presenter
 * that requests the list with free-form query parameters.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.TripListResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

import java.util.Map;

/**
 * 获取 Trip 列表数据
 */
public interface TripListContract {

    interface view extends BaseContract.BaseView {

        void getTripList(BaseResponse<TripListResponse>data);//返回用戶的 trip 數據
        void getTripListError();//如果 trip 數據獲取錯誤
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getTripList(Map<String, Object> map);
    }
}
