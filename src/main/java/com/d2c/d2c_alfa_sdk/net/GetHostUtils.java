/*
 * Resolves environment-specific endpoints from a single private selector, current, which every
 * getter except getWXPayUrl reads and which starts at DEV_TYPE. The DEV entries hold the
 * production hosts. Getters differ in their fallback: some send every value other than DEV and
 * pre-release to the test endpoint, while others send every value other than test and pre-release
 * to DEV. Adding a new type value therefore means checking each method.
 */
package com.d2c.d2c_alfa_sdk.net;

public class GetHostUtils {


    private static final int DEV_TYPE = 1;
    private static final int TEST_TYPE = 2;
    private static final int PRE_RELEASE_TYPE = 3;

    /**
     * Values 1, 2 and 3 select the DEV, test and pre-release entries. At DEV_TYPE, every getter
     * below returns its DEV or production entry.
     */
    private static int current = DEV_TYPE;

    /**
     * API，正式环境
     */
    private static final String DEV_CUR_CAR_IMG = "https://vehicle.prod.telematics.example/v1/vehicle/img/din/";

    /**
     * API，测试环境
     */
    private static final String TEST_CUR_CAR_IMG = "https://vehicle.test.telematics.example/v1/vehicle/img/din/";

    /**
     * API，预发布环境
     */
    private static final String PRE_CUR_CAR_IMG = "https://vehicle.pre.telematics.example/v1/vehicle/img/din/";

    /**
     * 获取车辆最新图片 API
     */
    public static String getCurCarImgUrl() {
        // Any value that is neither DEV nor pre-release falls through to the test URL, so
        // TEST_TYPE is served by the final return. The returned path ends with a slash, so a value
        // can be appended to it directly.
        if (current == DEV_TYPE) {
            return DEV_CUR_CAR_IMG;
        } else if (current == PRE_RELEASE_TYPE) {
            return PRE_CUR_CAR_IMG;
        }
        return TEST_CUR_CAR_IMG;
    }

    /**
     * 微信支付回调，全环境
     */
    private static final String DEV_WX_PAY = "http://mall.shop-partner.example";
    /**
     * 微信支付回调，全环境
     */
    private static final String PRE_WX_PAY = "http://mall.shop-partner.example";

    /**
     * Ignores current and always returns the DEV callback base; the pre-release constant holds the
     * same string anyway.
     */
    public static String getWXPayUrl() {
        return  DEV_WX_PAY;
    }

    /**
     * 获取API环境
     */
    public static AuthorityEnum getApiHost() {
        // Unlike the URL getters above, an unknown value falls back to DEV rather than test.
        // Example: current 2 returns TEST, and current 7 returns DEV.
        if (current == DEV_TYPE) {
            return AuthorityEnum.DEV;
        } else if (current == TEST_TYPE) {
            return AuthorityEnum.TEST;
        } else if (current == PRE_RELEASE_TYPE) {
            return AuthorityEnum.PRE_RELEASE;
        }
        return AuthorityEnum.DEV;
    }

    private static final String TEST_SYSTEM_MESSAGE = "https://gateway.test.telematics.example/app/sys-message/api/v1/sys_message";
    private static final String DEV_SYSTEM_MESSAGE = "https://gateway.prod.telematics.example/app/sys-message/api/v1/sys_message";
    private static final String PRE_RELEASE_SYSTEM_MESSAGE = "https://gateway.pre.telematics.example/app/sys-message/api/v1/sys_message";

    /**
     * 系统通知
     */
    public static String getSystemMessageUrl() {
        // Same branching as getCurCarImgUrl: TEST_TYPE and any unknown value get the test gateway
        // path.
        if (current == DEV_TYPE) {
            return DEV_SYSTEM_MESSAGE;
        } else if (current == PRE_RELEASE_TYPE) {
            return PRE_RELEASE_SYSTEM_MESSAGE;
        }
        return TEST_SYSTEM_MESSAGE;
    }

    /**
     * 获取Token地址
     */
    public static String getTokenUrl() {
        // TokenCall reads this once when it builds its singleton, so its base URL stays fixed from
        // then on. Unknown values fall to the test gateway.
        if (current == DEV_TYPE) {
            return "https://apigateway.prod.telematics.example";
        } else if (current == PRE_RELEASE_TYPE) {
            return "https://apigateway.pre.telematics.example";
        }
        return "https://apigateway.test.telematics.example";
    }

    /**
     * 获取生产地址
     */
    private static final String DEV_HELP_CENTER_URL = "https://help.prod.telematics.example/help/list";
    /**
     * 获取预发布地址
     */
    private static final String PRE_HELP_CENTER_URL = "https://help.pre.telematics.example/help/list";
    /**
     * 获取测试地址
     */
    private static final String TEST_HELP_CENTER_URL = "https://help.test.telematics.example/help/list";
    /**
     * 帮助中心地址
     */
    public static String getHelpCenterUrl() {
        // The fallback here is DEV: test and pre-release are matched explicitly, and DEV_TYPE or
        // any other value returns the production help list.
        if (current == TEST_TYPE) {
            return TEST_HELP_CENTER_URL;
        } else if (current == PRE_RELEASE_TYPE) {
            return PRE_HELP_CENTER_URL;
        }
        return DEV_HELP_CENTER_URL;
    }

    /**
     * 授权地址
     * 生产地址
     */
    private static final String DEV_AUTHORIZATION_URL = "https://wx.prod.telematics.example/auth_template.html?brand=ALFA";
    /**
     * 预发布地址
     */
    private static final String PRE_AUTHORIZATION_URL = "https://wx.pre.telematics.example/auth_template.html?brand=ALFA";
    /**
     * 测试地址
     */
    private static final String TEST_AUTHORIZATION_URL = "https://wx-alt.test.telematics.example/auth_template.html?brand=ALFA";

    /**
     * Same fallback rule as getHelpCenterUrl. The test page sits on a different subdomain from the
     * production and pre-release pages.
     */
    public static String getAuthorizationUrl() {
        if (current == TEST_TYPE) {
            return TEST_AUTHORIZATION_URL;
        } else if (current == PRE_RELEASE_TYPE) {
            return PRE_AUTHORIZATION_URL;
        }
        return DEV_AUTHORIZATION_URL;
    }

    /**
     * 委托地址
     * 生产地址
     */
    private static final String DEV_ENTRUST_AUTHORIZATION_URL = "https://wx.prod.telematics.example/power_attorney.html?brand=ALFA";
    /**
     * 预发布地址
     */
    private static final String PRE_ENTRUST_AUTHORIZATION_URL = "https://wx.pre.telematics.example/power_attorney.html?brand=ALFA";
    /**
     * 测试地址
     */
    private static final String TEST_ENTRUST_AUTHORIZATION_URL = "https://wx-alt.test.telematics.example/power_attorney.html?brand=ALFA";

    /**
     * Mirrors getAuthorizationUrl for the power-of-attorney page; each string already carries its
     * query parameter.
     */
    public static String getEntrustAuthorizationUrl() {
        if (current == TEST_TYPE) {
            return TEST_ENTRUST_AUTHORIZATION_URL;
        } else if (current == PRE_RELEASE_TYPE) {
            return PRE_ENTRUST_AUTHORIZATION_URL;
        }
        return DEV_ENTRUST_AUTHORIZATION_URL;
    }


    /**
     * 隐私政策
     * 生产
     */
    private static final String DEV_SICRIT_URL = "https://www.brand-site.example/mobile_wap/pages/agreement/privacy";
    /**
     * 测试
     */
    private static final String PRE_SICRIT_URL = "https://test.brand-site.example/mobile_wap/pages/agreement/privacy";

    /**
     * Only two variants exist: DEV gets the production privacy page, and test and pre-release both
     * get the second one.
     */
    public static String getSicritUrl() {
        if (current != DEV_TYPE) {
            return PRE_SICRIT_URL;
        }
        return DEV_SICRIT_URL;
    }

    /**
     * 生产 client_id
     */
    private static final String DEV_CLIENT_ID = "YOUR_CLIENT_ID";

    /**
     * 预发环境 client_id
     */
    private static final String PRE_DEV_CLIENT_ID = "YOUR_PRE_RELEASE_CLIENT_ID";

    /**
     * 获取对应环境的 client_id
     */
    public static String getClientId() {
        // Only pre-release gets its own client id; TEST_TYPE and DEV_TYPE both receive
        // DEV_CLIENT_ID.
        if (current == PRE_RELEASE_TYPE) {
            return PRE_DEV_CLIENT_ID;
        }
        return DEV_CLIENT_ID;
    }
}
