/*
 * Intent extra key "from" with codes 0x0B to 0x10 for map screens; 0 means UNKNOWN.
 */
package com.d2c.d2c_alfa_sdk.constant;

/**
 * describe: Activity intent String static final
 */

public interface MapIntentConst {

    String FROM = "from";
    int UNKNOWN = 0;
    int MAP_SELECT_CIRCLE=0x0B;
    int MAP_POI_SELECT=0x0C;
    int MAP_ROUTE_PLAN=0x0D;
    int MAP_DESTINATION_GUIDE=0x0E;
    int MAP_HOME=0x0F;
    int MAP_COLLECT_LIST=0x10;
}
