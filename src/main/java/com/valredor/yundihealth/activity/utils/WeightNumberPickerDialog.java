/*
 * Weight picker on NumberPickerBaseDialog with a 20–200 kg range, a fallback of 60 and a "kg"
 * unit. onNumberSet passes the picked number, together with this dialog, to the listener set by
 * setOnNumberSetListener.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 体重选择：20-200kg，当前值无效时为 60
 */
public class WeightNumberPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 20;
    public static final int MAX_VALUE = 200;
    public static final int DEFAULT_VALUE = 60;

    public interface OnWNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnWNumberSetListener mListener;

    public WeightNumberPickerDialog(Context context, String currentValue) {
        super(context, "选择体重", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "kg");
    }

    public void setOnNumberSetListener(OnWNumberSetListener listener) {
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
