/*
 * Covers one round trip: the presenter takes a CollectRequest to add a favourite, and the view
 * gets the resulting FavoriteAddressResponse envelope through the method of the same name.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface DestinationSearchContract {
    interface view extends BaseContract.BaseView {
        /**
         * 添加收藏成功
         *
         * @param respone
         */
        void addCollect(BaseResponse<FavoriteAddressResponse> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void addCollect(CollectRequest mCollectRequest);
    }
}
