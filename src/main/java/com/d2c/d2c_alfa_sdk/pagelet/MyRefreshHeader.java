/*
 * Custom pull-down header for a SmartRefreshLayout that inflates an icon and a label into itself
 * and rewrites the label as the layout reports drag and refresh states. Entering the refreshing
 * state starts an endlessly repeating spin on the icon. onFinish cancels that spin and then shows
 * a success or failure message. Most other header callbacks are empty, and horizontal drag and
 * auto-open are both declined.
 */
package com.d2c.d2c_alfa_sdk.pagelet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MyRefreshHeader extends LinearLayout implements RefreshHeader {

    private final ImageView ivHeader;
    private final TextView headText;

    /**
     * Kept so onFinish can cancel the spin; it is null until the first Refreshing state and is
     * replaced by a new animation on each refresh.
     */
    private Animation mAnimRefresh;

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's children directly to the header, so
        // the ids below are found among them.
        View view = View.inflate(context, R.layout.refresh_header_view, this);
        ivHeader = view.findViewById(R.id.iv_refresh_header);
        headText = view.findViewById(R.id.tv_header);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move along with the pulled content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(RefreshLayout layout, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {
        // The null check covers a finish that arrives before any Refreshing state; hasStarted
        // skips cancelling an animation that never ran.
        if (mAnimRefresh != null && mAnimRefresh.hasStarted()) {
            mAnimRefresh.cancel();
        }
        if (success) {
            headText.setText("刷新完成");
        } else {
            headText.setText("刷新失败");
        }
        // The layout waits this many milliseconds before closing the header, which keeps the
        // result text on screen briefly.
        return 200;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            // None and PullDownToRefresh share one branch, so returning to idle also resets the
            // label and the icon.
            case None:
            case PullDownToRefresh:
                ivHeader.setImageResource(R.mipmap.icon_rvs_loading);
                headText.setText("下拉开始刷新");
                break;
            case Refreshing:
                // 加载的时候
                headText.setText("正在加载");
                ivHeader.setImageResource(R.mipmap.icon_rvs_loading);
                // A pivot at half the width and half the height spins the icon about its own
                // centre; one turn takes 500 ms and repeats until onFinish cancels it.
                mAnimRefresh = new RotateAnimation(0f, 360f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                // Inverts the current flag; on a freshly built animation this switches fill-after
                // on, so the icon keeps its last rotated frame.
                mAnimRefresh.setFillAfter(!mAnimRefresh.getFillAfter());
                mAnimRefresh.setDuration(500);
                mAnimRefresh.setRepeatCount(Animation.INFINITE);
                ivHeader.startAnimation(mAnimRefresh);
                break;
            case ReleaseToRefresh:
                headText.setText("释放立即刷新");
                ivHeader.setImageResource(R.mipmap.icon_rvs_loading);
                break;
            default:
                break;
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }
}
