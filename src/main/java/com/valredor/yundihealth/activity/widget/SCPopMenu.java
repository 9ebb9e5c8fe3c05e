/*
 * Popup menu that stacks text items vertically on a white background and maps each item, by
 * position, to a click listener. addItems appends and may be called more than once.
 * setOnItemClickListener pairs the i-th item with the i-th listener, so it has to run after the
 * items exist; items added later get no listener until it is called again.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题栏菜单：一列文字项，第 i 项点击时执行第 i 个监听
 */
public class SCPopMenu extends PopupWindow {

    private final Context mContext;
    private final LinearLayout mItemLayout;
    private final List<TextView> mItemViews = new ArrayList<TextView>();

    public SCPopMenu(Context context) {
        super(context);
        mContext = context;
        mItemLayout = new LinearLayout(context);
        mItemLayout.setOrientation(LinearLayout.VERTICAL);
        mItemLayout.setBackgroundColor(Color.WHITE);
        setContentView(mItemLayout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, outside-touchable and a non-null transparent background together let a touch
        // outside the popup dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 追加菜单项
     */
    public void addItems(String[] items) {
        // The base padding is 12dp and the sides get twice that; at density 2 this gives 48px left
        // and right and 24px top and bottom.
        int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
        for (String item : items) {
            TextView textView = new TextView(mContext);
            textView.setText(item);
            textView.setTextSize(16);
            textView.setTextColor(Color.DKGRAY);
            textView.setPadding(padding * 2, padding, padding * 2, padding);
            mItemLayout.addView(textView);
            mItemViews.add(textView);
        }
    }

    /**
     * 按顺序设置各菜单项的点击监听
     */
    public void setOnItemClickListener(List<? extends View.OnClickListener> listeners) {
        for (int i = 0; i < mItemViews.size(); i++) {
            // Missing listeners clear the item's listener: with three items and two listeners, the
            // third gets null, and a null list clears all of them. Extra listeners are ignored,
            // and none of them dismiss the popup.
            mItemViews.get(i).setOnClickListener(listeners != null && i < listeners.size() ? listeners.get(i) : null);
        }
    }
}
