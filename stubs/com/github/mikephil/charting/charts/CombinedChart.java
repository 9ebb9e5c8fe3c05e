// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

/** Line and scatter data on one chart, drawn in the order set by setDrawOrder. */
public class CombinedChart extends BarLineChartBase<CombinedData> {
    public enum DrawOrder {
        BAR, LINE, SCATTER
    }

    private DrawOrder[] mDrawOrder = { DrawOrder.BAR, DrawOrder.LINE, DrawOrder.SCATTER };
    private boolean mDrawBarShadow;

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only the kinds of data named here are drawn, in this order. */
    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    @Override
    protected List<? extends DataSet<? extends Entry>> getDataSetsInDrawOrder() {
        List<DataSet<? extends Entry>> sets = new ArrayList<DataSet<? extends Entry>>();
        for (DrawOrder order : mDrawOrder) {
            ChartData<? extends DataSet<? extends Entry>> part = null;
            if (order == DrawOrder.LINE) {
                part = mData.getLineData();
            } else if (order == DrawOrder.SCATTER) {
                part = mData.getScatterData();
            }
            if (part != null) {
                sets.addAll(part.getDataSets());
            }
        }
        return sets;
    }
}
