/*
 * Multiplies dp by the display density and sp by the scaled (font) density, adding 0.5 before the
 * int cast truncates.
 */
package com.d2c.d2c_alfa_sdk_library.utils;

import android.content.Context;

/**
 * dp / sp to pixel conversion, rounded to the nearest pixel.
 */
public class DisplayUtils {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example, 10 dp at density 2.625 gives 26.25 + 0.5 = 26.75, which the cast turns into
        // 26.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
