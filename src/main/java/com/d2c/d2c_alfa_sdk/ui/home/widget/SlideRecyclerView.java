/*
 * Slides a row by scrolling the row view's own content with scrollTo, so the menu child placed
 * past the right edge moves into sight while the row keeps its place in the list. On ACTION_DOWN,
 * onInterceptTouchEvent records the start point, the row under the finger and that row's current
 * scroll. On ACTION_MOVE it takes over the gesture once the drag is clearly horizontal. From then
 * on, onTouchEvent follows the finger and, on release, snaps the row fully open or shut.
 * touchedItem, startScroll, downX/downY and sliding hold one gesture's state; openItem lasts
 * across gestures.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a menu (the row layout's last child, e.g. a delete
 * button, placed past the right edge). One row is open at a time; touching another row or
 * calling closeMenu() slides the open one back.
 */
public class SlideRecyclerView extends RecyclerView {

    /**
     * Distance in pixels a finger must travel before the drag counts as a slide rather than a tap.
     */
    private final int touchSlop;
    /**
     * The row currently scrolled fully open, or null when none is.
     */
    private View openItem;
    private View touchedItem;
    private float downX;
    private float downY;
    /**
     * The touched row's scroll at ACTION_DOWN, so dragging an open row carries on from its open
     * position.
     */
    private int startScroll;
    /**
     * Set once the gesture is taken over; onTouchEvent uses it to choose between row sliding and
     * normal list handling.
     */
    private boolean sliding;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Slides the open row, if any, back to its closed place.
     */
    public void closeMenu() {
        if (openItem != null) {
            openItem.scrollTo(0, 0);
            openItem = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = e.getX();
                downY = e.getY();
                sliding = false;
                touchedItem = findChildViewUnder(e.getX(), e.getY());
                // Touching the same open row leaves it open, so it can be dragged shut.
                if (openItem != null && openItem != touchedItem) {
                    closeMenu();
                }
                startScroll = touchedItem == null ? 0 : touchedItem.getScrollX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX;
                float dy = e.getY() - downY;
                // Only a row with a visible menu, moved past the slop and more sideways than up or
                // down; vertical drags stay with the list's own scrolling.
                if (touchedItem != null && menuWidth(touchedItem) > 0
                        && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    sliding = true;
                    // Returning true routes the rest of the gesture to onTouchEvent, and the child
                    // under the finger receives ACTION_CANCEL.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // No slide in progress, so the list scrolls and flings as usual.
        if (!sliding || touchedItem == null) {
            return super.onTouchEvent(e);
        }
        int width = menuWidth(touchedItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Example: menu width 200, startScroll 0, finger 150 px left gives scroll 150. On
                // release, 150 is above 100, so the row snaps to 200 and opens.
                int scroll = (int) (startScroll - (e.getX() - downX));
                touchedItem.scrollTo(Math.max(0, Math.min(width, scroll)), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half the menu width the row stays open, otherwise it slides back.
                if (touchedItem.getScrollX() > width / 2) {
                    touchedItem.scrollTo(width, 0);
                    openItem = touchedItem;
                } else {
                    touchedItem.scrollTo(0, 0);
                    if (openItem == touchedItem) {
                        openItem = null;
                    }
                }
                sliding = false;
                return true;
            default:
                // Other actions, such as extra pointers, are consumed so the list does not react
                // mid-slide.
                return true;
        }
    }

    /**
     * Returns the width of the row's last child when the row is a ViewGroup with at least two
     * children. A result of 0, also given before layout, disables sliding for that row.
     */
    private int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }
}
