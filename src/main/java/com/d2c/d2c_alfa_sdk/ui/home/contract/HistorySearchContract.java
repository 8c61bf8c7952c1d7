/*
 * A no-argument presenter call for the saved common addresses, answered on the view by one
 * callback that carries a HomeCompanyResponse envelope.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface HistorySearchContract {
    interface view extends BaseContract.BaseView {
        /**
         * 常用地址搜索，查询家公司
         *
         * @param respone
         */
        void commonlyAddress(BaseResponse<HomeCompanyResponse> respone);

    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void commonlyAddress();
    }
}
