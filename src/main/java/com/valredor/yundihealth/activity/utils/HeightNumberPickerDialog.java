/*
 * Sets up the shared number-picker dialog for height in centimetres, with a range of 50 to 250 and
 * 170 as the fallback. When a listener is set, it receives the confirmed value together with this
 * dialog. Without a listener, confirming just closes the dialog.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 身高选择：50-250cm，当前值无效时为 170
 */
public class HeightNumberPickerDialog extends NumberPickerBaseDialog {

    public static final int MIN_VALUE = 50;
    public static final int MAX_VALUE = 250;
    public static final int DEFAULT_VALUE = 170;

    public interface OnNumberSetListener {
        void OnNumberSet(AlertDialog dialog, int number);
    }

    private OnNumberSetListener mListener;

    public HeightNumberPickerDialog(Context context, String currentValue) {
        super(context, "选择身高", currentValue, MIN_VALUE, MAX_VALUE, DEFAULT_VALUE, "cm");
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
