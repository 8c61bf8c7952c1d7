/*
 * Custom toolbar view that inflates its own content into itself and offers setters for a back area
 * (icon and text), a title, a menu area (icon and text), and a container that can replace the
 * title and menu with any view. Every setter acts directly on the inflated child views, so each
 * can be called as soon as a constructor has returned. setCloseOnRight moves the back action onto
 * the menu area. setCustomView swaps the title and menu for a supplied view, and setTitle reads
 * the custom view state to bring the title back.
 */
package com.d2c.d2c_alfa_sdk_library.pagelet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk_library.R;
import com.d2c.d2c_alfa_sdk_library.utils.ViewStateUtils;

public class IovToolbar extends RelativeLayout {

    private View mBackContainer;
    private ImageView mBackImageView;
    private TextView mBackTextView;
    private TextView mTitleView;
    private View mMenuContainer;
    private ImageView mMenuImageView;
    private TextView mMenuTextView;
    private String mMenuText;
    /**
     * Tracks close-on-right mode so that repeated calls with the same value are ignored; it starts
     * false.
     */
    private boolean mIsCloseOnRight;

    private RelativeLayout mCustomViewContainer;
    /**
     * Non-null while a custom view is installed; setTitle reads it and setCustomView(null) clears
     * it.
     */
    private View mCustomView;

    public IovToolbar(Context context) {
        super(context);
        init(context);
    }

    public IovToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IovToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // attachToRoot is true, so the layout's views become children of this toolbar and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.iov_tool_bar_content, this, true);
        mBackContainer = findViewById(R.id.ll_back_container);
        mBackImageView = mBackContainer.findViewById(R.id.iv_back_icon);
        mBackTextView = mBackContainer.findViewById(R.id.tv_back_text);
        mTitleView = findViewById(R.id.tv_title);
        mMenuContainer = findViewById(R.id.ll_menu_container);
        mMenuImageView = mMenuContainer.findViewById(R.id.iv_menu_icon);
        mMenuTextView = mMenuContainer.findViewById(R.id.tv_menu_text);
        mCustomViewContainer = (RelativeLayout) findViewById(R.id.rl_custom_view_container);
        ViewStateUtils.setUpViewPressState(mBackContainer, mMenuContainer);
        mIsCloseOnRight = false;
    }

    public void setTitle(CharSequence title) {
        // Only hides the custom view container. mCustomView stays set and the title is made
        // visible again.
        if(mCustomView != null) {
            mCustomViewContainer.setVisibility(View.GONE);
            mTitleView.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(title);
    }

    public void setHomeAsUpText(CharSequence text) {
        mBackTextView.setText(text);
    }

    /**
     * Only the text view gets this listener; setHomeAsUpListener covers the whole back area.
     */
    public void setHomeAsUpTextListener(View.OnClickListener listener){
        mBackTextView.setOnClickListener(listener);
    }

    public void setHomeAsUpListener(View.OnClickListener listener) {
        mBackContainer.setOnClickListener(listener);
    }

    public void showHomeAsUpIcon() {
        mBackImageView.setVisibility(VISIBLE);
    }

    public void hideHomeAsUpIcon() {
        mBackImageView.setVisibility(GONE);
    }

    /**
     * 返回按钮区域是否显示
     * @param enabled true 显示，否则不显示；
     */
    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        // INVISIBLE rather than GONE, so the hidden back area still takes up its space in the
        // layout.
        mBackContainer.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setMenu(CharSequence text, View.OnClickListener listener) {
        setMenuText(text);
        setMenuClickListener(listener);
    }

    public void setMenuIcon(Drawable drawable) {
        mMenuImageView.setImageDrawable(drawable);
    }

    public void setMenuText(CharSequence text) {
        mMenuTextView.setText(text);
    }

    public void setMenuClickListener(View.OnClickListener listener) {
        mMenuContainer.setOnClickListener(listener);
    }

    public void setMenuEnabled(boolean enabled) {
        ViewStateUtils.setUpViewEnableState(enabled, mMenuContainer);
        mMenuContainer.setEnabled(enabled);
    }

    /**
     * When turned on, hides the back button and makes the menu on the right trigger the back
     * button's click listener; turned off, shows the back button again and the menu forwards nothing.
     * @param isCloseOnRight
     */
    public void setCloseOnRight(boolean isCloseOnRight) {
        // Turning it on hides the back area and replaces the menu listener with one that fires the
        // back container's listener via callOnClick. A later setMenuClickListener overrides this
        // forwarding.
        if(mIsCloseOnRight == isCloseOnRight) {
            return;
        }
        mIsCloseOnRight = isCloseOnRight;
        mBackContainer.setVisibility(isCloseOnRight ? INVISIBLE : VISIBLE);
        // Turning the mode off sets the menu listener to null, which also drops any listener given
        // earlier through setMenuClickListener or setMenu.
        setMenuClickListener(!isCloseOnRight ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBackContainer.callOnClick();
            }
        });
    }

    /**
     * A null view restores the title and menu and hides the container. A non-null view hides the
     * title and menu as INVISIBLE, keeping their space, and replaces whatever the container held.
     */
    public void setCustomView(View customView) {
        if(customView == null) {
            mTitleView.setVisibility(View.VISIBLE);
            mMenuContainer.setVisibility(View.VISIBLE);
            mCustomViewContainer.setVisibility(View.GONE);
            mCustomView = null;
            return;
        }

        // The view's own layout params, or WRAP_CONTENT in both directions when it has none, are
        // copied into RelativeLayout params to match the container's type.
        ViewGroup.LayoutParams params = customView.getLayoutParams();
        if(params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(params);
        mTitleView.setVisibility(View.INVISIBLE);
        mMenuContainer.setVisibility(View.INVISIBLE);

        mCustomViewContainer.setVisibility(View.VISIBLE);
        mCustomViewContainer.removeAllViews();
        mCustomViewContainer.addView(customView, relativeParams);
        mCustomView = customView;
    }

    /**
     * Returns the inner view itself, so callers can style it directly without going through the
     * setters.
     */
    public TextView getmMenuTextView() {
        return mMenuTextView;
    }

    public ImageView getmBackImageView() {
        return mBackImageView;
    }

    public TextView getmBackTextView() {
        return mBackTextView;
    }
}
