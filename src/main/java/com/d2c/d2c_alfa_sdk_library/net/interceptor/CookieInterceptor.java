/*
 * Keeps a cookie-based session in step between requests and responses, using DataRoute as the
 * shared store. Before a request goes out, it builds one Cookie header from the user id, token and
 * three session ids held in DataRoute. After the response arrives, it reads each Set-Cookie header
 * and writes any of those three session ids back into DataRoute. The next request then sends those
 * new values, so the stored session follows whatever the server last set.
 */
package com.d2c.d2c_alfa_sdk_library.net.interceptor;

import android.util.Log;

import com.d2c.d2c_alfa_sdk_library.net.HttpHeaderConst;
import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 针对Cookie处理的拦截器
 */
public class CookieInterceptor implements Interceptor {
    private static final String TAG = "CookieInterceptor";

    public CookieInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // The request cookie is built before proceeding and the response cookies are handled after
        // it, so values from this response only affect later requests.
        return handleResponseCookie(chain.proceed(handleRequestCookie(chain)));
    }

    /**
     * Returns a copy of the incoming request with one Cookie header added. Each pair ends with
     * ';', giving, for example,
     * "userid=u;usersig=t;IOV_ACCOUNT_SESSIONID=a;IAM_GATEWAY_SESSIONID=g;IOV_PROFILE_SESSIONID=p;Path=/;".
     */
    private Request handleRequestCookie(Chain chain) {
        // 获取chain的head属性
        Request.Builder builder = chain.request().newBuilder();
        String userid = (String) DataRoute.getInstance().getData("userid");
        String token = (String) DataRoute.getInstance().getData("token");
        String IOV_ACCOUNT_SESSIONID = (String) DataRoute.getInstance().getData("IOV_ACCOUNT_SESSIONID");
        String IAM_GATEWAY_SESSIONID = (String) DataRoute.getInstance().getData("IAM_GATEWAY_SESSIONID");
        String IOV_PROFILE_SESSIONID = (String) DataRoute.getInstance().getData("IOV_PROFILE_SESSIONID");

        // 获取DataRoute tag的cookie属性
        StringBuilder cookie = new StringBuilder();
        cookie.append("userid=");
        Log.e("http", "打印userid:  " + userid);
        cookie.append(userid).append(";");
        // The token read under the key "token" is sent under the cookie name "usersig".
        cookie.append("usersig=").append(token).append(";");
        cookie.append("IOV_ACCOUNT_SESSIONID=").append(IOV_ACCOUNT_SESSIONID).append(";");
        cookie.append("IAM_GATEWAY_SESSIONID=").append(IAM_GATEWAY_SESSIONID).append(";");
        cookie.append("IOV_PROFILE_SESSIONID=").append(IOV_PROFILE_SESSIONID).append(";");
        cookie.append("Path=/;");
        //添加Cookie
        builder.addHeader(HttpHeaderConst.COOKIE_KEY, cookie.toString());
        return builder.build();
    }

    /**
     * Stores recognised session ids from the response's Set-Cookie headers and returns the same
     * response object, unread.
     */
    private Response handleResponseCookie(Response response) {
        List<String> headers = response.headers(HttpHeaderConst.SET_COOKIE_KEY);
        // When there are no Set-Cookie headers, the stored session ids are left untouched.
        if (headers == null || headers.isEmpty()) return response;

        response.request().url().host();

        for (String header : headers) {
            // 只打印cookie名称，不打印会话值
            Log.d("responseCookie--", header.split("=")[0]);
            // contains() checks the whole header, so this branch order decides which key is stored
            // when one header mentions several names. Only the first "name=value" before ';' is
            // kept. For example, "IOV_ACCOUNT_SESSIONID=abc; Path=/" stores "abc". A value holding
            // '=' is kept whole, and an empty value such as "X=; Path=/" is stored as an empty
            // string.
            if (header.contains("IOV_ACCOUNT_SESSIONID")) {
                String value = header.split(";")[0].split("=", 2)[1];
                DataRoute.getInstance().insertData("IOV_ACCOUNT_SESSIONID", value);
            } else if (header.contains("IAM_GATEWAY_SESSIONID")) {
                String value = header.split(";")[0].split("=", 2)[1];
                DataRoute.getInstance().insertData("IAM_GATEWAY_SESSIONID", value);
            } else if (header.contains("IOV_PROFILE_SESSIONID")) {
                String value = header.split(";")[0].split("=", 2)[1];
                DataRoute.getInstance().insertData("IOV_PROFILE_SESSIONID", value);
            }
        }


        return response;
    }

    //校验cookie是否有效
    private boolean isCookieValid(String cookie, String flag) {
        int begin = cookie.indexOf(flag);
        if (begin < 0) {
            return false;
        }
        //获取flag开始字符串
        String match_str = cookie.substring(begin);
        //获取第一个=的index
        int key_index = match_str.indexOf("=");
        //获取第一个;的index
        int fen_index = match_str.indexOf(";");

        if (fen_index - key_index > 1) {
            return true;
        } else {
            return false;
        }
    }
}
