/*
 * Pairs one presenter query by invoice id with one view callback that carries an
 * InvoiceInfoResponse envelope; no error callback is declared.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CheckInvoiceContract {
    interface view extends BaseContract.BaseView {

        /**
         * 查询已完成开票订单成功
         */
        void getCompletedInvoiceInfo(BaseResponse<InvoiceInfoResponse> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getCompletedInvoiceInfo(String invoiceId);
    }
}
