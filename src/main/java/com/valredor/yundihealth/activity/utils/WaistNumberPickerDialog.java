/*
 * Waist picker on NumberPickerBaseDialog with a 30–200 cm range, a fallback of 80 and a "cm" unit.
 * onNumberSet passes the picked number, together with this dialog, to the listener set by
 * setOnNumberSetListener.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 腰围选择：30-200cm，当前值无效时为 80
 */
public class WaistNumberPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 30;
    public static final int MAX_VALUE = 200;
    public static final int DEFAULT_VALUE = 80;

    public interface OnNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnNumberSetListener mListener;

    public WaistNumberPickerDialog(Context context, String currentValue) {
        super(context, "选择腰围", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "cm");
    }

    public void setOnNumberSetListener(OnNumberSetListener listener) {
        mListener = listener;
    }

    @Override
    protected void onNumberSet(int number) {
        // With no listener registered, the picked number is dropped and nothing else happens.
        if (mListener != null) {
            mListener.OnNumberSet(this, number);
        }
    }
}
