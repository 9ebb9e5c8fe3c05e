/*
 * Age picker built on NumberPickerBaseDialog with a range of 1 to 120, a default of 30 and a unit
 * suffix; the onNumberSet override forwards the chosen value to an optional listener.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 年龄选择：1-120岁，当前值无效时为 30
 */
public class AgeNumberPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 1;
    public static final int MAX_VALUE = 120;
    public static final int DEFAULT_VALUE = 30;

    public interface OnWNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnWNumberSetListener mListener;

    public AgeNumberPickerDialog(Context context, String currentValue) {
        // Passes the title, the caller's current value string, the limits, the default and the
        // unit to the base class, which handles the picker itself.
        super(context, "选择年龄", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "岁");
    }

    public void setOnNumberSetListener(OnWNumberSetListener listener) {
        mListener = listener;
    }

    @Override
    protected void onNumberSet(int number) {
        // If no listener is set, the chosen number is dropped.
        if (mListener != null) {
            mListener.OnNumberSet(this, number);
        }
    }
}
