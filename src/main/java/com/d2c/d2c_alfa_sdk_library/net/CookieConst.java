/*
 * Cookie names kept as shared string constants: one for the user id, one for the user signature
 * and four session-id cookies.
 */
package com.d2c.d2c_alfa_sdk_library.net;

public class CookieConst {

    /**
     * 获取有效cookie标识
     */
    public static final String USER_ID = "userid";
    public static final String USER_SIG = "usersig";
    public static final String IAM_GATEWAY_SESSIONID = "IAM_GATEWAY_SESSIONID";
    public static final String IOV_PROFILE_SESSIONID = "IOV_PROFILE_SESSIONID";
    public static final String IOV_ACCOUNT_SESSION_ID = "IOV_ACCOUNT_SESSIONID";
    public static final String IOV_ACCESS_SESSION_ID = "IOV_ACCESS_SESSIONID";

}
