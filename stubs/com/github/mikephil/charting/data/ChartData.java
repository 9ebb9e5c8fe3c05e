// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

/** The x-values (labels) and the data sets a chart shows. */
public abstract class ChartData<T extends DataSet<? extends Entry>> {
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        this(new ArrayList<String>(), new ArrayList<T>());
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> dataSets) {
        // The library throws if a data set has more entries than there are x-values; this stub
        // accepts it.
        mXVals = xVals;
        mDataSets = dataSets;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals == null ? 0 : mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    /** Adds a data set; null is ignored. */
    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }
}
