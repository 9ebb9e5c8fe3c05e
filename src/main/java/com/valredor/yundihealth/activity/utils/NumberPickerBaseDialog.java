/*
 * Builds an AlertDialog whose content is a NumberPicker with a unit label beside it. The picker is
 * limited to [min, max] and starts at the parsed current value. Subclasses pass the title, range,
 * fallback and unit through the constructor and receive the chosen number in onNumberSet. That
 * method runs only from the positive button; the negative button has no listener and simply closes
 * the dialog.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

/**
 * 数值选择对话框的公共部分：在 [min, max] 中选一个整数，初始为当前值（无效时取默认值）
 */
abstract class NumberPickerBaseDialog extends AlertDialog implements DialogInterface.OnClickListener {

    protected final NumberPicker mNumberPicker;

    NumberPickerBaseDialog(Context context, String title, String currentValue, int min, int max, int defaultValue, String unit) {
        super(context);
        setTitle(title);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);

        mNumberPicker = new NumberPicker(context);
        mNumberPicker.setMinValue(min);
        mNumberPicker.setMaxValue(max);
        // Turning wrapping off makes scrolling stop at min and max instead of jumping from one end
        // to the other.
        mNumberPicker.setWrapSelectorWheel(false);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen on the wheel.
        mNumberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mNumberPicker.setValue(parseValue(currentValue, min, max, defaultValue));
        layout.addView(mNumberPicker);

        TextView unitTextView = new TextView(context);
        unitTextView.setText(unit);
        layout.addView(unitTextView);
        setView(layout);

        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    /**
     * Decimal text is rounded: "172.6" gives 173. Text that is empty, non-numeric, or out of range
     * after rounding (such as "300" when max is 250) gives defaultValue.
     */
    static int parseValue(String value, int min, int max, int defaultValue) {
        int number = defaultValue;
        if (!Utils.isEmpty(value)) {
            try {
                number = Math.round(Float.parseFloat(value.trim()));
            } catch (NumberFormatException e) {
                number = defaultValue;
            }
        }
        if (number < min || number > max) {
            number = defaultValue;
        }
        return number;
    }

    /** 当前选中的数值 */
    public int getNumber() {
        return mNumberPicker.getValue();
    }

    /** 设置选中的数值 */
    public void setNumber(int number) {
        // With wrapping off, NumberPicker.setValue clamps a number outside [min, max] to the
        // nearest bound.
        mNumberPicker.setValue(number);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == BUTTON_POSITIVE) {
            mNumberPicker.clearFocus();
            onNumberSet(mNumberPicker.getValue());
        }
    }

    protected abstract void onNumberSet(int number);
}
