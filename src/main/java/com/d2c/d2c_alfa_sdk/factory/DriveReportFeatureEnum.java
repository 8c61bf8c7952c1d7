/*
 * Ties each drive-report feature to its Fragment class through the public final fragmentClass
 * field; TRIP_REPORT is the only constant.
 */
package com.d2c.d2c_alfa_sdk.factory;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk.ui.home.fragment.TripReportFragment;

/**
 * Drive report enum class 驾驶报告枚举类
 */

public enum DriveReportFeatureEnum {

    /**
     * 行程报告
     */
    TRIP_REPORT(TripReportFragment.class);
    public final Class<? extends Fragment> fragmentClass;

    DriveReportFeatureEnum(Class<? extends Fragment> clazz) {
        fragmentClass = clazz;
    }

}
