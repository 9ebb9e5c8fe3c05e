/*
 * Loading indicator laid out as a centered horizontal row: a default circular ProgressBar followed
 * by a fixed loading text. Both constructors build the same two children, and nothing changes
 * afterwards.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示：转圈进度 + "加载中..."
 */
public class CustomProgressBar extends LinearLayout {

    public CustomProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CustomProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(new ProgressBar(context));
        TextView textView = new TextView(context);
        textView.setText("加载中...");
        addView(textView);
    }
}
