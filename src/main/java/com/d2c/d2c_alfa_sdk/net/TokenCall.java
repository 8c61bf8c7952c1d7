/*
 * Retrofit-backed client for the token check call. getInstance builds one shared instance on the
 * token base URL, and getToken delegates to a TokenService proxy created from the inherited
 * retrofit.
 */
package com.d2c.d2c_alfa_sdk.net;

import com.d2c.d2c_alfa_sdk.bean.TokenPostEntity;
import com.d2c.d2c_alfa_sdk_library.entity.TokenEntity;
import com.d2c.d2c_alfa_sdk_library.net.BaseResponse;
import com.d2c.d2c_alfa_sdk_library.net.Zygote;

import io.reactivex.Observable;

/**
 *
 * 调用接口
 */
public class TokenCall  extends Zygote implements TokenService {

    static volatile TokenCall tokenCall;

    /**
     * Double-checked locking on the volatile field creates the instance at most once, and
     * getTokenUrl is read only at that moment. The public constructor can still create separate
     * instances.
     */
    public static TokenCall getInstance() {
        if (tokenCall == null) {
            synchronized (TokenCall.class) {
                if (tokenCall == null) {
                    tokenCall = new TokenCall(GetHostUtils.getTokenUrl());
                }
            }
        }
        return tokenCall;
    }

    public TokenCall(String url) {
        super(url);
    }

    /**
     * Asks retrofit to create the service proxy on every call rather than caching it.
     */
    protected TokenService getService() {
        return retrofit.create(TokenService.class);
    }

    @Override
    public Observable<BaseResponse<TokenEntity>> getToken(String clientId, TokenPostEntity tokenPostEntity) {
        return getService().getToken(clientId, tokenPostEntity);
    }
}
