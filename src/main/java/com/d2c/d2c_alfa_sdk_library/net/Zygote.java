/*
 * Builds a Retrofit client for a base URL that returns RxJava 2 call types and converts JSON with
 * Gson. Each build makes a fresh OkHttpClient with 30-second timeouts, application interceptors
 * and a network interceptor logging URL-decoded traffic to Logcat. The no-argument constructor
 * leaves retrofit null until something assigns it.
 */
package com.d2c.d2c_alfa_sdk_library.net;

import android.util.Log;

import com.d2c.d2c_alfa_sdk_library.net.interceptor.CommonRequestInterceptor;
import com.d2c.d2c_alfa_sdk_library.net.interceptor.CookieInterceptor;
import com.d2c.d2c_alfa_sdk_library.net.interceptor.LogcatInterceptor;
import com.d2c.d2c_alfa_sdk_library.net.interceptor.StatisticsInterceptor;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Zygote {
    private static final long WRITE_TIMEOUT = 30000;
    private static final long CONNECT_TIMEOUT = 30000;
    private static final long READ_TIMEOUT = 30000;
    public Retrofit retrofit;

    public Zygote(final String baseUrl) {
        retrofit = build(baseUrl);
    }

    public Zygote() {
    }

    protected Retrofit build(final String baseUrl) {
        return new Retrofit.Builder()
                .client(createOkHttp())
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected OkHttpClient okHttpClient() {
        return new OkHttpClient();
    }

    private static OkHttpClient sOkHttpClient;

    private static OkHttpClient createOkHttp() {
        // Application interceptors run in the order added, so statistics, common-request and
        // cookie interceptors see the original URL; only the override below changes it, and the
        // network logger sees the result.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.CONNECT_TIME_OUT, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.READ_TIME_OUT, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.WRITE_TIME_OUT, TimeUnit.SECONDS)
                .addInterceptor(new StatisticsInterceptor())
                .addInterceptor(new CommonRequestInterceptor())
                .addInterceptor(new CookieInterceptor());
        // The setting "d2c.backend" (e.g. http://127.0.0.1:8080), when set, sends every request there.
        builder.addInterceptor(chain -> {
            // Read on every request, so setting or clearing the property takes effect without
            // rebuilding the client.
            String backend = System.getProperty("d2c.backend");
            if (backend == null) {
                return chain.proceed(chain.request());
            }
            // HttpUrl.get throws IllegalArgumentException for a value that is not an http or https
            // URL.
            HttpUrl target = HttpUrl.get(backend);
            // Only scheme, host and port are swapped; path, query and headers stay, and a backend
            // without a port gets its scheme's default, 80 for http or 443 for https.
            return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                    .scheme(target.scheme()).host(target.host()).port(target.port()).build()).build());
        });
        // OkHttp will not retry a failed connection here, so such failures reach the caller as
        // errors.
        OkHttpClient okHttpClient = builder
                .retryOnConnectionFailure(false)
                .addNetworkInterceptor(createMyHttpLoggingInterceptor()).build();
        return okHttpClient;
    }

    private static Interceptor createMyHttpLoggingInterceptor() {
        return new LogcatInterceptor(new LogcatInterceptor.Logger() {
            @Override
            public void log(String message) {
                try {
                    // URLDecoder turns %XX escapes into characters and '+' into spaces; a
                    // malformed escape such as '%zz' throws before message is reassigned, so the
                    // catch logs the raw text.
                    message = URLDecoder.decode(message, "utf-8");
                    Log.d("网络请求", message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("网络请求", message);
                }

            }
        });
    }
}
