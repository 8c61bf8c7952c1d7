/*
 * Declares the view and presenter pair for the curfew alert screen. Besides sending a status
 * change and asking by id for a status result, the presenter can load the behavior info with no
 * arguments. Each request has a view callback of the same name that takes the reply wrapped in
 * BaseResponse.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 宵禁告警
 */
public interface CurfewWarningContract {

    interface view extends BaseContract.BaseView {
        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity);
        void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> entity);
        void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> entity);
    }

    interface presenter extends BaseContract.BasePresenter<CurfewWarningContract.view> {
        void getBehaviorInfo();
        void setBehaviorStatus(BehaviorSetEntity upBean);
        void getBehaviorStatusResult(String id);
    }
}
