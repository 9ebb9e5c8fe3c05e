// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        TOP, BOTTOM
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private boolean mAvoidFirstLastClipping;
    private int mSpaceBetweenLabels = 4;
    private int mLabelsToSkip;

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public void setSpaceBetweenLabels(int characters) {
        mSpaceBetweenLabels = characters;
    }

    /** Draws only every (count + 1)th label. */
    public void setLabelsToSkip(int count) {
        mLabelsToSkip = count < 0 ? 0 : count;
    }

    /** Draws every label again. */
    public void resetLabelsToSkip() {
        // The library works out the skip again after a reset; this stub draws every label.
        mLabelsToSkip = 0;
    }

    public int getLabelsToSkip() {
        return mLabelsToSkip;
    }
}
