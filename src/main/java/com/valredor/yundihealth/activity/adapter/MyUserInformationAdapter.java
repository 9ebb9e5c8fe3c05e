/*
 * Shows a family member's details as title and value rows, one AddMyUserInformationModel per row,
 * recycling views through a ViewHolder kept in the row's tag. refreshListView replaces the list
 * and redraws.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

import java.util.List;

/**
 * 家庭成员信息列表（标题 + 内容）
 */
public class MyUserInformationAdapter extends BaseAdapter {

	private List<AddMyUserInformationModel> mList;

	private LayoutInflater mInflater;

	public MyUserInformationAdapter(List<AddMyUserInformationModel> list, Context context) {
		mList = list;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 刷新列表
	 */
	public void refreshListView(List<AddMyUserInformationModel> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields no rows.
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
			// The row is inflated with a null root, so the ListView supplies its layout params;
			// the holder is stored in the tag for later reuse.
			convertView = mInflater.inflate(R.layout.activity_myuser_information_listview_item_style, null);
			holder = new ViewHolder();
			holder.titleTextView = (TextView) convertView.findViewById(R.id.myuser_information_item_title_textview);
			holder.valueTextView = (TextView) convertView.findViewById(R.id.myuser_information_item_value_textview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AddMyUserInformationModel model = mList.get(position);
		holder.titleTextView.setText(model.getTitle());
		// A null value is shown as empty text. The title is passed through as it is.
		holder.valueTextView.setText(model.getValue() == null ? "" : model.getValue());
		return convertView;
	}

	private static class ViewHolder {
		TextView titleTextView;
		TextView valueTextView;
	}
}
