package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Size of the device screen in pixels.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * Full screen width in pixels, system bars included.
     */
    public static int getScreenWidth(Context context) {
        return getRealMetrics(context).widthPixels;
    }

    /**
     * Full screen height in pixels, system bars included, e.g. 2696 on a 1260 x 2696 panel held
     * upright.
     */
    public static int getScreenHeight(Context context) {
        return getRealMetrics(context).heightPixels;
    }

    /**
     * Reads the real size of the default display; without a window manager it falls back to the
     * metrics of the context's resources, which leave the system bars out.
     */
    private static DisplayMetrics getRealMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null && windowManager.getDefaultDisplay() != null) {
            windowManager.getDefaultDisplay().getRealMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }
}
