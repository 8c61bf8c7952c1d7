/*
 * MVP contract for the user area: the presenter gets a token, user info and the car list, sets the
 * current car and checks existence. The view gets success or error calls for the token, a success
 * call for user info, the raw responses for the rest, and notNet. getCarList passes an int
 * uploadFlag.
 */
package com.d2c.d2c_alfa_sdk.ui.user.contract;

import com.d2c.d2c_alfa_sdk.bean.CarListResponse;
import com.d2c.d2c_alfa_sdk.bean.CheckExistEntity;
import com.d2c.d2c_alfa_sdk.bean.GetCarDetailPostEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.ui.BaseContract;

public interface MyUserContract {
    interface view extends BaseContract.BaseView{

        void checkExistSuc(BaseResponse<CheckExistEntity> checkExistBase);
        void getTokenSuc();
        void getTokenErr();
        void getUserInfoSuc();
        void setCurrentCar(BaseResponse entity);
        void getCarList(BaseResponse<CarListResponse> entity);
        void notNet();
    }

    interface presenter extends BaseContract.BasePresenter<view>{
        void getToken();
        void getUserInfo();
        void getCarList(int uploadFlag);
        void setCurrentCar(GetCarDetailPostEntity getCarDetailPostEntity);
        void checkExist();
    }
}
