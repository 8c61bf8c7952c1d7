/*
 * Builds the API host and base URL from the AuthorityEnum chosen by GetHostUtils, joined as scheme
 * plus "://" plus host with no trailing slash.
 */
package com.d2c.d2c_alfa_sdk.net;

public class ApiConst {

    public static String getHost() {
        return getAuthority().host;
    }

    public static String getBaseUrl() {
        return getAuthority().scheme + "://" + getAuthority().host;
    }

    private static AuthorityEnum getAuthority() {
        return GetHostUtils.getApiHost();
    }
}
