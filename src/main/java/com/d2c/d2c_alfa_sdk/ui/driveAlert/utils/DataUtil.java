package com.d2c.d2c_alfa_sdk.ui.driveAlert.utils;

import android.text.TextUtils;

import java.util.Collection;

/**
 * Emptiness checks used by the behaviour-alert time helpers.
 */
public class DataUtil {

    /**
     * True for a null or empty list.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * True for a null or empty string.
     */
    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
