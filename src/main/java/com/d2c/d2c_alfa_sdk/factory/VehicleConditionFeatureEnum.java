/*
 * Ties each vehicle-detail feature to a Fragment class held in fragmentClass: CONDITION first,
 * then REPORT for the health check, so ordinals 0 and 1 follow that order.
 */
package com.d2c.d2c_alfa_sdk.factory;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleConditionInfoFragment;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.VehicleHealthFragment;

/**
 * Vehicle basic information enum class 车辆详情枚举类
 */

public enum VehicleConditionFeatureEnum {

    /**
     * 状况
     */
    CONDITION(VehicleConditionInfoFragment.class),
    /**
     * 健康检查报告
     */
    REPORT(VehicleHealthFragment.class);


    public final Class<? extends Fragment> fragmentClass;

    VehicleConditionFeatureEnum(Class<? extends Fragment> clazz) {
        fragmentClass = clazz;
    }

}
