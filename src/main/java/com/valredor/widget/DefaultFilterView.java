/*
 * Base panel for a filter tab: it wraps a content view at full width, and subclasses report the
 * chosen value through getSelected.
 */
package com.valredor.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 筛选条下拉出的面板：包裹一个内容视图，getSelected() 给出选择结果
 */
public abstract class DefaultFilterView<T> extends FrameLayout {

    public DefaultFilterView(Context context, View contentView) {
        super(context);
        // A null content view leaves the panel empty.
        if (contentView != null) {
            addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public abstract T getSelected();
}
