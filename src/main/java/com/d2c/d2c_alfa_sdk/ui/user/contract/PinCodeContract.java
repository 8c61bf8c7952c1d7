/*
 * MVP contract for changing or resetting a PIN: the presenter fetches old and new challenges,
 * authenticates, and calls resetPin or changePin with account, PIN and salt. The view gets the
 * authentication and old-challenge responses, the new-challenge entity, and resetSuc.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.GetOldParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.PinGetParamsEntity;
import com.d2c.d2c_alfa_sdk.bean.VerifyEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface PinCodeContract {
    interface view extends BaseContract.BaseView{
        void authenticateInfo(BaseResponse<VerifyEntity> entity);
        void oldChallengeInfo(BaseResponse<GetOldParamsEntity> entity);
        void getNewChallengeSuc(PinGetParamsEntity entity);
        void resetSuc();
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getNewChallenge();
        void resetPin(String account, String pin, String salt);
        void changePin(String account, String pin, String salt);
        void getOldChallenge();
        void authenticate(String username, String password, String salt, String b);
    }
}
