/*
 * Countdown button. startTimer saves the current text, disables the button and posts a main-thread
 * tick every second that decrements the remaining seconds and updates the label. At zero the tick
 * calls stopTimer with the saved text. mCounting makes startTimer do nothing while a countdown
 * runs. stopTimer and detaching from the window both remove any pending tick.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码的倒计时按钮：startTimer() 后不可点击，每秒显示 "n秒后重新获取"，
 * 60 秒后恢复原文字并可再次点击；stopTimer(text) 立即结束并显示 text
 */
public class TimeButton extends Button {

    /** 倒计时总秒数 */
    public static final int COUNT_DOWN_SECONDS = 60;

    /**
     * The handler is bound to the main looper, so ticks run on the UI thread, where setText and
     * setEnabled are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CharSequence mOriginalText;
    private int mSecondsLeft;
    private boolean mCounting;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mSecondsLeft--;
            // The label shows 60 at start, then 59 down to 1. The 60th tick reaches 0 and restores
            // the saved text about 60 seconds after startTimer.
            if (mSecondsLeft <= 0) {
                stopTimer(mOriginalText == null ? "" : mOriginalText.toString());
            } else {
                setText(mSecondsLeft + "秒后重新获取");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 开始倒计时
     */
    public void startTimer() {
        if (mCounting) {
            return;
        }
        mCounting = true;
        // The text is saved before the countdown label overwrites it, so the end of the countdown
        // can restore it.
        mOriginalText = getText();
        mSecondsLeft = COUNT_DOWN_SECONDS;
        setEnabled(false);
        setText(mSecondsLeft + "秒后重新获取");
        mHandler.postDelayed(mTick, 1000);
    }

    /**
     * 结束倒计时，恢复可点击并显示 text
     */
    public void stopTimer(String text) {
        mHandler.removeCallbacks(mTick);
        mCounting = false;
        setEnabled(true);
        setText(text);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the tick here keeps it from firing on a view that has left the window.
        mHandler.removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }
}
