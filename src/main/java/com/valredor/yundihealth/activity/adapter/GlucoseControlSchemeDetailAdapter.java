/*
 * Lists the name, value and unit entries of a glucose control scheme, using one
 * GlucoseControlInformationModel per row and recycling rows through a ViewHolder. Null fields are
 * shown as empty text, and the unit is hidden whenever the row has no value. refreshListView
 * replaces the list and redraws.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.model.GlucoseControlInformationModel;

import java.util.List;

/**
 * 控糖方案详情、新建/编辑的列表：每行一个名称、数值、单位
 */
public class GlucoseControlSchemeDetailAdapter extends BaseAdapter {

    private List<GlucoseControlInformationModel> mList;

    private LayoutInflater mInflater;

    public GlucoseControlSchemeDetailAdapter(List<GlucoseControlInformationModel> list, Context context) {
        this.mList = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of throwing.
        return mList == null ? 0 : mList.size();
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
            // With a null root, the layout_ attributes on the item's root element are ignored and
            // the ListView supplies default layout params.
            convertView = mInflater.inflate(R.layout.item_glucose_control_scheme_detail, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.glucose_control_detail_title_textview);
            holder.valueTextView = (TextView) convertView.findViewById(R.id.glucose_control_detail_value_textview);
            holder.unitTextView = (TextView) convertView.findViewById(R.id.glucose_control_detail_unit_textview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GlucoseControlInformationModel model = mList.get(position);
        // A null title is shown as empty text.
        holder.titleTextView.setText(model.getTitle() == null ? "" : model.getTitle());
        // The value is normalised to "" here so that the length test below also covers a null
        // value.
        String value = model.getValue() == null ? "" : model.getValue();
        holder.valueTextView.setText(value);
        // 没有数值时不显示单位
        holder.unitTextView.setText(value.length() == 0 || model.getUnit() == null ? "" : model.getUnit());
        return convertView;
    }

    public void refreshListView(List<GlucoseControlInformationModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView titleTextView;
        private TextView valueTextView;
        private TextView unitTextView;
    }
}
