/*
 * Sets up the shared number-picker dialog for the highest systolic pressure on record, in mmHg,
 * with a range of 60 to 300 and 120 as the fallback. When the user confirms, the chosen number and
 * this dialog go to the listener, if one has been set. Otherwise the value is simply dropped.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 历史最高收缩压选择：60-300mmHg，当前值无效时为 120
 */
public class HisMaxSystolicPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 60;
    public static final int MAX_VALUE = 300;
    public static final int DEFAULT_VALUE = 120;

    public interface OnNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnNumberSetListener mListener;

    public HisMaxSystolicPickerDialog(Context context, String currentValue) {
        super(context, "历史最高收缩压", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "mmHg");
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
