/*
 * Shared result codes paired with message strings. 0 and 1 mean success and failure, and 10 to 15
 * cover network, HTTP, connection, parsing, unknown and host-resolution failures. 500 marks a
 * server error and equals the HTTP status number. Interface fields are implicitly public, static
 * and final.
 */
package com.d2c.d2c_alfa_sdk.net;

public interface StatusCode {

    static final int SUCCESS = 0;
    static final String MSG_SUCCESS = "success";

    static final int FAILED = 1;
    static final String MSG_FAILED = "failed";

    /**
     * 服务器内部错误
     */
    static final int SERVER_INTERNAL_ERROR = 500;

    /**
     * 服务器内部错误
     */
    static final String MSG_SERVER_INTERNAL_ERROR = "服务器内部错误";

    /**
     * 网络连接错误
     */
    static final int NETWORK_ERROR = 10;
    /**
     * 网络连接错误msg 英文
     */
    static final String MSG_NETWORK_ERROR_EN = "Network was not connected，please try again later";

    /**
     * 网络连接错误msg
     */
    static final String MSG_NETWORK_ERROR = "网络请求失败，请连接后重试";

    /**
     * 网络请求失败
     */
    static final int HTTP_ERROR = 11;

    static final String MSG_HTTP_ERROR = "请求失败";

    /**
     * 连接异常，未知的网络错误
     */
    static final int CONNECT_ERROR = 12;
    static final String MSG_CONNECT_ERROR = "连接异常";

    /**
     * 数据解析异常
     */
    static final int JSON_PARSE_ERROR = 13;
    static final String MSG_JSON_PARSE_ERROR = "数据解析异常";


    /**
     * 未知异常
     */
    static final int UNKNOWN_ERROR = 14;
    static final String MSG_UNKNOWN_ERROR = "未知异常";

    /**
     * 未知的域名异常
     */
    static final int UNKNOWN_HOST_ERROR = 15;
    static final String MSG_UNKNOWN_HOST_ERROR = "无法解析该域名异常";

}
