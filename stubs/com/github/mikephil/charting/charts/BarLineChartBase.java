// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.YAxis.AxisDependency;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.utils.Highlight;

import java.util.ArrayList;
import java.util.List;

/** Charts on x/y axes (line, bar, scatter, combined): keeps their settings and draws the data plainly. */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    /**
     * A fixed 40-pixel margin is reserved for each enabled axis's labels, whatever the text;
     * MPAndroidChart measures the label text to size these offsets.
     */
    private static final float LABEL_SPACE = 40f;

    protected XAxis mXAxis = new XAxis();
    protected YAxis mAxisLeft = new YAxis(AxisDependency.LEFT);
    protected YAxis mAxisRight = new YAxis(AxisDependency.RIGHT);
    protected boolean mDrawGridBackground = true;
    protected int mGridBackgroundColor = Color.rgb(240, 240, 240);
    protected boolean mDrawBorders;
    protected int mBorderColor = Color.BLACK;
    protected float mBorderWidth = 1f;
    /**
     * The drag, scale, pinch-zoom and double-tap flags are only stored; this stub never pans or
     * zooms, unlike MPAndroidChart, which does so on touch gestures.
     */
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected int mHighlightMode;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    public void setBorderWidth(float width) {
        mBorderWidth = width;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightMode(int mode) {
        mHighlightMode = mode;
    }

    /** The data sets in the order they are drawn. */
    protected List<? extends DataSet<? extends Entry>> getDataSetsInDrawOrder() {
        return mData.getDataSets();
    }

    // the drawing area
    private float left() {
        return getPaddingLeft() + (mAxisLeft.isEnabled() ? LABEL_SPACE : 0f);
    }

    private float right() {
        return getWidth() - getPaddingRight() - (mAxisRight.isEnabled() ? LABEL_SPACE : 0f);
    }

    private float top() {
        return getPaddingTop() + 10f;
    }

    private float bottom() {
        return getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? LABEL_SPACE : 0f);
    }

    private float xPx(int xIndex) {
        int count = Math.max(1, mData.getXValCount() - 1);
        return left() + (right() - left()) * xIndex / count;
    }

    private YAxis axis(AxisDependency dependency) {
        return dependency == AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    /**
     * An unset minimum is taken as 0 and an unset maximum as the largest value (at least min + 1);
     * MPAndroidChart instead computes the range from the data, negatives included, and leaves
     * space above.
     */
    private float axisMin(YAxis axis) {
        return Float.isNaN(axis.getAxisMinValue()) ? 0f : axis.getAxisMinValue();
    }

    private float axisMax(YAxis axis) {
        if (!Float.isNaN(axis.getAxisMaxValue())) {
            return axis.getAxisMaxValue();
        }
        float max = axisMin(axis) + 1f;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() == axis.getAxisDependency()) {
                for (Entry e : set.getYVals()) {
                    max = Math.max(max, e.getVal());
                }
            }
        }
        return max;
    }

    private float yPx(float val, AxisDependency dependency) {
        YAxis axis = axis(dependency);
        float min = axisMin(axis);
        return bottom() - (bottom() - top()) * (val - min) / (axisMax(axis) - min);
    }

    /**
     * Picks the entry nearest by straight-line pixel distance across all sets, unlike
     * MPAndroidChart, which first takes the x index nearest the touch.
     */
    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight nearest = null;
        float best = Float.MAX_VALUE;
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            for (Entry e : sets.get(i).getYVals()) {
                float dx = xPx(e.getXIndex()) - x;
                float dy = yPx(e.getVal(), sets.get(i).getAxisDependency()) - y;
                float d = dx * dx + dy * dy;
                if (d < best) {
                    best = d;
                    nearest = new Highlight(e.getXIndex(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data nothing is drawn, unlike MPAndroidChart, which shows its no-data text and
        // the setNoDataTextDescription text; the description and legend are never drawn here
        // either.
        if (mData == null || getWidth() == 0) {
            return;
        }
        mPaint.setPathEffect(null);
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(left(), top(), right(), bottom(), mPaint);
        }
        for (DataSet<? extends Entry> set : getDataSetsInDrawOrder()) {
            drawDataSet(canvas, set);
        }
        if (mHighlightEnabled && mHighlighted != null) {
            DataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlighted.getDataSetIndex());
            mPaint.setColor(set.getHighLightColor());
            mPaint.setStrokeWidth(1f);
            float x = xPx(mHighlighted.getXIndex());
            canvas.drawLine(x, top(), x, bottom(), mPaint);
        }
        drawLabels(canvas);
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(mBorderColor);
            mPaint.setStrokeWidth(mBorderWidth);
            canvas.drawRect(left(), top(), right(), bottom(), mPaint);
        }
    }

    private void drawDataSet(Canvas canvas, DataSet<? extends Entry> set) {
        List<? extends Entry> entries = set.getYVals();
        AxisDependency dep = set.getAxisDependency();
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            Path path = new Path();
            for (int i = 0; i < entries.size(); i++) {
                Entry e = entries.get(i);
                if (i == 0) {
                    path.moveTo(xPx(e.getXIndex()), yPx(e.getVal(), dep));
                } else {
                    path.lineTo(xPx(e.getXIndex()), yPx(e.getVal(), dep));
                }
            }
            if (line.isDrawFilledEnabled() && !entries.isEmpty()) {
                Path fill = new Path(path);
                fill.lineTo(xPx(entries.get(entries.size() - 1).getXIndex()), bottom());
                fill.lineTo(xPx(entries.get(0).getXIndex()), bottom());
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getFillColor());
                mPaint.setAlpha(line.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            float[] dash = line.getDash();
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            mPaint.setPathEffect(dash == null ? null : new DashPathEffect(new float[] { dash[0], dash[1] }, dash[2]));
            canvas.drawPath(path, mPaint);
            mPaint.setPathEffect(null);
            if (line.isDrawCirclesEnabled() && line.getCircleSize() > 0) {
                mPaint.setStyle(Paint.Style.FILL);
                for (int i = 0; i < entries.size(); i++) {
                    Entry e = entries.get(i);
                    float x = xPx(e.getXIndex());
                    float y = yPx(e.getVal(), dep);
                    mPaint.setColor(line.getCircleColor());
                    canvas.drawCircle(x, y, line.getCircleSize(), mPaint);
                    if (line.isDrawCircleHole(i)) {
                        mPaint.setColor(line.getCircleColorHole());
                        canvas.drawCircle(x, y, line.getCircleSize() / 2f, mPaint);
                    }
                }
            }
        } else if (set instanceof ScatterDataSet) {
            ScatterDataSet scatter = (ScatterDataSet) set;
            float r = scatter.getScatterShapeSize() / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(scatter.getColor());
            for (Entry e : entries) {
                float x = xPx(e.getXIndex());
                float y = yPx(e.getVal(), dep);
                if (scatter.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) {
                    canvas.drawCircle(x, y, r, mPaint);
                } else {
                    canvas.drawRect(x - r, y - r, x + r, y + r, mPaint);
                }
            }
        } else if (set instanceof BarDataSet) {
            BarDataSet bar = (BarDataSet) set;
            float step = (right() - left()) / Math.max(1, mData.getXValCount());
            float half = step * (1f - bar.getBarSpacePercent() / 100f) / 2f;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(bar.getColor());
            for (Entry e : entries) {
                float x = xPx(e.getXIndex());
                canvas.drawRect(x - half, yPx(e.getVal(), dep), x + half, yPx(axisMin(axis(dep)), dep), mPaint);
            }
        }
        if (set.isDrawValuesEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(set.getValueTextColor());
            mPaint.setTextSize(set.getValueTextSize());
            for (Entry e : entries) {
                String text = set.getValueFormatter() != null ? set.getValueFormatter().getFormattedValue(e.getVal())
                        : String.valueOf(e.getVal());
                canvas.drawText(text, xPx(e.getXIndex()), yPx(e.getVal(), dep) - 5f, mPaint);
            }
        }
    }

    private void drawLabels(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled()) {
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextSize(mXAxis.getTextSize());
            List<String> xVals = mData.getXVals();
            for (int i = 0; i < xVals.size(); i += mXAxis.getLabelsToSkip() + 1) {
                canvas.drawText(xVals.get(i), xPx(i), bottom() + LABEL_SPACE / 2, mPaint);
            }
        }
        // No grid lines are drawn for either axis, unlike MPAndroidChart, which draws them by
        // default.
        List<YAxis> axes = new ArrayList<YAxis>();
        axes.add(mAxisLeft);
        axes.add(mAxisRight);
        for (YAxis axis : axes) {
            if (!axis.isEnabled() || axis.getLabelCount() <= 0) {
                continue;
            }
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(axis.getTextSize());
            float x = axis == mAxisLeft ? getPaddingLeft() : right();
            float min = axisMin(axis);
            float max = axisMax(axis);
            // Y labels are spaced evenly from min to max in labelCount steps; MPAndroidChart
            // rounds the interval to readable values.
            for (int i = 0; i <= axis.getLabelCount(); i++) {
                float val = min + (max - min) * i / axis.getLabelCount();
                canvas.drawText(axis.getFormattedLabel(val), x, yPx(val, axis.getAxisDependency()), mPaint);
            }
        }
    }
}
