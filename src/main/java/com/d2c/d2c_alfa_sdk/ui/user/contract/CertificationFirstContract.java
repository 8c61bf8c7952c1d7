/*
 * MVP contract for the first certification screen: the presenter asks for bind status and car
 * info. The view gets the BindStatusEntity response, a success call, an error carrying a
 * CertificationInfoResponse, or notNet.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.BindStatusEntity;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CertificationFirstContract {
    interface view extends BaseContract.BaseView{
        void getSubmitCarInfoError(BaseResponse<CertificationInfoResponse> entity);
        void getCarInfoSuccess();
        void getBindStatus(BaseResponse<BindStatusEntity> entity);
        void notNet();
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getBindStatus();
        void getCarInfo();
    }
}
