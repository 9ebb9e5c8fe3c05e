/*
 * Binds SCGlucoseControlModel records to list rows, showing title, person name, a digest line and
 * a remark, plus a status label, a status button, date lines and an add-scheme button. getView
 * inflates a row or reuses a recycled one, caches its views in a ViewHolder tag and fills the text
 * fields. It hands the status label, the button and the date lines to statusBtnAndTvShow, which
 * switches on the status parsed by Utils.praserScheduleStatusType. The add button is shown only
 * when the list holds a single record that is in use or used, and it receives the listener set
 * through setProcessClickListener. refreshListView swaps the backing list and redraws, while save
 * sends one record to the server and restyles a button from the reply.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class GlucoseControlSchemeAdapter2 extends BaseAdapter {

	/**
	 * Supplies resources, toasts and the SDK instance for the adapter's whole lifetime.
	 */
	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Held by reference. When null, getCount returns 0 and getView returns convertView untouched.
	 */
	private List<SCGlucoseControlModel> mList;

	/**
	 * Attached to the add button of each row that getView binds. While it is null, getView sets no
	 * listener at all.
	 */
	private View.OnClickListener mProcessClickListener;

	/**
	 * Only rows bound after this call pick up the listener, because it is attached inside getView.
	 */
	public void setProcessClickListener(View.OnClickListener mClickListener) {
		this.mProcessClickListener = mClickListener;
	}

	// 0表示待提交，1待审核，2表示使用中，3表示已使用
	private final String GLUCOSECONTROLSCHEDULESTATUS_SUBMIT = "0";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USELESS = "1";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USING = "2";
	private final String GLUCOSECONTROLSCHEDULESTATUS_USED = "3";

	/**
	 * The context must be non-null, because the inflater is fetched from it straight away.
	 */
	public GlucoseControlSchemeAdapter2(List<SCGlucoseControlModel> list, Context context) {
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
		// The row id is simply the position, so it changes whenever refreshListView reorders the
		// records.
		return arg0;
	}

	/**
	 * Sends the record with SERVERONLY style. The callback captures statusBtn, so the reply
	 * restyles that exact button.
	 */
	private void save(SCGlucoseControlModel medicalSchemeModel, Button statusBtn) {
		SCSDKOpenAPI
				.getInstance(mContext)
				.modifyGlucoseControlData(medicalSchemeModel, changeDoseSchduleStatusResult(statusBtn), SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	/**
	 * On success the result goes to changeStatusSuccess. On failure a short toast shows the
	 * message ErrorOperation builds from the SDK error, using the application context. Finish and
	 * cancel are no-ops.
	 */
	private SCResultInterface changeDoseSchduleStatusResult(final Button btn) {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess sCInformation, SCError sCError) {
				changeStatusSuccess(btn, result);
			}

			@Override
			public void onFinish(SCSuccess sCInformation, SCError sCError) {

			}

			@Override
			public void onFailure(SCSuccess sCInformation, SCError sCError, Throwable error) {
				Toast.makeText(mContext.getApplicationContext(),
						ErrorOperation.getErrorMessage(sCError, mContext.getApplicationContext()), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess sCInformation, SCError sCError) {

			}
		};
	}

	/**
	 * Casts the success result to a List of SCGlucoseControlModel and reads only the first
	 * element's status. Status "2" applies the blue in-use look and "3" the grey used look. A null
	 * result, an empty list or any other status leaves the button unchanged.
	 */
	private <T> void changeStatusSuccess(Button btn, T result) {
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
			// Inflation happens only for a new row. The nine child views are looked up once and
			// kept in the tag, so recycled rows reuse them.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_myuser_manage_control_schedule_item_style, null);
				viewHolder = new ViewHolder();
				viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.control_schedule_name_textview);
				viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.control_schedule_doctor_textview);
				viewHolder.startTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_start_time_textview);
				viewHolder.endTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_end_time_textview);
				viewHolder.digestTextView = (TextView) convertView.findViewById(R.id.control_schedule_digest_textview);
				viewHolder.desciptionTextView = (TextView) convertView.findViewById(R.id.control_schedule_comment_textview);
				viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.control_schedule_status_textview);
				viewHolder.statusButton = (Button) convertView.findViewById(R.id.control_schedule_status_switch);
				viewHolder.addButton = (Button) convertView.findViewById(R.id.control_scheme_add);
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
				// Each text field falls back to an empty string when its getter returns null, so
				// no null text reaches setText.
				SCGlucoseControlModel medicalSchemeModel = mList.get(position);
				if (medicalSchemeModel != null) {
					title = medicalSchemeModel.getGlucoseControlName() == null ? "" : medicalSchemeModel.getGlucoseControlName()
							.toString();
					name = medicalSchemeModel.getPersonName() == null ? "" : medicalSchemeModel.getPersonName().toString();
					startTime = medicalSchemeModel.getStartDate() == null ? "" : medicalSchemeModel.getStartDate();
					endTime = medicalSchemeModel.getEndDate() == null ? "" : medicalSchemeModel.getEndDate();
					description = medicalSchemeModel.getGlucoseControlContent() == null ? "" : medicalSchemeModel.getGlucoseControlContent()
							.toString();

					viewHolder.titleTextView.setText(title);
					viewHolder.nameTextView.setText(name);
					// The digest text comes from Utils.getGlucoseControlSchemeAbstract, applied to
					// the whole record rather than a single field.
					viewHolder.digestTextView.setText(Utils.getGlucoseControlSchemeAbstract(medicalSchemeModel));
					// Both branches place the remark label in front, so an empty description still
					// shows the label on its own.
					if (description.isEmpty()) {
						viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + description);
					} else {
						viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + description);

					}
					// The status label, the status button and both date lines are set together in
					// one call, so a recycled row gets all four reset for the new record.
					statusBtnAndTvShow(medicalSchemeModel, viewHolder.statusTextView, viewHolder.statusButton,
							viewHolder.startTimeTv, viewHolder.endTimeTv);

					viewHolder.addButton.setText(R.string.glucose_control_scheme_add);
					/**
					 * 当没有方案数据的时候，添加方案按钮一直在显示
					 */
					if (mList.size() == 0) {
						viewHolder.addButton.setVisibility(View.VISIBLE);
					} else if (mList.size() == 1) {
						// With exactly one record, the add button shows only when that record's
						// status is "2" or "3", compared without regard to case. For example, a
						// single pending "0" record hides it, and a list of two or more records
						// always hides it.
						if (medicalSchemeModel.getStatus().equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USING)
								|| medicalSchemeModel.getStatus().equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USED)) {
							viewHolder.addButton.setVisibility(View.VISIBLE);
						} else {
							viewHolder.addButton.setVisibility(View.GONE);
						}
					} else {
						viewHolder.addButton.setVisibility(View.GONE);
					}

					// Re-attached on every bind because rows are recycled. The same listener
					// instance serves every row's add button.
					if (mProcessClickListener != null) {
						viewHolder.addButton.setOnClickListener(mProcessClickListener);
					}
				}
			}
		}
		return convertView;
	}

	/**
	 * Sets the status label, the status button and the two date lines from one record. A parsed
	 * status of 0 or 1 shows a grey waiting label, the no-date text and an empty end line.
	 * Statuses 2 and 3 hide the button and show dated lines. Any other value leaves all four views
	 * as they were.
	 */
	private void statusBtnAndTvShow(SCGlucoseControlModel medicalSchemeModel, TextView viewStatusTv, Button viewStatusBtn,
			TextView startTimeTv, TextView endTimeTv) {
		String statusString = medicalSchemeModel.getStatus();
		int status = Utils.praserScheduleStatusType(statusString);
		// canVerify stays false throughout, so in cases 0 and 1 the else branch runs and the
		// status button is hidden without the submit or verify styling.
		boolean canVerify = false;

		switch (status) {
		case 0:
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_wating_submit);
			viewStatusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
			endTimeTv.setText("");
			if (canVerify) {
				viewStatusBtn.setVisibility(View.VISIBLE);
				viewStatusBtn.setText(mContext.getResources().getString(R.string.status_submit));
				viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
				viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
				viewStatusBtn.setClickable(true);
			} else {
				viewStatusBtn.setVisibility(View.GONE);
			}
			break;
		case 1:
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_wating_verify);
			viewStatusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
			endTimeTv.setText("");
			if (canVerify) {
				viewStatusBtn.setVisibility(View.VISIBLE);
				viewStatusBtn.setText(R.string.status_verify);
				viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
				viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
				viewStatusBtn.setClickable(true);
			} else {
				viewStatusBtn.setVisibility(View.GONE);
			}
			break;
		case 2:
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_using);
			// The button is hidden here but still given its in-use text and colours, and it is
			// made unclickable.
			viewStatusBtn.setVisibility(View.GONE);
			viewStatusBtn.setText(R.string.status_using);
			viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
			viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
			viewStatusBtn.setClickable(false);
			// A tab follows the formatted start date, and the end line shows only the open-ended
			// end label.
			startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate())
					+ "\t");
			endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
			break;
		case 3:
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_used);
			// As in case 2, the button is hidden and unclickable but still styled, here in grey.
			viewStatusBtn.setVisibility(View.GONE);
			viewStatusBtn.setText(R.string.status_used);
			viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
			viewStatusBtn.setBackgroundResource(R.drawable.button_grey_bg);
			viewStatusBtn.setClickable(false);
			// Used schemes show both the formatted start date and the formatted end date.
			startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
			endTimeTv.setText(mContext.getResources().getString(R.string.end) + Utils.getYMDDate(medicalSchemeModel.getEndDate()));
			break;
		default:
			break;
		}

	}

	/**
	 * 刷新列表数据
	 */
	public void refreshListView(List<SCGlucoseControlModel> list) {
		// Keeps the given list by reference. notifyDataSetChanged then makes the list view call
		// getCount and getView again, and a null list shows no rows.
		mList = list;
		GlucoseControlSchemeAdapter2.this.notifyDataSetChanged();
	}

	/**
	 * Cache of one row's child views, stored as that row's tag.
	 */
	public static class ViewHolder {
		public TextView titleTextView;
		public TextView nameTextView;
		public TextView startTimeTv;
		public TextView endTimeTv;
		public TextView digestTextView;
		public TextView desciptionTextView;
		public TextView statusTextView;
		public Button statusButton;
		public Button addButton;
	}
}
