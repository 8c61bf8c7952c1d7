/*
 * MVP contract for confirming vehicle details: the presenter submits a code, vehicle fields and a
 * ResellerBean, and asks for a policy by flag. The view gets the AuthDataBean response, the policy
 * string through toPolicy, or notNet.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.AuthDataBean;
import com.d2c.d2c_alfa_sdk.ui.user.response.CertificationInfoResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface CarConfirmContract {
    interface view extends BaseContract.BaseView{
        void summitCarInfo(BaseResponse<AuthDataBean> entity);
        void toPolicy(String str);
        void notNet();
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void summitCarInfo(String code, String ccppBrand, String ccppModel, String ccppColor, String aplCodeText, String motNoLine, String vinCodeLine, CertificationInfoResponse.ResellerBean resellerEntity);
        void getPolicy(boolean isAgreement);
    }
}
