/*
 * Date picker dialog that starts at the given date, or today when the date is null, and caps
 * selection at the later of now and that date. On confirm it reports midnight of the chosen day in
 * milliseconds, together with a caller-set type code, to an optional listener.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 日期选择对话框：初始为给定日期（为空时取今天），不能选今天以后的日期，
 * 确定后回调所选日期当天 00:00:00 的毫秒数
 */
public class DatePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date) throws Exception;
    }

    private final DatePicker mDatePicker;
    private final int mType;
    private OnDateTimeSetListener mListener;

    /**
     * @param date 初始日期（毫秒），可为 null
     * @param type 调用方的请求码
     */
    public DatePickerDialog(Context context, Long date, int type) {
        super(context);
        mType = type;
        // With a null date the calendar keeps the current time.
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTimeInMillis(date);
        }
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        // The cap is the later of now and the initial date; for example, an initial date of
        // tomorrow keeps tomorrow selectable.
        mDatePicker.setMaxDate(Math.max(System.currentTimeMillis(), calendar.getTimeInMillis()));
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        setView(mDatePicker);
        setTitle("选择日期");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    /**
     * Returns the code given at construction, so one listener can tell apart several dialogs.
     */
    public int getType() {
        return mType;
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The cancel button has a null listener, so only the confirm button with a listener set
        // gets past this check.
        if (which != BUTTON_POSITIVE || mListener == null) {
            return;
        }
        // Clearing focus commits a value still being typed into the picker before it is read.
        mDatePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the result is exactly
        // 00:00:00.000 local time on the chosen day.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(), 0, 0, 0);
        try {
            mListener.OnDateTimeSet(this, calendar.getTimeInMillis());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
