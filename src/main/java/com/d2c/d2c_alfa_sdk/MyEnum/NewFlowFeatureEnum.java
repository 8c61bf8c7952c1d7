package com.d2c.d2c_alfa_sdk.MyEnum;

import androidx.fragment.app.Fragment;

import com.d2c.d2c_alfa_sdk.ui.home.fragment.FlowProductsFragment;
import com.d2c.d2c_alfa_sdk.ui.home.fragment.FlowServicesFragment;

/**
 * Tabs of the product screen (FlowProductActivity), in page order: the data packages first,
 * then the services.
 */
public enum NewFlowFeatureEnum {

    /**
     * 流量
     */
    FLOW(FlowProductsFragment.class),
    /**
     * 服务
     */
    SERVICE(FlowServicesFragment.class);

    /**
     * Fragment class shown on the constant's page; ordinal() is the page index.
     */
    public final Class<? extends Fragment> fragmentClass;

    NewFlowFeatureEnum(Class<? extends Fragment> clazz) {
        fragmentClass = clazz;
    }

}
