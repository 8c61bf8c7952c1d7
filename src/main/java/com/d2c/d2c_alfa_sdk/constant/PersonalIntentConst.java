/*
 * Codes for personal-settings screens, read under the same "from" key as MapIntentConst. Values
 * run 1 to 0x14 with 0x12 skipped, and 0x0B to 0x10 overlap the map codes, so a receiver must know
 * which set applies.
 */
package com.d2c.d2c_alfa_sdk.constant;

/**
 * describe: Activity intent String static final
 */

public interface PersonalIntentConst {

    String FROM = "from";
    int UNKNOWN = 0;
    int MODIFY_PHONE = 1;
    int SETTING_EMAIL = 2;
    int MODIFY_EMAIL = 3;
    int SETTING_SPARE_PHONE = 4;
    int MODIFY_SPARE_PHONE = 5;
    int DELETE_SPARE_PHONE = 0x06;
    int EMERGENCY_CONTACT_NAME = 0x07;
    int EMERGENCY_CONTACT_PHONE = 0x08;
    int RESET_PASSWORD = 0x09;
    int FORGET_PASSWORD = 0x0A;
    int MODIFY_PIN = 0x0B;
    int FORGET_PIN = 0x0C;
    int BUY_FLOW = 0x0D;
    int OWN_ORDER = 0x0E;
    int MESSAGE_NOTIFY_DETAIL = 0x0F;
    int MESSAGE_FLOW_DETAIL = 0x10;
    int ORDER_BILL = 0x11;
    int FLOW_BILL = 0x13;
    int CHECK_PIN = 0x14;
}
