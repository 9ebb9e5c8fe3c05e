// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.List;

/** Entries drawn as a line through circles, optionally filled down to the axis. */
public class LineDataSet extends DataSet<Entry> {
    private float mLineWidth = 1f;
    private int mCircleColor = Color.rgb(140, 234, 255);
    private float mCircleSize = 4f;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private int mCircleColorHole = Color.WHITE;
    private boolean mDrawCubic;
    private List<Boolean> mDrawCircleHoles;
    private boolean mIsHoles;
    private float[] mDash;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setLineWidth(float width) {
        mLineWidth = width;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public int getCircleColor() {
        return mCircleColor;
    }

    public void setCircleSize(float size) {
        mCircleSize = size;
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setCircleColorHole(int color) {
        mCircleColorHole = color;
    }

    public int getCircleColorHole() {
        return mCircleColorHole;
    }

    /** Per entry: whether its circle is drawn hollow (used when setIsHoles(true)). */
    public void setDrawCircleHoles(List<Boolean> holes) {
        mDrawCircleHoles = holes;
    }

    public void setIsHoles(boolean isHoles) {
        mIsHoles = isHoles;
    }

    /** Whether the circle of the entry at the given position in the list is drawn hollow. */
    public boolean isDrawCircleHole(int position) {
        if (mIsHoles && mDrawCircleHoles != null && position < mDrawCircleHoles.size()) {
            return mDrawCircleHoles.get(position);
        }
        return mDrawCircleHole;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDash = (lineLength > 0 && spaceLength > 0) ? new float[] { lineLength, spaceLength, phase } : null;
    }

    /** {line length, space length, phase}, or null for a solid line. */
    public float[] getDash() {
        return mDash;
    }

    /** Drawn as a smooth curve (here: still straight segments). */
    public void setDrawCubic(boolean enabled) {
        mDrawCubic = enabled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }
}
