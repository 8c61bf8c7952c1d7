/*
 * Fetches the details of a completed invoice by id for the view. The request runs on the io
 * scheduler, the reply is observed on the main thread, the stream ends with the view's lifecycle,
 * and the full BaseResponse goes to the view's getCompletedInvoiceInfo.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.CheckInvoiceContract;
import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CheckInvoicePresenter implements CheckInvoiceContract.presenter {
    /**
     * Set in the constructor; supplies both the lifecycle binding and the result callback.
     */
    private CheckInvoiceContract.view mView;
    public CheckInvoicePresenter(CheckInvoiceContract.view view) {
        this.mView = view;
    }

    @Override
    public void getCompletedInvoiceInfo(String invoiceId) {
        MainCall.getInstance()
                .getCompletedInvoiceInfo(invoiceId)
                .compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<InvoiceInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<InvoiceInfoResponse> response) {
                        mView.getCompletedInvoiceInfo(response);
                    }

                    // A failed lookup calls nothing on the view.
                    @Override
                    public void error(Throwable e) {

                    }
                });
    }
}
