/*
 * Binds a list of SCGlucoseControlModel records to the rows of an Android list view, one row per
 * record. Each row shows the title, the person name, the remark, a status label and start and end
 * dates chosen by the record's status code. getView inflates a row or reuses a recycled one,
 * caches its child views in a ViewHolder tag, then fills them from mList. refreshListView swaps
 * the list and asks the list view to redraw. A separate path, save, sends one record to the server
 * through the SDK and restyles a given button from the reply, or shows a toast on failure.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class GlucoseControlSchemeAdapter extends BaseAdapter {

	/**
	 * Supplies resources, toasts and the SDK instance, and is held for the adapter's whole
	 * lifetime.
	 */
	private Context mContext;
	
	private LayoutInflater mInflater;

	/**
	 * Held by reference, not copied. May be null, in which case getCount reports 0 and getView
	 * returns convertView untouched.
	 */
	private List<SCGlucoseControlModel> mList;
	
	// 0表示待提交，1待审核，2表示使用中，3表示已使用
	private final String GLUCOSECONTROLSCHEDULESTATUS_SUBMIT = "0";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USELESS = "1";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USING = "2";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USED = "3";

	/**
	 * The context must be non-null, because the inflater is fetched from it straight away.
	 */
	public GlucoseControlSchemeAdapter(List<SCGlucoseControlModel> list, Context context) {
		super();
		this.mList = list;
		this.mContext = context;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		if (mList != null) {
			count = mList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the row id, so ids follow list order and change when
		// refreshListView reorders the records.
		return arg0;
	}
	
	/**
	 * Sends the record with SERVERONLY style. The callback built below captures statusBtn, so the
	 * server reply restyles that same button.
	 */
	private void save(SCGlucoseControlModel medicalSchemeModel, Button statusBtn){
    	SCSDKOpenAPI.getInstance(mContext).modifyGlucoseControlData(medicalSchemeModel, changeDoseSchduleStatusResult(statusBtn), SCEnum.STYLE_GETDATA.SERVERONLY);
    }
	
    /**
     * On success the result goes to changeStatusSuccess. On failure a short toast shows the
     * message that ErrorOperation derives from the SDK error, using the application context.
     * Finish and cancel do nothing.
     */
    private SCResultInterface changeDoseSchduleStatusResult(final Button btn){
    	return new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T result, SCSuccess sCInformation, SCError sCError) {
				changeStatusSuccess(btn,result);
			}

			@Override
			public void onFinish(SCSuccess sCInformation, SCError sCError) {
				
			}

			@Override
			public void onFailure(SCSuccess sCInformation, SCError sCError,	Throwable error) {
				Toast.makeText(mContext.getApplicationContext(), ErrorOperation.getErrorMessage(sCError, mContext.getApplicationContext()), Toast.LENGTH_SHORT).show();				
			}

			@Override
			public void onCancle(SCSuccess sCInformation, SCError sCError) {
				
			}
		};
    }
    
	/**
	 * Expects the success result to be a List of SCGlucoseControlModel and reads only the first
	 * element's status. Status "2" gives the blue in-use look and "3" the grey used look. A null
	 * result, an empty list or any other status leaves the button as it was.
	 */
	private <T>void  changeStatusSuccess(Button btn, T result){
		if (result != null) {
			List<SCGlucoseControlModel> list = (List<SCGlucoseControlModel>) result;
			if (list != null && list.size() > 0) {
				String status = list.get(0).getStatus();
				if (status != null && (status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USING))) {
					btn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
					btn.setText(mContext.getResources().getString(R.string.doseschedule_status_using));
					btn.setBackgroundResource(R.drawable.button_blue_bg);
				}
				if (status != null && (status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USED))) {
					btn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
					btn.setText(mContext.getResources().getString(R.string.doseschedule_status_used));
					btn.setBackgroundResource(R.drawable.button_grey_bg);
				}
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (mList != null) {
			ViewHolder viewHolder = null;
			// A fresh row is inflated only when no recycled view is passed in. Its child views are
			// looked up once and stored as the tag, so recycled rows skip findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_myuser_manage_glucose_control_schedule_item_style, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_name_textview);
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_doctor_textview);
				viewHolder.startTimeTv = (TextView) convertView.findViewById(R.id.glucose_control_schedule_start_time_textview);
				viewHolder.endTimeTv = (TextView) convertView.findViewById(R.id.glucose_control_schedule_end_time_textview);
				viewHolder.desciptionTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_comment_textview);
				viewHolder.statusTv = (TextView) convertView.findViewById(R.id.glucose_control_schedule_status_textview);
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.line_type_imageview);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			if (viewHolder != null) {
				String name = "";
				String title = "";
				String startTime = "";
				String endTime = "";
				String description = "";
				// Every text field falls back to an empty string when its getter returns null, so
				// setText never receives null.
				SCGlucoseControlModel medicalSchemeModel = mList.get(position);
				if (medicalSchemeModel != null) {
					title = medicalSchemeModel.getGlucoseControlName() == null ? "" : medicalSchemeModel.getGlucoseControlName().toString();
					name = medicalSchemeModel.getPersonName() == null ? "" : medicalSchemeModel.getPersonName().toString();
					startTime = medicalSchemeModel.getStartDate() == null ? "" : medicalSchemeModel.getStartDate();
					endTime = medicalSchemeModel.getEndDate() == null ? "" : medicalSchemeModel.getEndDate();
					description = medicalSchemeModel.getGlucoseControlContent() == null ? "" : medicalSchemeModel.getGlucoseControlContent().toString();
					
					viewHolder.titleTextView.setText(title);
					viewHolder.nameTextView.setText(name);
					
					// An empty description leaves the remark view blank. Otherwise the remark
					// label is placed in front of it.
					if (description.isEmpty()) {
						viewHolder.desciptionTextView.setText(description);
					} else {
						viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + description);
					}
					// Statuses "0" and "1" show the start date with an open end label, "2" does
					// the same from the null-defaulted start, and "3" shows both dates. Any other
					// non-null code only logs, so the status and date views are not set for this
					// row. A null status skips this block entirely.
					if (medicalSchemeModel.getStatus() != null) {
						if (medicalSchemeModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_SUBMIT)) {
							viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_submit));
							viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
							viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
						} else if(medicalSchemeModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USELESS)) {
							viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_verify));
							viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
							viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
						} else if (medicalSchemeModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USING)) {
							viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_using));
							viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(startTime));
							viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
						} else if (medicalSchemeModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USED)) {
							viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_used));
							viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(startTime));
							viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.end) + Utils.getYMDDate(endTime));
						} else {
							SCLog.e(getClass().toString(), "控糖目标item出现数据错误");
						}
					}
					
					// The last row gets the end variant of the line drawable and every other row
					// the middle variant. For example, with 3 items, positions 0 and 1 get the
					// middle image and position 2 gets the end image.
					if(position == (mList.size() - 1)){
						viewHolder.imageView.setImageResource(R.drawable.line_view_bule_end_to_activate_bg);
					}else{
						viewHolder.imageView.setImageResource(R.drawable.line_view_bule_medium_to_activate_bg);
					}
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Keeps the given list by reference. notifyDataSetChanged then makes the list view call
	 * getCount and getView again. Passing null empties the list.
	 */
	public void refreshListView(List<SCGlucoseControlModel> list) {
		mList = list;
		GlucoseControlSchemeAdapter.this.notifyDataSetChanged();
	}

	/**
	 * Cache of one row's child views, stored as that row's tag.
	 */
	public static class ViewHolder {
		public TextView titleTextView;
		public TextView nameTextView;
		public TextView startTimeTv;
		public TextView endTimeTv;
		public TextView desciptionTextView;
		public TextView statusTv;
		public ImageView imageView;
	}
}
