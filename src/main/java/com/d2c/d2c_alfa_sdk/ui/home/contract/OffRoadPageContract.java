/*
 * Pairs history track operations with their callbacks: a page of OffRoadPage lists wrapped in
 * PageBean, a detail by id, deleting several tracks at once, and renaming one. Delete and rename
 * results arrive as untyped BaseResponse envelopes.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.bean.OffRoadDetailBean;
import com.d2c.d2c_alfa_sdk.bean.OffRoadPage;
import com.d2c.d2c_alfa_sdk.bean.PageBean;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

import java.util.List;

public interface OffRoadPageContract {
    interface view extends BaseContract.BaseView {
        /**
         * 查询历史轨迹分页数据回调
         *
         * @param respone
         */
        void onOffRoadPageInfo(BaseResponse<PageBean<List<OffRoadPage>>> respone);

        /**
         * 删除轨迹事件回调
         *
         * @param respone
         */
        void delete(BaseResponse respone);

        /**
         * 编辑轨迹回调名称
         *
         * @param respone
         */
        void editInfo(BaseResponse respone);

        /**
         * 轨迹详情
         *
         * @param respone
         */
        void offRoadDetail(BaseResponse<OffRoadDetailBean> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getPageList(int page);
        /**
         * Takes a list of track id strings, so several tracks go in one call and come back through
         * one delete callback.
         */
        void delete(List<String> list);
        void getDetail(String offRoadId);
        void editName(String id, String name);
    }
}
