/*
 * Abstract base for multi-choice filter panels that fixes DefaultFilterView's selection type to a
 * set of integer indices. It leaves getSelected to each subclass.
 */
package com.valredor.yundihealth.activity.widget;

import android.content.Context;
import android.view.View;

import com.valredor.widget.DefaultFilterView;

import java.util.Set;

/**
 * 多选筛选面板：getSelected() 返回选中项的序号
 */
public abstract class MultiSelectFilterView extends DefaultFilterView<Set<Integer>> {

    public MultiSelectFilterView(Context context, View contentView) {
        super(context, contentView);
    }

    @Override
    public abstract Set<Integer> getSelected();
}
