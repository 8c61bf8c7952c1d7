/*
 * Loading dialog that spins an image endlessly while shown and stops the spin when dismissed. The
 * boolean constructor switches to a second style with a different image, a visible container
 * background and no dimming. show starts the animation after super.show, by which time onCreate
 * has run and the views exist.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.d2c.d2c_alfa_sdk_library.R;

public class LoadingDialog extends Dialog {
    private ImageView circle;
    private ObjectAnimator objectAnimator = null;
    /**
     * Milliseconds per full turn.
     */
    private long duration = 2000;
    private boolean vfStyle = false;

    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * The flag's value is never read; using this constructor at all turns on the alternate style.
     */
    public LoadingDialog(Context context, boolean windowContainer) {
        super(context);
        vfStyle = true;
    }

    protected LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawableResource(R.color.transparent);
        setContentView(R.layout.dialog_loading);
        float dim = 0;
        // The alternate style shows the fl container and does not dim what is behind it. The
        // default style makes fl transparent and dims the background at 0.7.
        if (vfStyle) {
            findViewById(R.id.fl).setVisibility(View.VISIBLE);
            dim = 0f;
        } else {
            findViewById(R.id.fl).setBackgroundResource(R.color.transparent);
            dim = 0.7f;
        }

        WindowManager.LayoutParams mWindowLayoutParams =
                getWindow().getAttributes();
        mWindowLayoutParams.dimAmount = dim;
        getWindow().setAttributes(mWindowLayoutParams);
    }

    @Override
    public void show() {
        super.show();
        startAnim();
        // Replaces any dismiss listener a caller set before show, so dismissing ends the
        // animation.
        setOnDismissListener(dialog -> endAnim());
    }

    private void startAnim() {
        setCanceledOnTouchOutside(false);
        if (vfStyle) {
            circle = findViewById(R.id.loading);
        } else {
            circle = findViewById(R.id.loadingbig);
            circle.setVisibility(View.VISIBLE);
        }
        // Ends a leftover animator from an earlier show before a new one is created.
        if (objectAnimator != null) {
            objectAnimator.end();
        }
        objectAnimator = ObjectAnimator.ofFloat(circle, "rotation",
                0f, 360f);
        objectAnimator.setDuration(duration);
        LinearInterpolator interpolator = new LinearInterpolator();
        objectAnimator.setInterpolator(interpolator);
        // -1 is ObjectAnimator.INFINITE, so the rotation repeats until endAnim ends it.
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.start();
    }

    private void endAnim() {
        if (objectAnimator != null) {
            objectAnimator.end();
            objectAnimator = null;
        }
        circle = null;
    }
}
