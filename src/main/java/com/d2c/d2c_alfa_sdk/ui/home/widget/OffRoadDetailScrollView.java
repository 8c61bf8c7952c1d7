/*
 * A bottom-sheet panel that the user drags vertically between three resting offsets, tracked in
 * state: top at 0, center at 424 dp, and bottom at the view height minus 48 dp. dispatchTouchEvent
 * moves the panel with the finger during ACTION_MOVE. On release or cancel it compares the total
 * travel since ACTION_DOWN with vaildDistance to move one position down, one up, or snap back.
 * Every settle goes through translationYAnimate over 150 ms. onSizeChanged sets the bottom offset
 * and snaps to center, and toCenter and hide move the panel from code.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.d2c.d2c_alfa_sdk.R;
import com.d2c.d2c_alfa_sdk_library.utils.DisplayUtils;

public class OffRoadDetailScrollView extends LinearLayout {

    private long duration = 150;

    private float downY = 0;
    private float lastY = 0;
    /**
     * getContext() works in a field initializer because the superclass constructor has already
     * stored the context; the panel rests this far below its laid-out top in the center state.
     */
    private float centerYMark = DisplayUtils.dp2px(getContext(), 424);
    /**
     * Set in onSizeChanged, so it stays 0 until the first layout.
     */
    private float bottomYMark = 0;
    private int state = 0;    //0:top   1:center  2:bottom

    /**
     * Raw pixels, not dp, compared with the whole drag from the down point.
     */
    private int vaildDistance = 200;

    public OffRoadDetailScrollView(Context context) {
        super(context);
    }

    /**
     * Only this constructor, which XML inflation uses, sets clickable, vertical orientation and
     * the rounded background; the one-argument constructor leaves the defaults.
     */
    public OffRoadDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Being clickable makes the layout consume the down event itself, so later MOVE and UP
        // events keep arriving even over empty areas.
        setClickable(true);
        setOrientation(VERTICAL);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(context.getColor(R.color.color_242424));
        // The radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded by 15 dp.
        gradientDrawable.setCornerRadii(new float[]{DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 15),
                DisplayUtils.dp2px(context, 15), DisplayUtils.dp2px(context, 15), 0, 0, 0, 0});
        setBackground(gradientDrawable);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // For example, a height of 800 px at density 3 makes 48 dp equal 144 px, so bottomYMark is
        // 656 and 144 px of the panel stays on screen.
        bottomYMark = h - DisplayUtils.dp2px(getContext(), 48);

        // Every size change, including the first layout, resets the panel to center whatever state
        // it was in.
        state = 1;
        translationYAnimate(centerYMark);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own translation changes
                // during the drag, which would shift view-relative getY values.
                downY = lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                //移动的每个过程进行跟新
                float dy = event.getRawY() - lastY;
                // Downward drags always follow the finger, while upward drags stop adding once the
                // translation is at or below 0.
                if (dy > 0) {
                    setTranslationY(getTranslationY() + dy);
                } else {
                    if (getTranslationY() <= 0)
                        setTranslationY(0);
                    else
                        setTranslationY(getTranslationY() + dy);
                }
                lastY = event.getRawY();

                return super.dispatchTouchEvent(event);
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //抬起时分状态判断是否向上跳转，撤回原位，还是向下缩回初始位置
                switch (state) {
                    case 0:
                        if (lastY - downY > vaildDistance) {
                            translationYAnimate(centerYMark);
                            state = 1;
                        } else {
                            translationYAnimate((float) 0);
                        }
                        break;
                    case 1:
                        if (lastY - downY > vaildDistance) {
                            state = 2;
                            translationYAnimate(bottomYMark);
                        } else if (downY - lastY > vaildDistance) {
                            translationYAnimate((float) 0);
                            state = 0;
                        } else {
                            translationYAnimate(centerYMark);
                        }
                        break;
                    case 2:
                        if (downY - lastY > vaildDistance) {
                            translationYAnimate(centerYMark);
                            state = 1;
                        } else {
                            translationYAnimate(bottomYMark);
                        }
                        break;
                }

                break;
        }
        return super.dispatchTouchEvent(event);
    }

    private void translationYAnimate(Float end) {
        // The animation starts from the current translation, so a released drag glides on from
        // wherever the finger left the panel.
        ValueAnimator animator = ValueAnimator.ofFloat(this.getTranslationY(), end).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                setTranslationY((Float) valueAnimator.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void toCenter() {
        // This acts only from the bottom state; calls made in the top or center state change
        // nothing.
        if (state == 2) {
            translationYAnimate(centerYMark);
            state = 1;
        }
    }

    public void hide() {
        // This works from any state, including a drag in progress, and marks the panel as being at
        // the bottom.
        translationYAnimate(bottomYMark);
        state = 2;
    }

}
