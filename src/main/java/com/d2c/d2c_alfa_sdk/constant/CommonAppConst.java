/*
 * Distinct integer codes 1 to 9 that identify help and agreement pages, such as the user
 * agreement, privacy policy, mall terms and account cancellation notice.
 */
package com.d2c.d2c_alfa_sdk.constant;

public class CommonAppConst {

    //=====================用户协议========================
    //帮助
    public static final int PROTOCAL_HELP = 0x01;
    //用户协议
    public static final int USER_AGREEMENT = 0x02;
    //隐私协议
    public static final int PROTOCAL_AGREEMENT = 0x03;
    //商城服务协议
    public static final int PROTOCAL_MALL_SERVICE = 0x04;
    //商城隐私政策
    public static final int PROTOCAL_MALL_PRIVACY = 0x05;

    //隐私政策协议
    public static final int PRIVACY_AGREEMENT = 0x06;
    //账号注销须知
    public static final int PROTOCAL_ACCOUNT_CANCELLATION_NOTICE = 0x07;
    //联通流量服务协议
    public static final int PROTOCAL_UNICOM_FLOW_SERVICE = 0x08;
    //联通流量用户隐私协议
    public static final int PROTOCAL_UNICOM_FLOW_PRIVACY_AGREEMENT = 0x09;
}
