// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.ValueFormatter;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private float mAxisMaxValue = Float.NaN;
    private float mAxisMinValue = Float.NaN;
    private int mLabelCount = 6;
    private ValueFormatter mValueFormatter;

    public YAxis(AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public void setAxisMaxValue(float max) {
        mAxisMaxValue = max;
    }

    /** The fixed top of the axis, or NaN when the data decides it. */
    public float getAxisMaxValue() {
        return mAxisMaxValue;
    }

    public void setAxisMinValue(float min) {
        mAxisMinValue = min;
    }

    /** The fixed bottom of the axis, or NaN for zero. */
    public float getAxisMinValue() {
        return mAxisMinValue;
    }

    public void setLabelCount(int count) {
        // No clamp here, unlike the library, which keeps the count between 2 and 25.
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public String getFormattedLabel(float value) {
        return mValueFormatter != null ? mValueFormatter.getFormattedValue(value) : String.valueOf(value);
    }
}
