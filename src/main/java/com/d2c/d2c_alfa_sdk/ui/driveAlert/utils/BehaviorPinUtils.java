package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import com.d2c.d2c_alfa_sdk_library.route.DataRoute;

/**
 * Remembers that the PIN was just verified before entering the driving-behaviour settings, so
 * that UIUtil.isCheckPin does not ask for it again within the next five minutes.
 */
public class BehaviorPinUtils {

    private static volatile BehaviorPinUtils instance;

    private BehaviorPinUtils() {
    }

    public static BehaviorPinUtils getInstance() {
        if (instance == null) {
            synchronized (BehaviorPinUtils.class) {
                if (instance == null) {
                    instance = new BehaviorPinUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the time of the successful check under CHECK_DATE (epoch milliseconds as a String,
     * the form UIUtil.isCheckPin reads).
     */
    public void checkPinSucceed() {
        DataRoute.getInstance().insertData("CHECK_DATE", String.valueOf(System.currentTimeMillis()));
    }
}
