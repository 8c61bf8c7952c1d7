package com.d2c.d2c_alfa_sdk.factory;

import androidx.fragment.app.Fragment;

/**
 * Builds the fragment of each vehicle condition tab from VehicleConditionFeatureEnum.
 * The tab at position p is a new instance of the class of the constant whose ordinal is p.
 */
public class VehicleConditionFeatureFactory {

    private VehicleConditionFeatureFactory() {
    }

    /**
     * Returns a new fragment for the tab at position. A position outside the enum, or a fragment
     * class that cannot be instantiated, throws IllegalArgumentException.
     */
    public static Fragment createItem(int position) {
        VehicleConditionFeatureEnum[] features = VehicleConditionFeatureEnum.values();
        if (position < 0 || position >= features.length) {
            throw new IllegalArgumentException("No tab at position " + position);
        }
        try {
            return features[position].fragmentClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create the tab " + features[position], e);
        }
    }
}
