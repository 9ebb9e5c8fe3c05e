/*
 * Binds a list of SCMeasurementModel assessments into rows that show the assessor's name, the
 * record date and the content. Rows are recycled through a ViewHolder kept in each row's tag. The
 * caller supplies the list at construction and replaces it whole with refreshListView, which
 * triggers a redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCMeasurementModel;
import com.valredor.yundihealth.R;

import java.util.List;

/**
 * 血糖评估列表适配器：评估人、日期、内容
 */
public class BGAssessAdapter extends BaseAdapter {

    private List<SCMeasurementModel> mList;
    private LayoutInflater mInflater;

    public BGAssessAdapter(List<SCMeasurementModel> list, Context context) {
        mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows until data arrives.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the three TextViews are looked up only the first time a row
        // is built; recycled rows get their holder back from the tag set here.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bg_assess_list_item, parent, false);
            holder = new ViewHolder();
            holder.personTv = (TextView) convertView.findViewById(R.id.bg_assess_person);
            holder.dateTv = (TextView) convertView.findViewById(R.id.bg_assess_date);
            holder.contentTv = (TextView) convertView.findViewById(R.id.bg_assess_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SCMeasurementModel model = mList.get(position);
        // Null entries are skipped rather than dereferenced.
        if (model != null) {
            holder.personTv.setText(model.getPersonName());
            holder.dateTv.setText(model.getRecordDate());
            holder.contentTv.setText(model.getContent());
        }
        return convertView;
    }

    public void refreshListView(List<SCMeasurementModel> list) {
        // The reference is swapped rather than copied, so later edits the caller makes to this
        // list appear on the next redraw.
        mList = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView personTv;
        TextView dateTv;
        TextView contentTv;
    }
}
