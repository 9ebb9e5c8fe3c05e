/*
 * Horizontal tab strip with one tab per FilterItem. Clicking a tab opens that item's panel in a
 * PopupWindow anchored below the bar, and clicking the open tab again closes it. mActiveIndex
 * tracks the open tab (-1 for none) and mPopupWindow the current popup. Both dismissFilterBar and
 * the popup's own dismiss listener restyle the active tab as normal and reset the index. Styling
 * comes from XML attributes, with resource fallbacks.
 */
package com.valredor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 下拉筛选条：每个 FilterItem 一个标签，点击标签在筛选条下方弹出该项的筛选面板，
 * 再次点击或 dismissFilterBar() 收起
 */
public class FilterBar extends LinearLayout {

    /**
     * 筛选条上的一项：标签文字与弹出的面板
     */
    public static class FilterItem {

        private final String mTag;
        private String mTitle;
        private DefaultFilterView<?> mContentView;

        public FilterItem(String tag) {
            mTag = tag;
        }

        public String getTag() {
            return mTag;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setTitle(String title) {
            mTitle = title;
        }

        public DefaultFilterView<?> getContentView() {
            return mContentView;
        }

        public void setContentView(DefaultFilterView<?> contentView) {
            mContentView = contentView;
        }
    }

    private Drawable mNormalIndicator;
    private Drawable mActiveIndicator;
    private int mTextNormalColor;
    private int mTextActiveColor;

    /**
     * Empty arrays rather than null let dismissFilterBar and the bounds checks run before any
     * items are set.
     */
    private FilterItem[] mFilterItems = new FilterItem[0];
    private View[] mTabViews = new View[0];
    private PopupWindow mPopupWindow;
    /**
     * -1 means no panel is open; otherwise this is an index into mTabViews.
     */
    private int mActiveIndex = -1;

    public FilterBar(Context context) {
        this(context, null);
    }

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FilterBar);
        mNormalIndicator = a.getDrawable(R.styleable.FilterBar_dropDownNormalIndicator);
        mActiveIndicator = a.getDrawable(R.styleable.FilterBar_dropDownActiveIndicator);
        // Colors fall back to resource defaults when the attribute is absent; the indicators get
        // their fallbacks after recycle.
        mTextNormalColor = a.getColor(R.styleable.FilterBar_textNormalColor, getResources().getColor(R.color.font_black_content));
        mTextActiveColor = a.getColor(R.styleable.FilterBar_textActiveColor, getResources().getColor(R.color.green));
        a.recycle();
        if (mNormalIndicator == null) {
            mNormalIndicator = getResources().getDrawable(R.drawable.ic_dropdown_normal);
        }
        if (mActiveIndicator == null) {
            mActiveIndicator = getResources().getDrawable(R.drawable.ic_dropdown_actived);
        }
    }

    /**
     * 设置筛选项，每项生成一个标签
     */
    public void setFilterItems(FilterItem[] items) {
        // Closing first restyles the old active tab while mTabViews still refers to the old tabs.
        dismissFilterBar();
        removeAllViews();
        // A null array is treated as no items.
        mFilterItems = items == null ? new FilterItem[0] : items;
        mTabViews = new View[mFilterItems.length];
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < mFilterItems.length; i++) {
            View tab = inflater.inflate(R.layout.dropdown_tab_button, this, false);
            TextView textView = (TextView) tab.findViewById(R.id.textView);
            textView.setText(mFilterItems[i].getTitle());
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the open tab closes it; clicking any other tab switches the panel.
                    if (mActiveIndex == index) {
                        dismissFilterBar();
                    } else {
                        showFilter(index);
                    }
                }
            });
            // Zero width with weight 1 splits the bar evenly, so three tabs each take a third.
            addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            mTabViews[i] = tab;
            updateTab(i, false);
        }
    }

    private void showFilter(int index) {
        // Only one panel is open at a time, so any previous popup is closed before the new one is
        // built.
        dismissFilterBar();
        View content = mFilterItems[index].getContentView();
        if (content == null) {
            // An item without a panel does nothing: its tab stays normal and no index is recorded.
            return;
        }
        // A view can have only one parent, so the panel is detached from any earlier popup
        // container before it is reused.
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        // A focusable popup as wide as the bar and as tall as its panel.
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, including outside touches, so the tab style and the index
                // stay in sync.
                if (mActiveIndex >= 0 && mActiveIndex < mTabViews.length) {
                    updateTab(mActiveIndex, false);
                }
                mActiveIndex = -1;
            }
        });
        // The index is set before showing, so a click on this tab while it is open is taken as a
        // close request.
        mActiveIndex = index;
        updateTab(index, true);
        mPopupWindow.showAsDropDown(this);
    }

    /**
     * 收起弹出的筛选面板
     */
    public void dismissFilterBar() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // Cleared even when the popup was already closed by the user.
        mPopupWindow = null;
        // The bounds check guards against an index left over from a longer tab array.
        if (mActiveIndex >= 0 && mActiveIndex < mTabViews.length) {
            updateTab(mActiveIndex, false);
        }
        mActiveIndex = -1;
    }

    private void updateTab(int index, boolean active) {
        View tab = mTabViews[index];
        TextView textView = (TextView) tab.findViewById(R.id.textView);
        View bottomLine = tab.findViewById(R.id.bottomLine);
        textView.setTextColor(active ? mTextActiveColor : mTextNormalColor);
        Drawable indicator = active ? mActiveIndicator : mNormalIndicator;
        if (indicator != null) {
            // setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
            // first.
            indicator.setBounds(0, 0, indicator.getIntrinsicWidth(), indicator.getIntrinsicHeight());
        }
        textView.setCompoundDrawables(null, null, indicator, null);
        // The underline uses the active text color when selected and the divider color otherwise.
        bottomLine.setBackgroundColor(active ? mTextActiveColor : getResources().getColor(R.color.divide));
    }
}
