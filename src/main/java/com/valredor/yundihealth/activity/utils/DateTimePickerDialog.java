/*
 * Date and time picker dialog in 24-hour format, starting at the given time. On confirm it reports
 * the chosen minute in milliseconds, with seconds and milliseconds at zero, to an optional
 * listener; unlike DatePickerDialog, it sets no upper limit on the date.
 */
package com.valredor.yundihealth.activity.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * 日期+时间选择对话框：初始为给定时间，确定后回调所选时刻（秒为0）的毫秒数
 */
public class DateTimePickerDialog extends AlertDialog implements DialogInterface.OnClickListener {

    public interface OnDateTimeSetListener {
        void OnDateTimeSet(AlertDialog dialog, long date);
    }

    private final DatePicker mDatePicker;
    private final TimePicker mTimePicker;
    private OnDateTimeSetListener mListener;

    public DateTimePickerDialog(Context context, long date) {
        super(context);
        Calendar calendar = Calendar.getInstance();
        // The date is a primitive long, so a starting time must always be supplied.
        calendar.setTimeInMillis(date);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        mDatePicker = new DatePicker(context);
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
        mTimePicker = new TimePicker(context);
        // The 24-hour view is set before the hour, so hour values from 0 to 23 display directly.
        mTimePicker.setIs24HourView(true);
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        layout.addView(mDatePicker);
        layout.addView(mTimePicker);
        setView(layout);

        setTitle("选择时间");
        setButton(BUTTON_POSITIVE, "确定", this);
        setButton(BUTTON_NEGATIVE, "取消", (OnClickListener) null);
    }

    public DatePicker getDatePicker() {
        return mDatePicker;
    }

    public TimePicker getTimePicker() {
        return mTimePicker;
    }

    public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != BUTTON_POSITIVE || mListener == null) {
            return;
        }
        // Clearing focus on both pickers commits any value still being typed before it is read.
        mDatePicker.clearFocus();
        mTimePicker.clearFocus();
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field first, so for a pick of 14:05 the result is 14:05:00.000
        // local time.
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        // The listener is called directly and its interface declares no checked exception, so
        // nothing is caught here.
        mListener.OnDateTimeSet(this, calendar.getTimeInMillis());
    }
}
