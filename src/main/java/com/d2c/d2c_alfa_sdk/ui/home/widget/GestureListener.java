/*
 * Detects flings on a view it is attached to as a touch listener: onTouch feeds each event to a
 * GestureDetector built with this object as its callback, and onFling compares vertical travel
 * against FLIP_DISTANCE. A downward fling longer than 50 pixels with velocityY above 400 calls
 * down(), which subclasses can override; the base version does nothing.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手势监听
 */

public class GestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /** 滑动的距离 */
    protected static final float FLIP_DISTANCE = 50;

    private GestureDetector gestureDetector;


    public GestureListener(Context context) {
        gestureDetector = new GestureDetector(context, this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the view's own touch handling still runs
        // alongside detection.
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // 向上滑
        if (e1.getY() - e2.getY() > FLIP_DISTANCE) {
            // An upward fling is reported as handled, but nothing is triggered for it.
            return true;
        }

        // 向下滑
        if (e2.getY() - e1.getY() > FLIP_DISTANCE) {
            //向下滑动且纵向速度大于400时触发 down()
            if (e1.getY() < e2.getY() && velocityY > 400) {
                down();
            }

            return true;
        }

        return false;
    }

    public boolean down() {
        return false;
    }

}
