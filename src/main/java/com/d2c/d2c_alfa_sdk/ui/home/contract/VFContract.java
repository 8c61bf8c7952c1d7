/*
 * Declares the view and presenter for a vehicle page: car location, remote control with status
 * polling, car position refresh with polling, and adding, listing and removing favorite addresses.
 * Every presenter request except deleteAddressCollect has a view callback of the same name;
 * cancelCollectSuc is the only callback with an untyped reply, and the view also gets a notNet
 * signal.
 */
package com.d2c.d2c_alfa_sdk.ui.home.contract;

import com.d2c.d2c_alfa_sdk.ui.home.request.CollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.ControlRequest;
import com.d2c.d2c_alfa_sdk.ui.home.request.DeleteCollectRequest;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarLocationResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.CarPositionUpdateResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlPollingResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.ControlResponse;
import com.d2c.d2c_alfa_sdk.ui.home.respone.FavoriteAddressResponse;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface VFContract {

    interface view extends BaseContract.BaseView {

        void carLocation(BaseResponse<CarLocationResponse> data);//车辆位置
        void controlCar(BaseResponse<ControlResponse> data);//控车信息

        void controlPolling(BaseResponse<ControlPollingResponse> data);//控车状态信息
        void addCollect(BaseResponse<FavoriteAddressResponse> data);//添加收藏
        void cancelCollectSuc(BaseResponse data);//取消收藏
        void carPositonUpdate(BaseResponse<CarPositionUpdateResponse> data);//车辆位置刷新信息
        void carPositonUpdatePolling(BaseResponse<CarPositionUpdateResponse> data);//车辆位置刷新下次状态信息
        void notNet();

        void favoriteAddressCollect(BaseResponse<FavoriteAddressResponse> data);//收藏点
    }

    interface presenter extends BaseContract.BasePresenter<view> {
        void carPositonUpdate();
        /**
         * Position polling is keyed by a timestamp string and control polling by an event id
         * string.
         */
        void carPositonUpdatePolling(String timeStamp);
        void carLocation();
        void controlPolling(String eventId);
        /**
         * The command type travels as a separate string next to the ControlRequest body.
         */
        void controlCar(String cmdType, ControlRequest request);
        void deleteAddressCollect(DeleteCollectRequest request);
        void addCollect(CollectRequest request);
        void favoriteAddressCollect(String vin);
    }
}
