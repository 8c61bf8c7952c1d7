/*
 * Invoice screen presenter: makeInvoice submits an invoice request and getInvoiceInfo loads
 * invoice details for a coupon id. Both run on the io scheduler, answer on the main thread and are
 * bound to the view's lifecycle before results reach MakeInvoiceContract.view.
 */
package com.d2c.d2c_alfa_sdk.ui.home.presenter;

import com.d2c.d2c_alfa_sdk.net.MainCall;
import com.d2c.d2c_alfa_sdk.ui.home.contract.MakeInvoiceContract;
import com.d2c.d2c_alfa_sdk.ui.home.request.InvoiceRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.InvoiceInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseObserver;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MakeInvoicePresenter implements MakeInvoiceContract.presenter {
    /**
     * The only receiver of results. It is set once in the constructor and never replaced.
     */
    private MakeInvoiceContract.view mView;

    public MakeInvoicePresenter(MakeInvoiceContract.view view) {
        this.mView = view;
    }

    @Override
    public void makeInvoice(InvoiceRequest invoiceRequest) {
        // The response is forwarded unchecked. A network failure reaches the view as null.
        MainCall.getInstance().makeInvoice(invoiceRequest).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse>() {
                    @Override
                    public void success(BaseResponse response) {
                        mView.makeInvoice(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.makeInvoice(null);
                    }
                });
    }

    @Override
    public void getInvoiceInfo(String couponId) {
        // Unlike makeInvoice, a failure here has its own callback, which carries the exception
        // message (possibly null).
        MainCall.getInstance().getInvoiceInfo(couponId).compose(mView.getCurrentContext().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<InvoiceInfoResponse>>() {
                    @Override
                    public void success(BaseResponse<InvoiceInfoResponse> response) {
                        // The response goes through without a code or data check, so the view must
                        // handle an empty payload.
                        mView.getInvoiceInfo(response);
                    }

                    @Override
                    public void error(Throwable e) {
                        mView.getInvoiceInfoError(e.getMessage());
                    }
                });
    }
}
