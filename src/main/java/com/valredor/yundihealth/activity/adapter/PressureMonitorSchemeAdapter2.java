/*
 * Lists blood pressure monitoring schemes. Each row shows the name, the person, a weekly frequency
 * summary, the remark, a status text and start and end dates, and rows are recycled through a
 * ViewHolder. getView builds the summary with getAbstract and the status and date texts with
 * statusTvShow. An add button appears only in the single-scheme case checked below, and its click
 * goes to the listener set through setProcessClickListener. The list comes from the constructor
 * and is replaced by refreshListView.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * 指标监测方案页的血压监测方案列表（与 GlucoseMonitorSchemeAdapter2 相同的条目样式）
 */
public class PressureMonitorSchemeAdapter2 extends BaseAdapter
{
    private List<SCPressureMonitorSchemeModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * These status codes match the in-use and used branches of statusTvShow.
     */
    private final int PRESSUREMONITORSCHEME_USING = 2;
    private final int PRESSUREMONITORSCHEME_USED = 3;
    /**
     * One listener is shared by every add button. getView attaches it only when it is non-null, so
     * it has to be set before rows are bound.
     */
    private View.OnClickListener mProcessClickListener;

    public void setProcessClickListener(View.OnClickListener mClickListener)
    {
        mProcessClickListener = mClickListener;
    }

    public PressureMonitorSchemeAdapter2(List<SCPressureMonitorSchemeModel> mList, Context mContext)
    {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (mList == null)
        {
            return convertView;
        }
        ViewHolder holder;
        if (null == convertView)
        {
            convertView = mInflater.inflate(R.layout.activity_myuser_manage_control_schedule_item_style, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.control_schedule_name_textview);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.control_schedule_doctor_textview);
            holder.startTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_start_time_textview);
            holder.endTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_end_time_textview);
            holder.digestTextView = (TextView) convertView.findViewById(R.id.control_schedule_digest_textview);
            holder.desciptionTextView = (TextView) convertView.findViewById(R.id.control_schedule_comment_textview);
            holder.statusTextView = (TextView) convertView.findViewById(R.id.control_schedule_status_textview);
            holder.statusButton = (Button) convertView.findViewById(R.id.control_schedule_status_switch);
            holder.addButton = (Button) convertView.findViewById(R.id.control_scheme_add);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        SCPressureMonitorSchemeModel model = mList.get(position);
        if (model != null)
        {
            // Null fields are shown as empty text.
            String title = model.getPressureMonitorName() == null ? "" : model.getPressureMonitorName();
            String name = model.getPersonName() == null ? "" : model.getPersonName();
            String describe = model.getPressureMonitorContent() == null ? "" : model.getPressureMonitorContent();
            holder.titleTextView.setText(title);
            holder.nameTextView.setText(name);
            holder.digestTextView.setText(getAbstract(model));
            // The remark label string is placed in front of the content.
            holder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + describe);
            // The status switch is always hidden in this list.
            holder.statusButton.setVisibility(View.GONE);
            statusTvShow(model, holder.statusTextView, holder.startTimeTv, holder.endTimeTv);

            // 只有一个方案且已在使用中或已结束时才显示“添加”按钮
            Integer status = model.getStatus();
            // status is an Integer, so it is null-checked before == unboxes it. For example, a
            // single scheme with status 2 shows the button, while two schemes, or one scheme with
            // status 1, hide it.
            if (mList.size() == 1 && status != null && (status == PRESSUREMONITORSCHEME_USING || status == PRESSUREMONITORSCHEME_USED))
            {
                holder.addButton.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.addButton.setVisibility(View.GONE);
            }
            // The text and listener are set on every bind, even when the button is hidden, so a
            // recycled row is ready whenever the button becomes visible.
            holder.addButton.setText(R.string.pressure_monitor_scheme_add);
            if (mProcessClickListener != null)
            {
                holder.addButton.setOnClickListener(mProcessClickListener);
            }
        }
        return convertView;
    }

    /**
     * 方案摘要：各时段的每周监测次数
     */
    private String getAbstract(SCPressureMonitorSchemeModel model)
    {
        // times[i] is paired with frequencies[i], and the loop runs over times.length, so the
        // period array must hold no more than three names.
        String[] times = mContext.getResources().getStringArray(R.array.monitor_scheme_pressure_times);
        String[] frequencies = {model.getMorningFrequency(), model.getAfternoonFrequency(), model.getNightFrequency()};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times.length; i++)
        {
            // Periods that Utils.isEmptyOrZero rejects are left out. For example, frequencies "3",
            // "0" and "2" produce two parts: the first and third period names, each followed by
            // its count and "次/周", joined with a full-width comma.
            if (!Utils.isEmptyOrZero(frequencies[i]))
            {
                if (builder.length() > 0)
                {
                    builder.append("，");
                }
                builder.append(times[i]).append(frequencies[i]).append("次/周");
            }
        }
        return builder.toString();
    }

    private void statusTvShow(SCPressureMonitorSchemeModel model, TextView statusTv, TextView startTimeTv, TextView endTimeTv)
    {
        statusTv.setVisibility(View.VISIBLE);
        // The status is concatenated into a string, so a null status becomes "null", and
        // Utils.praserScheduleStatusType maps it to a case. For any result outside 0 to 3, only
        // the visibility of the status view is set.
        switch (Utils.praserScheduleStatusType(model.getStatus() + ""))
        {
            // Before a scheme starts, the start field shows the time_start_end_no text and the end
            // field is cleared.
            case 0:// 待提交
                statusTv.setText(R.string.status_wating_submit);
                startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
                endTimeTv.setText("");
                break;
            case 1:// 待审核
                statusTv.setText(R.string.status_wating_verify);
                startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
                endTimeTv.setText("");
                break;
            // A scheme in use shows its start date and the endtime label without an end date.
            case 2:// 使用中
                statusTv.setText(R.string.status_using);
                startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(model.getStartDate()) + "\t");
                endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
                break;
            case 3:// 已使用
                // A finished scheme shows both its start and end dates.
                statusTv.setText(R.string.status_used);
                startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(model.getStartDate()));
                endTimeTv.setText(mContext.getResources().getString(R.string.end) + Utils.getYMDDate(model.getEndDate()));
                break;
            default:
                break;
        }
    }

    public void refreshListView(List<SCPressureMonitorSchemeModel> mList)
    {
        // The list reference is replaced and the ListView redraws.
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView titleTextView;
        public TextView nameTextView;
        public TextView digestTextView;
        public TextView desciptionTextView;
        public TextView statusTextView;
        public TextView startTimeTv, endTimeTv;
        public Button statusButton;
        public Button addButton;
    }
}
