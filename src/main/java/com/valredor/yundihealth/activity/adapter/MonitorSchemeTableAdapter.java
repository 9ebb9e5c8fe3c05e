/*
 * Draws a weekly monitoring table as a list. Row 0 is a header of time-period titles, and each
 * later row shows one MonitorMapEntry's key followed by one cell per MonitorState, marked when the
 * state is checked. Subclasses change only the header titles, by overriding getTimeTitles.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorMapEntry;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorState;

import java.util.List;

/**
 * 血糖监测方案的周表：第一行是时段，其后每行一天（周一到周日），要测的格子打点
 */
public class MonitorSchemeTableAdapter extends BaseAdapter {

    /**
     * Protected so that subclasses can read resources in getTimeTitles.
     */
    protected Context mContext;

    private LayoutInflater mInflater;

    private List<MonitorMapEntry> mList;

    public MonitorSchemeTableAdapter(Context context, List<MonitorMapEntry> list) {
        this.mContext = context;
        this.mList = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 表头：各时段名称
     */
    protected String[] getTimeTitles() {
        // The default header uses the glucose time-period array.
        return mContext.getResources().getStringArray(R.array.monitor_scheme_glucose_times);
    }

    @Override
    public int getCount() {
        // One extra position is added for the header row, so seven entries give eight rows. A null
        // list gives zero rows, with no header.
        return mList == null ? 0 : mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no data entry, so data positions shift by one: position 3 maps to entry 2.
        return position == 0 ? null : mList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call because cells are appended to statesLayout below,
        // and a recycled row would keep its old cells.
        View view = mInflater.inflate(R.layout.item_monitor_scheme_table, null);
        TextView dayTextView = (TextView) view.findViewById(R.id.monitor_table_day_textview);
        LinearLayout statesLayout = (LinearLayout) view.findViewById(R.id.monitor_table_states_layout);
        if (position == 0) {
            // The header leaves the day column blank so the title cells sit above the state cells.
            dayTextView.setText("");
            for (String title : getTimeTitles()) {
                statesLayout.addView(newCell(title));
            }
        } else {
            MonitorMapEntry entry = mList.get(position - 1);
            dayTextView.setText(entry.getKey());
            for (MonitorState state : entry.getValue()) {
                // A checked state shows the monitor_scheme_checked string; an unchecked state
                // leaves the cell empty.
                statesLayout.addView(newCell(state.isCheck() ? mContext.getString(R.string.monitor_scheme_checked) : ""));
            }
        }
        return view;
    }

    private TextView newCell(String text) {
        TextView cell = new TextView(mContext);
        // Zero width with weight 1 gives each cell an equal share of the row. Columns therefore
        // line up only when each day row has as many states as there are titles.
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        cell.setGravity(Gravity.CENTER);
        cell.setText(text);
        return cell;
    }
}
