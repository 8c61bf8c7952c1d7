/*
 * HTTP header names and complete 'Name: value' header lines kept as static strings. ADD_COOKIE and
 * ADD_GETAWAY are joined from their keys once, at class load.
 */
package com.d2c.d2c_alfa_sdk_library.net;

public class HttpHeaderConst {

    public static String ADD_COOKIE_KEY = "Add-Cookie";
    public static String ADD_COOKIE = ADD_COOKIE_KEY + ": true";
    public static String COOKIE_KEY = "Cookie";
    public static String SET_COOKIE_KEY = "Set-Cookie";
    public static String ADD_GETAWAY_KEY = "Add-getAway";
    public static String ADD_GETAWAY = ADD_GETAWAY_KEY + ": true";

    public static String CONTENT_TYPE_JSON = "Content-Type: application/json;charset=UTF-8";
    public static String COMPANY_ID_KEY = "CompanyID";

}
