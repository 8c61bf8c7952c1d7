/*
 * Declares the saved-address list. The presenter fetches one page by page number and page size, or
 * deletes an entry described by a DeleteCollectRequest. A list reply arrives as
 * BaseResponse<CollectResponse>; getCollectListError takes no details; the delete reply is a raw
 * BaseResponse.
 */
package com.d2c.d2c_alfa_sdk.ui.driveAlert.contract;

import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface GeofenceMapCollectContract {

    interface view extends BaseContract.BaseView {
        void getCollectList(BaseResponse<CollectResponse> response);

        void getCollectListError();

        void deleteCollect(BaseResponse response);
    }

    interface presenter extends BaseContract.BasePresenter<GeofenceMapCollectContract.view> {
        void getCollectList(int page, int pageSize);
        void deleteCollect(DeleteCollectRequest request);
    }
}
