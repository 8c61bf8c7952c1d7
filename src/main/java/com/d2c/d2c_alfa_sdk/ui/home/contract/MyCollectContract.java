/*
 * Pairs four presenter calls with four view callbacks for a favourites list: listing by a
 * CollectListRequest, deleting by a DeleteCollectRequest, adding by a CollectRequest, and reading
 * the common addresses with no argument. Delete success gets an untyped BaseResponse, so only
 * envelope fields are readable there.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.request.CollectListRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CollectResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.HomeCompanyResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MyCollectContract {
    interface view extends BaseContract.BaseView {
        /**
         * 获取收藏列表
         *
         * @param respone
         */
        void collectList(BaseResponse<CollectResponse> respone);

        /**
         * 添加收藏成功
         *
         * @param respone
         */
        void addCollect(BaseResponse<FavoriteAddressResponse> respone);

        /**
         * 常用地址
         *
         * @param respone
         */
        void commonlyAddress(BaseResponse<HomeCompanyResponse> respone);

        /**
         * 删除收藏成功
         *
         * @param respone
         */
        void deleteAddressSuccess(BaseResponse respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void collectList(CollectListRequest collectListRequest);
        void deleteAddressCollect(DeleteCollectRequest deleteCollectRequest);
        void addCollect(CollectRequest collectRequest);
        /**
         * Same no-argument lookup and HomeCompanyResponse callback as the history search contract.
         */
        void commonlyAddress();
    }
}
