/*
 * Holds the scheme, host and display label for each API environment. The DEV constant carries the
 * host labelled 正式环境 (production).
 */
package com.d2c.d2c_alfa_sdk.net;

public enum AuthorityEnum {

    DEV("https", "app.prod.telematics.example", "正式环境"),
    TEST("https", "app.test.telematics.example", "测试环境"),
    PRE_RELEASE("https", "app.pre.telematics.example", "预发布环境");

    public final String scheme;
    public final String host;
    public final String name;

    AuthorityEnum(String sc, String hs, String nameStr) {
        scheme = sc;
        host = hs;
        name = nameStr;
    }
}
