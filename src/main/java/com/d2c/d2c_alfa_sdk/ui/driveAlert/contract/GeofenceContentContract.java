/*
 * Declares the view and presenter pair for editing one geofence alert. The presenter sends a
 * status change built from BehaviorSetEntity, or asks by id for a status result. The view gets
 * each reply wrapped in BaseResponse through the callback of the same name.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorResultEntity;
import com.d2c.d2c_alfa_sdk.ui.driveAlert.entity.BehaviorSetResultEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface GeofenceContentContract {

    interface view extends BaseContract.BaseView {
        void getBehaviorStatusResult(BaseResponse<BehaviorResultEntity> entity);
        void setBehaviorStatus(BaseResponse<BehaviorSetResultEntity> entity);
    }

    interface presenter extends BaseContract.BasePresenter<GeofenceContentContract.view> {
        void setBehaviorStatus(BehaviorSetEntity upBean);
        void getBehaviorStatusResult(String id);
    }
}
