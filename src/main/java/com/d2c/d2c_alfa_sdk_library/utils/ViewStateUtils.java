/*
 * Gives views a dimmed look while pressed and while marked disabled, by changing alpha only;
 * neither method calls setEnabled. Both paths share the tag R.id.tag_view_alpha_enabled, which
 * holds a view's base alpha. setUpViewEnableState records that base, and the press listener
 * restores it when a touch ends. The press listener reads the tag once, when it is installed, so
 * its restore value is fixed at that moment.
 */
package com.d2c.d2c_alfa_sdk_library.utils;

import android.view.MotionEvent;
import android.view.View;

import com.d2c.d2c_alfa_sdk_library.R;

public class ViewStateUtils {

    /**
     * Pressed alpha is a fixed 0.6, while disabled alpha is 0.6 times the view's base alpha.
     */
    private static final float VIEW_ALPHA_PRESSED = 0.6f;
    private static final float VIEW_ALPHA_DISABLED = 0.6f;

    /**
     * 设置View按压态
     *
     * @param views
     */
    public static void setUpViewPressState(View... views) {
        if (null != views) {
            for (final View view : views) {
                Object object = view.getTag(R.id.tag_view_alpha_enabled);
                // With no tag, the base is 1.0. The cast expects a Float, which is what
                // setUpViewEnableState stores.
                final float defaultAlpha = object != null ? (float) object : 1.0f;
                view.setOnTouchListener(new View.OnTouchListener() {

                    private float mDefaultAlpha = defaultAlpha;

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                view.setAlpha(VIEW_ALPHA_PRESSED);
                                break;
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                // Restoring on ACTION_CANCEL as well keeps a press that a parent
                                // takes over from leaving the view dimmed.
                                view.setAlpha(mDefaultAlpha);
                                break;
                        }
                        // The event is not consumed, so the view's own click and long-press
                        // handling still runs.
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 取消View的按压态
     */
    public static void cancelViewPressState(View... views) {
        if (null != views) {
            for (View view : views) {
                // Any press listener is replaced by one that does nothing. The alpha is not reset
                // here, so a view dimmed at that moment stays at 0.6.
                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        return false;
                    }
                });
            }
        }
    }

    /**
     * 设置View的可用状态
     *
     * @param enable
     * @param views
     */
    public static void setUpViewEnableState(boolean enable, View... views) {
        if (null != views) {
            for (View view : views) {
                Object recorded = view.getTag(R.id.tag_view_alpha_enabled);
                if (view.isEnabled()) {
                    // Only an enabled view with alpha below 1, not already dimmed here from its
                    // recorded base, records its base. Example: a view at
                    // 0.8 shows 0.48 when disabled; if the caller has also set it disabled, 0.48
                    // is not recorded and enabling returns it to 0.8.
                    if (view.getAlpha() < 1.0f && (recorded == null
                            || view.getAlpha() != VIEW_ALPHA_DISABLED * (float) recorded)) {
                        view.setTag(R.id.tag_view_alpha_enabled, view.getAlpha());
                    }
                }
                Object object = view.getTag(R.id.tag_view_alpha_enabled);
                float alpha = object != null ? (float) object : 1.0f;
                // Example with no tag, alpha 1.0 and isEnabled true: disabling stores tag 1.0 and
                // sets 0.6. Enabling then sees that 0.6 equals 0.6 × 1.0, keeps the tag, and
                // restores 1.0.
                if (!enable) {
                    view.setTag(R.id.tag_view_alpha_enabled, alpha);
                    alpha = VIEW_ALPHA_DISABLED * alpha;
                }
                view.setAlpha(alpha);
            }
        }
    }

}
