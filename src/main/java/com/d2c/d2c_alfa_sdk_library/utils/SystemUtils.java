package com.d2c.d2c_alfa_sdk_library.utils;

import android.os.Build;

/**
 * 设备与系统信息（用于 User-Agent）
 */
public class SystemUtils {

    /** Android version, e.g. "10". */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** Brand, e.g. "HUAWEI". */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /** Model, e.g. "ELE-AL00". */
    public static String getSystemModel() {
        return Build.MODEL;
    }

    /** Build incremental number. */
    public static String getSystemIncremental() {
        return Build.VERSION.INCREMENTAL;
    }
}
