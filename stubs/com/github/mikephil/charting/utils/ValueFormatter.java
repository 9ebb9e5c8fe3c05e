// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by Maven: written from the app's calls.
package com.github.mikephil.charting.utils;

/** Turns an axis or data value into the text drawn for it. */
public interface ValueFormatter {
    String getFormattedValue(float value);
}
