package com.d2c.d2c_alfa_sdk.net;

import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 接口配置
 */
public interface TokenService {

    /**
     * 获取token
     * @param clientId 配置对应的 client_id
     * @param tokenPostEntity 请求体
     */
    @POST("/v1/account/user/checkToken")
    Observable<BaseResponse<TokenEntity>> getToken(@Header("clientId") String clientId, @Body TokenPostEntity tokenPostEntity);
}
