// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/** Line and scatter data shown together on one chart, over the same x-values. */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(LineData data) {
        mLineData = data;
        rebuild();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        rebuild();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    // the data sets of all parts, line first, then scatter
    private void rebuild() {
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        if (mLineData != null) sets.addAll(mLineData.getDataSets());
        if (mScatterData != null) sets.addAll(mScatterData.getDataSets());
        mDataSets = sets;
    }
}
