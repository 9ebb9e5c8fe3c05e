/*
 * Horizontal ruler that picks an integer from 0 to 400 by dragging. mValue holds a fractional
 * position while the finger moves and is rounded on release. onDraw draws only the ticks that fit
 * on either side of the fixed center indicator. One tick is 8dp, so an 8dp drag moves the value by
 * 1. Both setValue and touch input report through the listener, which always gets the rounded
 * value.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向刻度尺：左右拖动选择 0-400 之间的整数刻度，中间红线指示当前值，
 * 每 10 个刻度一条长线并标数字；值变化时回调 OnValueChangeListener
 */
public class Graduation extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    public static final int MIN_VALUE = 0;
    public static final int MAX_VALUE = 400;

    /** 刻度间距(dp) */
    private static final int LINE_SPACE_DP = 8;

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * This is pixels per tick, 8dp times density, so 16px at density 2.
     */
    private float mLineSpace;
    /**
     * The value can be fractional during a drag; all readers go through getValue, which rounds.
     */
    private float mValue = MIN_VALUE;
    private float mLastX;
    private OnValueChangeListener mListener;

    public Graduation(Context context) {
        super(context);
        init();
    }

    public Graduation(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Graduation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        mLineSpace = LINE_SPACE_DP * density;
        mLinePaint.setColor(Color.GRAY);
        mLinePaint.setStrokeWidth(density);
        mIndicatorPaint.setColor(Color.RED);
        mIndicatorPaint.setStrokeWidth(2 * density);
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValueChangeListener(OnValueChangeListener listener) {
        mListener = listener;
    }

    /**
     * 当前刻度值（整数）
     */
    public float getValue() {
        // The result is a float holding a whole number: 12.5 gives 13 and 12.4 gives 12.
        return Math.round(mValue);
    }

    /**
     * 设置刻度值（限定在 0-400），并回调监听
     */
    public void setValue(int value) {
        // Out-of-range input is clamped, so 450 becomes 400 and -3 becomes 0. The listener is
        // notified even when the value is unchanged.
        mValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value));
        invalidate();
        notifyValueChange();
    }

    private void notifyValueChange() {
        if (mListener != null) {
            mListener.onValueChange(getValue());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                // Returning true on DOWN is what lets this view receive the MOVE and UP events
                // that follow.
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dx is the movement since the previous event, not since DOWN, so each event
                // applies only its own step.
                float dx = event.getX() - mLastX;
                mLastX = event.getX();
                float oldValue = getValue();
                // 手指向左拖，刻度值变大
                mValue = Math.max(MIN_VALUE, Math.min(MAX_VALUE, mValue - dx / mLineSpace));
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // On release the value snaps to the nearest whole tick, so the resting
                    // position always sits on a tick.
                    mValue = Math.round(mValue);
                }
                invalidate();
                // During MOVE the listener fires only when the rounded value changes; moving from
                // 12.3 to 12.4 stays at 12 and stays silent. UP always fires once, so the listener
                // sees the final snapped value.
                if (oldValue != getValue() || event.getAction() == MotionEvent.ACTION_UP) {
                    notifyValueChange();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        // Only ticks within half the width of the center are drawn, clipped to 0..400. At width
        // 320px and 16px spacing, value 100 draws ticks 90 through 110.
        int first = (int) Math.max(MIN_VALUE, Math.floor(mValue - centerX / mLineSpace));
        int last = (int) Math.min(MAX_VALUE, Math.ceil(mValue + centerX / mLineSpace));
        for (int i = first; i <= last; i++) {
            // Each tick is placed relative to the center by its distance from the current value,
            // so a value of 100.5 puts tick 100 eight pixels left of the center at 16px spacing.
            float x = centerX + (i - mValue) * mLineSpace;
            // Multiples of 10 are half the height, other multiples of 5 a third, and all other
            // ticks a fifth.
            float lineHeight = (i % 10 == 0) ? height / 2f : (i % 5 == 0 ? height / 3f : height / 5f);
            canvas.drawLine(x, 0, x, lineHeight, mLinePaint);
            if (i % 10 == 0) {
                // The label baseline sits half a text size above the bottom edge, centered on the
                // tick.
                canvas.drawText(String.valueOf(i), x, height - mTextPaint.getTextSize() / 2, mTextPaint);
            }
        }
        // The indicator is drawn last so it lies over the ticks.
        canvas.drawLine(centerX, 0, centerX, height * 2f / 3f, mIndicatorPaint);
    }
}
