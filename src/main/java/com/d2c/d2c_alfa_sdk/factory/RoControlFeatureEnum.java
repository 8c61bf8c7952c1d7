/*
 * Ties each remote-control feature to a Fragment class: COMMAND to ROCommandFragment and RVS to
 * RVSFragment. They are declared in that order, so COMMAND has ordinal 0.
 */
package com.d2c.d2c_alfa_sdk.factory;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk.ui.home.fragment.ROCommandFragment;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.RVSFragment;

/**
 * Remote control enum class 远程控制枚举类
 */

public enum RoControlFeatureEnum {

    /**
     * 远程指令
     */
    COMMAND(ROCommandFragment.class),
    /**
     * 远程声光寻车
     */
    RVS(RVSFragment.class);
    public final Class<? extends Fragment> fragmentClass;

    RoControlFeatureEnum(Class<? extends Fragment> clazz) {
        fragmentClass = clazz;
    }

}
