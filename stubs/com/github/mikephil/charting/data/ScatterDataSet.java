// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart.ScatterShape;

import java.util.List;

/** Entries drawn as separate shapes. */
public class ScatterDataSet extends DataSet<Entry> {
    private float mShapeSize = 15f;
    private ScatterShape mShape = ScatterShape.SQUARE;

    public ScatterDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setScatterShapeSize(float size) {
        mShapeSize = size;
    }

    public float getScatterShapeSize() {
        return mShapeSize;
    }

    public void setScatterShape(ScatterShape shape) {
        mShape = shape;
    }

    public ScatterShape getScatterShape() {
        return mShape;
    }
}
