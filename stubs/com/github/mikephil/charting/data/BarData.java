// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    private float mGroupSpace = 80f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    /** Space between groups of bars, in percent of a bar's width. */
    public void setGroupSpace(float percent) {
        mGroupSpace = percent;
    }
}
