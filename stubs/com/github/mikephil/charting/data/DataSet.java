// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.util.List;

/** A labelled list of entries with the settings used to draw them. */
public abstract class DataSet<T extends Entry> {
    protected List<T> mYVals;
    protected String mLabel;
    protected int mColor = Color.rgb(140, 234, 255);
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected int mValueTextColor = Color.BLACK;
    protected float mValueTextSize = 17f;
    protected boolean mDrawValues = true;
    protected ValueFormatter mValueFormatter;
    protected AxisDependency mAxisDependency = AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        // A null list is kept, so getYVals may return null. The library puts an empty list in its
        // place and works out the y range here.
        mYVals = yVals;
        mLabel = label;
    }

    public List<T> getYVals() {
        return mYVals;
    }

    /** The entry at the given x-index, or null. */
    public T getEntryForXIndex(int xIndex) {
        if (mYVals != null) {
            // This is a linear scan that needs no sorted order, unlike the library's binary search
            // over entries sorted by x-index.
            for (T e : mYVals) {
                if (e.getXIndex() == xIndex) {
                    return e;
                }
            }
        }
        return null;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public void setAxisDependency(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }
}
