/*
 * Adapter that shows each UserInformationModel as one row of the shared chat_row_item layout, with
 * the title in the name view and the value in the message view.
 */
package com.valredor.easemob.chatui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lsjk.jieliaistaff.R;
import com.valredor.yundihealth.model.UserInformationModel;

import java.util.List;

/**
 * 用户资料列表：每行一项（标题：值）
 */
public class GroupUserDetailAdapter extends ArrayAdapter<UserInformationModel> {

	public GroupUserDetailAdapter(Context context, List<UserInformationModel> data) {
		// Resource id 0 is passed because getView inflates its own layout and never uses the
		// default one.
		super(context, 0, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused; a row is inflated only when none is given.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_item, parent, false);
		}
		UserInformationModel item = getItem(position);
		((TextView) convertView.findViewById(R.id.chat_row_name)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.chat_row_message)).setText(item.getValue());
		return convertView;
	}
}
