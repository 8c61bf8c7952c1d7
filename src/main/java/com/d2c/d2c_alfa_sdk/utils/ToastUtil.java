/*
 * Keeps one lazily created Toast for each position, built from the application context and reused,
 * so each call replaces the text of the previous toast instead of queuing a new one. cancel hides
 * whichever of the three exist.
 */
package com.d2c.d2c_alfa_sdk.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast sToast;
    private static Toast sToastCenter;
    private static Toast sToastTop;

    /**
     * A null context returns without showing anything.
     */
    public static void show(Context context, String message) {
        if (null == context) {
            return;
        } else if (null == sToast) {
            sToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        }
        sToast.setText(message);
        sToast.show();
    }

    public static void show(Context context, int resId) {
        if (null == sToast) {
            sToast = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
        }
        sToast.setText(resId);
        sToast.show();
    }

    /**
     * Gravity and duration are set only when the toast is first created, so the first call fixes
     * them: LENGTH_LONG if this String overload ran first, LENGTH_SHORT if the resource overload
     * did.
     */
    public static void showCenter(Context context, String message) {
        if (null == sToastCenter) {
            sToastCenter = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG);
            sToastCenter.setGravity(Gravity.CENTER, 0, 0);
        }
        sToastCenter.setText(message);
        sToastCenter.show();
    }

    public static void showCenter(Context context, int resId) {
        if (null == sToastCenter) {
            sToastCenter = Toast.makeText(context.getApplicationContext(), resId, Toast.LENGTH_SHORT);
            sToastCenter.setGravity(Gravity.CENTER, 0, 0);
        }
        sToastCenter.setText(resId);
        sToastCenter.show();
    }

    public static void cancel() {
        if (null != sToast) sToast.cancel();
        if (null != sToastCenter) sToastCenter.cancel();
        if (null != sToastTop) sToastTop.cancel();
    }
}
