/*
 * An overlay that shows either an error state or an empty-data state as a picture and a hint line
 * inside an inflated layout, shown or hidden by switching the root frame's visibility. The
 * constructors inflate the layout into this view and cache its child views. showError and
 * showEmpty then make the root visible and fill in the image and text, falling back to string
 * resources when the given text is null or empty. setStateNoLogo does the same with a numeric
 * switch and also hides the logo. setHint changes only the image and text, and hide collapses the
 * root.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.d2c.d2c_alfa_sdk.R;

public class CommonPageStateView extends FrameLayout {
    private ImageView img;
    private TextView  tvHint;

    /**
     * rootView is the only view whose visibility the show and hide methods toggle; this view's own
     * visibility is never changed here.
     */
    private FrameLayout        rootView;
    private OnPageStateClickListner mOnPageStateClickListner;
    /**
     * Only setStateNoLogo touches the logo, setting it INVISIBLE so it keeps its layout space; no
     * method here makes it visible again.
     */
    private ImageView logo;


    public CommonPageStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates the layout and looks up the child views, so the show, set
        // and hide methods rely on it having run.
        initView(context);
    }

    public CommonPageStateView(Context context) {
        super(context);
        initView(context);
    }

    public CommonPageStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // attachToRoot true adds the inflated views as children of this frame, which is why
        // findViewById on this view can find them below.
        LayoutInflater.from(context).inflate(R.layout.common_page_state_layout, this,
                true);
        rootView = (FrameLayout) findViewById(R.id.rootView);
        tvHint = findViewById(R.id.tvHint);
        img = findViewById(R.id.img);
        logo=findViewById(R.id.logo);


    }

    /**
     * 连接失败，时显示此界面
     *
     */
    public void showError(String string) {
        rootView.setVisibility(VISIBLE);
        img.setImageResource(R.mipmap.error_drive);
        // TextUtils.isEmpty is true for both null and "", so either one shows the default
        // network-error hint.
        if (TextUtils.isEmpty(string)){
            tvHint.setText(getResources().getString(R.string.net_error_hint));
        }else{
            tvHint.setText(string);
        }


    }

    /**
     * 连接成功，但数据为空，显示此界面
     *
     */
    public void showEmpty(String message) {
        rootView.setVisibility(VISIBLE);
        img.setImageResource(R.mipmap.icon_empty);
        // As in showError, null or "" shows the default empty-data string instead of a blank hint.
        if (TextUtils.isEmpty(message)){
            tvHint.setText(getResources().getString(R.string.net_empty));
        }else{
            tvHint.setText(message);
        }
    }

    /**
     * i == 0 selects the empty state; any other value, for example 1 or -1, selects the error
     * state.
     */
    public void setStateNoLogo(int i){
        rootView.setVisibility(VISIBLE);
        logo.setVisibility(INVISIBLE);
        if(i==0){
            img.setImageResource(R.mipmap.icon_empty);
            tvHint.setText(getResources().getString(R.string.net_empty));
        }else{
            img.setImageResource(R.mipmap.error_drive);
            tvHint.setText(getResources().getString(R.string.net_error_hint));
        }
    }

    /**
     * flag true picks the empty image and false picks the error image, and the hint text is used
     * as given in both cases. Visibility is left as it is, so the change is seen only if a show
     * method has already made the root visible.
     */
    public void setHint(boolean flag,String hint){
        if(flag){
            img.setImageResource(R.mipmap.icon_empty);
            tvHint.setText(hint);
        }else{
            img.setImageResource(R.mipmap.error_drive);
            tvHint.setText(hint);
        }
    }

    /**
     * 隐藏自己
     */
    public void hide() {
        // GONE rather than INVISIBLE, so the collapsed frame takes no layout space.
        rootView.setVisibility(GONE);
    }

    public void setOnPageStateClickListner(OnPageStateClickListner mOnPageStateClickListner) {
        this.mOnPageStateClickListner = mOnPageStateClickListner;
    }

    public interface OnPageStateClickListner{
        void ClickListner();
    }
}
