/*
 * Each of the three presenter calls matches a view callback of the same name: a detail lookup by
 * id, and two protocol texts looked up by channel id. Both protocol callbacks share
 * ProtocolResponse, so only the method called tells them apart.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.respone.FlowDetailResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ProtocolResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface FlowDetailContract {
    interface view extends BaseContract.BaseView {

        /**
         * 获取权益详情成功
         */
        void getFlowDetail(BaseResponse<FlowDetailResponse> respone);

        /**
         * 获取流量产品-无线连接SDK 服务协议》成功
         */
        void getUnicomFlowServiceProtocol(BaseResponse<ProtocolResponse> respone);

        /**
         * 获取流量产品-无线连接SDK 隐私政策协议》接口成功
         */
        void getUnicomFlowPrivacyPolicyProtocol(BaseResponse<ProtocolResponse> respone);
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void getFlowDetail(String id);
        void getUnicomFlowServiceProtocol(String channelId);
        void getUnicomFlowPrivacyPolicyProtocol(String channelId);
    }
}
