/*
 * Binds a list of staff models to rows that show an avatar, a name, a phone number and a checkbox,
 * and keeps at most one row checked. The checked state of each row lives in the public map
 * mStaffInfoStates, keyed by row position. getView reads that map to set each checkbox. The
 * checkbox listener writes to the map and calls notifyDataSetChanged, so every visible row is
 * bound again with the new state. refreshListView swaps in a new list but leaves the map as it is.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valredor.sdk.model.SCStaffInfoModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

public class StaffInfoListViewAdapter extends BaseAdapter {

	private Context mContext = null;
	private List<SCStaffInfoModel> mStaffInfoList = null;
	private LayoutInflater mInflater = null;
	/**
	 * Stays true until the first checkbox change. While it is true, getView stores false for each
	 * row it binds, so the list starts with nothing selected.
	 */
	private boolean isList = true;
	/**
	 * Checked state per row position. A position with no entry reads as unchecked in getView. The
	 * map is public, so the hosting screen can read the selection directly.
	 */
	public HashMap<Integer, Boolean> mStaffInfoStates = new HashMap<Integer, Boolean>();

	public StaffInfoListViewAdapter(Context context, List<SCStaffInfoModel> staffInfoList) {
		this.mContext = context;
		this.mStaffInfoList = staffInfoList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * A null list gives a count of 0, so the ListView never calls getView and shows no rows.
	 */
	public int getCount() {
		int count = 0;
		if (null != mStaffInfoList) {
			count = mStaffInfoList.size();
		}
		
		return count;
	}

	public Object getItem(int posistion) {

		return mStaffInfoList.get(posistion);
	}

	public long getItemId(int position) {

		// The position is used as the id, so an item's id changes when the list is refreshed or
		// reordered.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null != mStaffInfoList) {
			
			// A row view is inflated only when no recycled view is passed in. Its ViewHolder is
			// kept in the view's tag so findViewById runs once per view.
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.activity_task_assign_list_view_item, null);
				viewHolder = new ViewHolder();
				viewHolder.mStaffAvatarImg = (CircleImageView) convertView.findViewById(R.id.task_staff_avatar_circleimageview);
				viewHolder.mStaffNameTv = (TextView) convertView.findViewById(R.id.task_staff_info_name_tv);
				viewHolder.mStaffPhoneTv = (TextView) convertView.findViewById(R.id.task_staff_info_phone_tv);
				viewHolder.mSelectedcbox = (CheckBox) convertView.findViewById(R.id.task_staff_info_checked_cbox);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			if (null != viewHolder) {
				SCStaffInfoModel scStaffInfoModel = mStaffInfoList.get(position);

				// A null avatar, name or phone becomes "", so setText and the TextUtils.isEmpty
				// check below always get a non-null string.
				String staffAvatarUrl = "";
				if (null == scStaffInfoModel.getAvatar()) {
					staffAvatarUrl = "";
				} else {
					staffAvatarUrl = scStaffInfoModel.getAvatar();
				}

				String staffName = "";
				if (null == scStaffInfoModel.getPersonName()) {
					staffName = "";
				} else {
					staffName = scStaffInfoModel.getPersonName();
				}

				String staffPhone = "";
				if (null == scStaffInfoModel.getMobile()) {
					staffPhone = "";
				} else {
					staffPhone = scStaffInfoModel.getMobile();
				}
				// Before any checkbox change, binding a row stores false for that row's position.
				if (isList) {
					for (int i = 0; i < mStaffInfoList.size(); i++) {
						mStaffInfoStates.put(position, false);
					}
				} 
				// With no avatar URL the default drawable is set explicitly, so a recycled row
				// does not keep the previous staff member's picture.
				if (null != staffAvatarUrl && !TextUtils.isEmpty(staffAvatarUrl)) {
					SCSDKOpenAPI.getInstance(mContext).imageLoader(staffAvatarUrl, viewHolder.mStaffAvatarImg, null);
				} else {
					viewHolder.mStaffAvatarImg.setImageResource(R.drawable.default_avatar);
				}
				// A new listener replaces the old one on each bind and captures this row's
				// position. Because it is attached before setChecked below, a checked-state change
				// made by that call also runs it.
				viewHolder.mSelectedcbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// After the first change, binding no longer overwrites the stored states.
					isList = false;
					mStaffInfoStates.put(position, isChecked);
					// Checking a row clears every other position. With 4 rows and row 2 checked,
					// rows 0, 1 and 3 are set to false. Unchecking a row changes only that row.
					if (buttonView.isChecked()) {
						// only one staff member can be selected at a time
						for (int i = 0; i < mStaffInfoList.size(); i++) {
							if (i == position) {
								
							} else {
								mStaffInfoStates.put(i,false);
							}
						}
					}
					// All visible rows are bound again so their checkboxes match the map.
					notifyDataSetChanged();
				}
			});
			
			// A position that was never stored is null here and is shown as unchecked.
			Boolean isTure = mStaffInfoStates.get(position);
			boolean isChecked = false;
			if (null == isTure) {
				
			} else {
				if (!isTure) {
					isChecked = false;
				} else {
					isChecked = true;
				}
			}
			
			viewHolder.mSelectedcbox.setChecked(isChecked);	
			
			viewHolder.mStaffNameTv.setText(staffName);
			viewHolder.mStaffPhoneTv.setText(staffPhone);
		}
	}
	
		return convertView;
	}
	
	/**
	 * Only the list is replaced. Entries in mStaffInfoStates stay keyed by the old positions.
	 */
	public void refreshListView(List<SCStaffInfoModel> staffInfoList) {
		this.mStaffInfoList = staffInfoList;
		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		private CircleImageView mStaffAvatarImg;
		private TextView mStaffNameTv;
		private TextView mStaffPhoneTv;
		private CheckBox mSelectedcbox;
	}
}
