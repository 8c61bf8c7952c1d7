/*
 * Declares a paged fetch of saved addresses by page number and page size. A result arrives in
 * getCollectList, and a failure arrives in getCollectListError, which takes no details.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface GeofenceMapSearchContract {

    interface view extends BaseContract.BaseView {
        void getCollectList(BaseResponse<CollectResponse> response);

        void getCollectListError();
    }

    interface presenter extends BaseContract.BasePresenter<GeofenceMapSearchContract.view> {
        void getCollectList(int page, int pageSize);
    }
}
