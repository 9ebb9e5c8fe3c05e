/*
 * Shows BmiInformationModel items as rows of title, value and unit, recycling views through a
 * ViewHolder stored in each row's tag. Data arrives through the constructor or through
 * refreshListView, which replaces the list and asks the ListView to redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.model.BmiInformationModel;

import java.util.List;

/**
 * BMI历史详情列表适配器：每行一项（名称、数值、单位）
 */
public class BmiHistoryDetailAdapter extends BaseAdapter {

    private List<BmiInformationModel> mList;
    private LayoutInflater mInflater;

    public BmiHistoryDetailAdapter(List<BmiInformationModel> pList, Context pContext) {
        mList = pList;
        mInflater = (LayoutInflater) pContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list means zero rows.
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
        if (convertView == null) {
            // The row is inflated against the ListView without being attached to it, so the root
            // layout attributes in its XML are applied.
            convertView = mInflater.inflate(R.layout.bmi_history_detail_item, parent, false);
            holder = new ViewHolder();
            holder.titleTv = (TextView) convertView.findViewById(R.id.bmi_detail_title);
            holder.valueTv = (TextView) convertView.findViewById(R.id.bmi_detail_value);
            holder.unitTv = (TextView) convertView.findViewById(R.id.bmi_detail_unit);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BmiInformationModel model = mList.get(position);
        holder.titleTv.setText(model.getTitle());
        holder.valueTv.setText(model.getValue());
        // 无数值时不显示单位
        holder.unitTv.setText("--".equals(model.getValue()) ? "" : model.getUnit());
        return convertView;
    }

    /**
     * 动态刷新ListView
     */
    public void refreshListView(List<BmiInformationModel> pList) {
        // The list reference is replaced and the ListView is told to rebind its visible rows.
        mList = pList;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        TextView titleTv;
        TextView valueTv;
        TextView unitTv;
    }
}
