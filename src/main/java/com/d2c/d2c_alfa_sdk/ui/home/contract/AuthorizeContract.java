/*
 * Pairs a presenter that takes an authorize request, a cancel and a history query with a view that
 * has one callback for each; only the history callback has a typed body, AuthorizeRecord.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.AuthorizeRecord;
import com.d2c.d2c_alfa_sdk.ui.home.request.AuthorizeRequest;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 车辆授权
 */
public interface AuthorizeContract {

    interface presenter extends BaseContract.BasePresenter<view> {

        void authorize(AuthorizeRequest authorizeRequest);

        void cancelAuth();

        void getHistory();
    }

    interface view extends BaseContract.BaseView {

        void authorize(BaseResponse respones);

        void cancel(BaseResponse respones);

        void records(BaseResponse<AuthorizeRecord> respones);

    }
}
