/*
 * Adds the same fixed headers to every outgoing OkHttp request, plus "uin" and "din" headers read
 * from DataRoute under the keys "userid" and "din". The values are read again on each call, so a
 * change stored in DataRoute shows up on the next request. The response is passed back to the
 * caller unchanged.
 */
package com.d2c.d2c_alfa_sdk_library.net.interceptor;

import android.util.Log;

import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 公共参数拦截器
 */
public class CommonRequestInterceptor implements Interceptor {
    private static final String TAG = "CommonRequestIntercepto";

    public CommonRequestInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取userid和token
        String uin = (String) DataRoute.getInstance().getData("userid");
        String token = (String) DataRoute.getInstance().getData("token");
        //获取din
        String din = (String) DataRoute.getInstance().getData("din");
        //获取chain的head属性
        Request.Builder builder = chain.request().newBuilder();
        //为请求添加公共header
        builder.addHeader("CompanyID", "2");
        builder.addHeader("Connection", "close");
        builder.addHeader("Content-Type", "application/json");

        // A missing value leaves the header out entirely rather than sending an empty one.
        if (uin != null) {
            builder.addHeader("uin", uin);

        }
        if (din != null) {
            builder.addHeader("din", din);
        }

        // Only the rebuilt request goes down the chain, so the headers added above reach the
        // server.
        Response response = chain.proceed(builder.build());
        Log.e("response.code(): ", "response.code(): " + response.code());
        if (response.code() == 12020) {
            Log.e("response.code(): 12020", "清除数据");

        }

        return response;
    }

}
