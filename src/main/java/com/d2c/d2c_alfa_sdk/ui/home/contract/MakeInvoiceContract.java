package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk.ui.home.request.InvoiceRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MakeInvoiceContract {
    /**
     * makeInvoice gets an untyped BaseResponse, so only the envelope fields are available; null
     * when the request failed. Only the info query has an error callback.
     */
    interface view extends BaseContract.BaseView {
        /**
         * 获取开票信息
         */
        void getInvoiceInfo(BaseResponse<InvoiceInfoResponse> respone);

        /**
         * 获取开票信息失败
         */
        void getInvoiceInfoError(String errorMsg);

        /**
         * 开发票
         */
        void makeInvoice(BaseResponse respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void makeInvoice(InvoiceRequest invoiceRequest);
        void getInvoiceInfo(String couponId);
    }
}
