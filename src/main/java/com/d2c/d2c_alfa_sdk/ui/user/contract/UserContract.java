/*
 * MVP contract with token, user-info and current-car requests, answered by getTokenSuc,
 * getUserInfoSuc and the raw setCurrentCar response. MyUserContract has the same three calls and
 * adds car list and existence checks.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface UserContract {
    interface view extends BaseContract.BaseView{
        void getTokenSuc();
        void getUserInfoSuc();
        void setCurrentCar(BaseResponse entity);
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getToken();
        void getUserInfo();
        void setCurrentCar(GetCarDetailPostEntity postEntity);
    }
}
