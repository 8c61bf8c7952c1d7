package com.d2c.d2c_alfa_sdk_library.utils;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 动画工具
 */
public class AnimationUtils {

    /**
     * Endless clockwise turn about the view's own centre, one full turn per duration ms at
     * constant speed (the refreshing / loading icons).
     */
    public static RotateAnimation getRotateAnimationByCenter(long duration) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
        animation.setFillAfter(true);
        return animation;
    }
}
