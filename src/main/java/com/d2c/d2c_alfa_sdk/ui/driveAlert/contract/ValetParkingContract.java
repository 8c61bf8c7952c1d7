/*
 * Declares the view and presenter pair for the parking follow mode screen. The presenter loads the
 * behavior info with no arguments, sends a status change built from BehaviorSetEntity, and asks by
 * resultId for a status result. Each reply reaches the view, wrapped in BaseResponse, through the
 * callback of the same name.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk.ui.home.respone.BehaviorInfoEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

/**
 * 泊车跟车模式
 */
public interface ValetParkingContract {

    interface view extends BaseContract.BaseView {
        void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> entity);
        void getBehaviorInfo(BaseResponse<BehaviorInfoEntity> entity);
        void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> entity);
    }

    interface presenter extends BaseContract.BasePresenter<ValetParkingContract.view> {
        void getBehaviorInfo();
        void setBehaviorStatus(BehaviorSetEntity entity);
        void getBehaviorStatusResult(String resultId);
    }
}
