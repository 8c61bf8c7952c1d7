/*
 * Sets a User-Agent header on every request, giving the client label, the Android version, the
 * device brand and model, and the build's incremental version. The string is built once, when the
 * interceptor is created, and reused for each request, so device details read later are not picked
 * up.
 */
package com.d2c.d2c_alfa_sdk_library.net.interceptor;

import com.d2c.d2c_alfa_sdk_library.utils.SystemUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 统计相关拦截器，针对User-Agent进行处理
 */
public class StatisticsInterceptor implements Interceptor {

    private static final String TAG = "StatisticsInterceptor";
    private static final String USER_AGENT = "User-Agent";
    /**
     * Built once in the constructor and not changed after, so every request this interceptor
     * handles sends the same value.
     */
    private String mUserAgentInfo;

    private static final String BUILD = "Build";
    private static final String ANDROID = "Android";

    public StatisticsInterceptor() {
        mUserAgentInfo = getUserAgentInfo();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // 设置User-Agent
        Request.Builder builder = chain.request().newBuilder();
        // header() replaces any User-Agent already on the request, including OkHttp's default one,
        // rather than adding a second.
        builder.header(USER_AGENT, mUserAgentInfo);

        return chain.proceed(builder.build());
    }

    /**
     * 获取User-Agent
     */
    private String getUserAgentInfo() {
        StringBuilder buffer = new StringBuilder();
        buffer.append("okhttp/4.9.1")
                .append(" ")
                .append("(" + ANDROID)
                .append(" ")
                .append(SystemUtils.getSystemVersion())
                .append("; ")
                .append(SystemUtils.getDeviceBrand())
                .append(" ")
                .append(SystemUtils.getSystemModel())
                .append(" " + BUILD + "/")
                .append(SystemUtils.getSystemIncremental())
                .append(")");

        return buffer.toString();
    }

}
