/*
 * Declares one request, which loads the behavior info with no arguments, and the view callback of
 * the same name that gets the reply wrapped in BaseResponse.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface DriveAlterTypeContract {

    interface view extends BaseContract.BaseView {
        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity);
    }

    interface presenter extends BaseContract.BasePresenter<DriveAlterTypeContract.view> {
        void getBehaviorInfo();
    }
}
