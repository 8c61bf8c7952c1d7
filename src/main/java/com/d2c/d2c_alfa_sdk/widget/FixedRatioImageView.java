/*
 * Image view whose measured height is derived from its measured width and a width-to-height ratio,
 * which comes from the aspectRatio XML attribute or from setAspectRatio and defaults to 1.
 */
package com.d2c.d2c_alfa_sdk.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.d2c.d2c_alfa_sdk.R;

/**
 * 可指定宽高比的 ImageView
 * 使用方式：
 * 1. 在 attrs.xml 中添加 styleable 定义
 * 2. 或直接在代码中调用 setAspectRatio(float ratio)
 */
public class FixedRatioImageView extends AppCompatImageView {

    private float mAspectRatio = 1f; // 默认 1:1

    /**
     * This code-only constructor skips init, so the ratio stays 1 until setAspectRatio is called.
     */
    public FixedRatioImageView(Context context) {
        super(context);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FixedRatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // 从 XML 属性中读取 ratio 值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FixedRatioImageView);
        mAspectRatio = typedArray.getFloat(R.styleable.FixedRatioImageView_aspectRatio, 1f);
        typedArray.recycle();
    }

    /**
     * 设置宽高比
     * @param ratio 宽/高，如 16/9 = 1.777f
     */
    public void setAspectRatio(float ratio) {
        this.mAspectRatio = ratio;
        // requestLayout makes onMeasure run again so the new ratio takes effect.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The cast truncates: width 1080 with ratio 1.777f gives 607.7, so the height is 607,
        // whatever height the parent's spec asked for.
        int height = (int) (width / mAspectRatio);
        setMeasuredDimension(width, height);
    }
}
