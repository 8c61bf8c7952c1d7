/*
 * MVP contract for PIN setup: the presenter fetches an old or new challenge, authenticates with
 * username, password, salt and b, and sets a PIN with account and salt. It also gets car details
 * by din and gets a token. Each response returns to a matching view method, and car-detail
 * failures carry an error code and message.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.CarDetailEntity;
import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface Pin2Contract {
    interface view extends BaseContract.BaseView{
        void getTokenSuc();
        void authenticateInfo(BaseResponse<VerifyEntity> entity);
        void oldChallengeInfo(BaseResponse<GetOldParamsEntity> entity);
        void newChallengeInfo(BaseResponse<PinGetParamsEntity> entity);
        void setPinInfo(BaseResponse<Void> entity);
        void getCarDetailSuc(CarDetailEntity entity);
        void getCarDetailError(int errCode, String errmsg);
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getNewChallenge();
        void setPin(String account, String pin, String salt);
        void getOldChallenge();
        void authenticate(String username, String password, String salt, String b);
        void getCarDetail(String din);
        void getToken();
    }
}
