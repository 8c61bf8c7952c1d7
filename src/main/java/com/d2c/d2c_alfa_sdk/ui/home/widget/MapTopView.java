/*
 * A header view that reports vertical swipes through OnTopViewToutch. dispatchTouchEvent records
 * the Y position on ACTION_DOWN, tracks movement on ACTION_MOVE, and on ACTION_UP compares the
 * release Y with the down Y: a positive difference calls onToBottom and a negative one calls
 * onToTop. Every event is returned as handled without calling super, so the children of this
 * layout receive no touches.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * 地图头部View
 */
public class MapTopView extends RelativeLayout {

	private static final String TAG = "MapTopView";

	private float currentY;
	private float downY;
	private float upY;
	private float moveY;
	private int currentStatus;
	private OnTopViewToutch onTopViewToutch;

	public OnTopViewToutch getOnTopViewToutch() {
		return onTopViewToutch;

	}

	public void setOnTopViewToutch(OnTopViewToutch onTopViewToutch) {
		this.onTopViewToutch = onTopViewToutch;
	}

	public MapTopView(Context context) {
		super(context);
	}

	public MapTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapTopView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// This runs on every event, so an enclosing scrolling parent cannot take the gesture over
		// partway through.
		getParent().requestDisallowInterceptTouchEvent(true);
		switch (action) {
			//按下
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				currentY = downY;
				break;

			case MotionEvent.ACTION_MOVE: {
				//偏移量
				moveY = event.getY() - currentY;
				//将下一次的currentY 值用于上一次的 currentY
				currentY = event.getY();
				break;
			}
			//按起
			case MotionEvent.ACTION_UP:

				upY = event.getY();

				currentY = 0;
				// Travel is measured from the down point, not from the last move. For example,
				// down at 100 and up at 160 gives 60 and calls onToBottom(60); up at 40 gives -60
				// and calls onToTop(-60), so onToTop receives a negative length.
				moveY = upY - downY;

				//手指向下滑
				if (moveY > 0) {
					if (onTopViewToutch != null) {
						onTopViewToutch.onToBottom(moveY);
						return true;
					}
				}

				//手指向上拨动
				if (moveY < 0) {
					if (onTopViewToutch != null) {
						onTopViewToutch.onToTop(moveY);
					}

				}

				break;
			default:
				break;

		}


		return true;
	}

	public interface OnTopViewToutch {
		void onToBottom(float lenght);

		void onToTop(float lenght);
	}

}
