/*
 * Shows the follow-up records of a task as a flat list, one row per SCOperatorMemoModel with
 * operator name, memo and creation time. The list is fixed at construction. Rows are recycled
 * through a ViewHolder kept in the view tag, so each bind only sets text. Null fields show as
 * empty text.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCOperatorMemoModel;
import com.valredor.yundihealth.R;

import java.util.List;

/**
 * 任务详情的跟进记录（操作人、备注、时间）
 */
public class TaskOperatorMemoAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SCOperatorMemoModel> mOperatorMemoList;

    public TaskOperatorMemoAdapter(List<SCOperatorMemoModel> operatorMemoList, Context context) {
        this.mOperatorMemoList = operatorMemoList;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mOperatorMemoList == null ? 0 : mOperatorMemoList.size();
    }

    @Override
    public Object getItem(int position) {
        return mOperatorMemoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows cache their three text views in the tag; recycled rows read them back instead
        // of searching the layout again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_task_operatormemo_list_item, null);
            holder = new ViewHolder();
            holder.nameTextView = (TextView) convertView.findViewById(R.id.task_operatormemo_name_tv);
            holder.memoTextView = (TextView) convertView.findViewById(R.id.task_operatormemo_content_tv);
            holder.timeTextView = (TextView) convertView.findViewById(R.id.task_operatormemo_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SCOperatorMemoModel model = mOperatorMemoList.get(position);
        holder.nameTextView.setText(model.getOperatorName() == null ? "" : model.getOperatorName());
        holder.memoTextView.setText(model.getOperatorMemo() == null ? "" : model.getOperatorMemo());
        holder.timeTextView.setText(model.getCreateTime() == null ? "" : model.getCreateTime());
        return convertView;
    }

    /**
     * Holds the text views of one row so they are looked up once per inflated view.
     */
    private static class ViewHolder {
        private TextView nameTextView;
        private TextView memoTextView;
        private TextView timeTextView;
    }
}
