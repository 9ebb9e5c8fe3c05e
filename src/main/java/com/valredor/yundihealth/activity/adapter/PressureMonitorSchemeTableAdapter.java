/*
 * Shows the same weekly table as MonitorSchemeTableAdapter, but the header titles come from the
 * blood pressure time-period array; row layout, row counts and cell marking all come from the
 * parent class.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorMapEntry;

import java.util.List;

/**
 * 血压监测方案的周表：时段为早晨、下午、晚上
 */
public class PressureMonitorSchemeTableAdapter extends MonitorSchemeTableAdapter {

    public PressureMonitorSchemeTableAdapter(Context context, List<MonitorMapEntry> list) {
        super(context, list);
    }

    @Override
    protected String[] getTimeTitles() {
        return mContext.getResources().getStringArray(R.array.monitor_scheme_pressure_times);
    }
}
