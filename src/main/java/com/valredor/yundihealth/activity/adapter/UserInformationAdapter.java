/*
 * Shows the user center's personal information list, one row per UserInformationModel as title and
 * value. refreshListView replaces the list and redraws. Rows are recycled through a ViewHolder
 * stored in the view tag, and a null title or value shows as empty text. The row layout's edit box
 * is hidden, so the list is read only.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.model.UserInformationModel;

import java.util.List;

/**
 * 个人中心-个人信息列表：每行显示名称和数值
 */
public class UserInformationAdapter extends BaseAdapter {

    private List<UserInformationModel> mList;
    private LayoutInflater mInflater;

    public UserInformationAdapter(List<UserInformationModel> list, Context context) {
        super();
        this.mList = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshListView(List<UserInformationModel> list) {
        // The new list may be null; getCount then reports zero rows.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (null != mList) {
            return mList.size();
        }
        return 0;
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
        // Layout setup, including hiding the edit box, happens only on inflation; recycled rows
        // keep that state because nothing shows the box again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_usercenter_user_info_listview_item_style, null);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView.findViewById(R.id.user_info_type_textview);
            holder.valueTextView = (TextView) convertView.findViewById(R.id.user_info_content_textview);
            // 只显示，不在列表里编辑
            convertView.findViewById(R.id.user_info_content_edittext).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserInformationModel model = mList.get(position);
        holder.titleTextView.setText(model.getTitle() == null ? "" : model.getTitle());
        holder.valueTextView.setText(model.getValue() == null ? "" : model.getValue());
        return convertView;
    }

    /**
     * Text views of one row, found once per inflated view.
     */
    static class ViewHolder {
        TextView titleTextView;
        TextView valueTextView;
    }
}
