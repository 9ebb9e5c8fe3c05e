/*
 * Sets up the shared number-picker dialog for the highest diastolic pressure on record, in mmHg,
 * with a range of 30 to 200 and 80 as the fallback. The optional listener receives this dialog and
 * the value when the user confirms. With no listener set, nothing is reported.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 历史最高舒张压选择：30-200mmHg，当前值无效时为 80
 */
public class HisMaxDiastolicPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 30;
    public static final int MAX_VALUE = 200;
    public static final int DEFAULT_VALUE = 80;

    public interface OnNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnNumberSetListener mListener;

    public HisMaxDiastolicPickerDialog(Context context, String currentValue) {
        super(context, "历史最高舒张压", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "mmHg");
    }

    public void setOnNumberSetListener(OnNumberSetListener listener) {
        mListener = listener;
    }

    @Override
    protected void onNumberSet(int number) {
        if (mListener != null) {
            mListener.OnNumberSet(this, number);
        }
    }
}
