/*
 * MVP contract with one round trip: the presenter's getCertificationInfo is answered by the view
 * method of the same name with a CertificationInfoResponse.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CertificationContract {
    interface view extends BaseContract.BaseView{
        void getCertificationInfo(BaseResponse<CertificationInfoResponse> entity);

    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getCertificationInfo();
    }
}
