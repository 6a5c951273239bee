/*
 * An indeterminate spinner. While spinning, each draw paints a gray 90-degree arc inside the
 * padding, moves the arc's start 15 degrees forward and asks for another draw 40 ms later. The arc
 * keeps turning until stopSpinning clears the flag.
 */
package com.minerio.lrtssdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的转圈进度条
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning = false;
    private float startAngle = 0;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.GRAY);
    }

    /**
     * 开始转圈
     */
    public void spin() {
        spinning = true;
        invalidate();
    }

    /**
     * 停止转圈
     */
    public void stopSpinning() {
        spinning = false;
        // Resetting the angle makes the next spin start again from 0 degrees.
        startAngle = 0;
        invalidate();
    }

    public boolean isSpinning() {
        return spinning;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning without posting another invalidate is what ends the animation loop once
        // spinning is false.
        if (!spinning) {
            return;
        }
        // Insetting by half the stroke keeps the line inside the view. For example, at density 2
        // the stroke is 8 px, so each edge moves in by 4 px.
        float half = paint.getStrokeWidth() / 2;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(bounds, startAngle, 90, false, paint);
        // One full turn takes 24 frames (360 / 15), about 0.96 s at 40 ms per frame.
        startAngle = (startAngle + 15) % 360;
        postInvalidateDelayed(40);
    }
}
