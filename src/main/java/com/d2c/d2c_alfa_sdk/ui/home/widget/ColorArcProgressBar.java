/*
 * Draws a stroked background arc and, on the same oval, a progress arc whose sweep is curValues /
 * 100 of angleSize. Each setter changes a paint or an angle field and calls invalidate. onDraw
 * recomputes the oval from the current size, padding and stroke width on every pass, so the
 * setters can be called in any order.
 */
package com.d2c.d2c_alfa_sdk.ui.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Arc progress bar: a background arc of angleSize degrees from startAngle, with the progress arc
 * drawn over it in its own colour for progress out of 100 (scores and the fuel level).
 */
public class ColorArcProgressBar extends View {

    private static final float MAX_VALUES = 100f;
    private static final int DEFAULT_SIZE_DP = 100;

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw call, so drawing creates no new objects.
     */
    private final RectF oval = new RectF();

    private float startAngle = 135;
    private float angleSize = 270;
    private float curValues;

    public ColorArcProgressBar(Context context) {
        this(context, null);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorArcProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(bgPaint, Color.LTGRAY);
        initPaint(progressPaint, Color.GREEN);
        // Runs after both paints exist because it sets the width on each; the default width is 10
        // dp.
        setStrokeWidth(10);
    }

    private void initPaint(Paint paint, int color) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
    }

    /**
     * Progress out of 100; values outside 0..100 are drawn as 0 or 100.
     */
    public void setProgress(float progress) {
        // NaN passes through both Math calls unchanged. onDraw then gets a NaN sweep, which fails
        // sweep > 0, so no progress arc is drawn.
        curValues = Math.max(0, Math.min(MAX_VALUES, progress));
        invalidate();
    }

    public float getProgress() {
        return curValues;
    }

    public void setProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setArcBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    /**
     * Sweep of the whole arc in degrees; 360 makes a full ring.
     */
    public void setAngleSize(float angleSize) {
        this.angleSize = angleSize;
        invalidate();
    }

    /**
     * Where the arc starts, in degrees clockwise from 3 o'clock.
     */
    public void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        invalidate();
    }

    /**
     * Width of both arcs, in dp.
     */
    public void setStrokeWidth(float widthDp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        bgPaint.setStrokeWidth(px);
        progressPaint.setStrokeWidth(px);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_SIZE_DP, getResources().getDisplayMetrics());
        // resolveSize uses an exact spec as given, caps the 100 dp default at an at-most spec, and
        // uses the default when the spec is unspecified. Width and height resolve separately, so
        // the view can be non-square, and onDraw centres the circle.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = bgPaint.getStrokeWidth() / 2;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval edge, so subtracting the whole stroke width keeps it
        // inside the padded area. For example, 100 by 80 px with no padding and a 20 px stroke
        // gives a diameter of 80 - 20 = 60, left (100 - 60) / 2 = 20 and top (80 - 60) / 2 = 10.
        float diameter = Math.min(w, h) - 2 * half;
        if (diameter <= 0) {
            return;
        }
        float left = getPaddingLeft() + (w - diameter) / 2;
        float top = getPaddingTop() + (h - diameter) / 2;
        oval.set(left, top, left + diameter, top + diameter);
        canvas.drawArc(oval, startAngle, angleSize, false, bgPaint);
        // With the default angles, a progress of 40 gives 270 * 40 / 100 = 108 degrees, drawn
        // clockwise from 135.
        float sweep = angleSize * curValues / MAX_VALUES;
        if (sweep > 0) {
            canvas.drawArc(oval, startAngle, sweep, false, progressPaint);
        }
    }
}
