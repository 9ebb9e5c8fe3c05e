/*
 * Binds a list of SCAppointmentModel entries to list rows drawn as a vertical timeline, each
 * showing creation time, service, provider, address, booking time and a status label. getView
 * inflates a row once, keeps its child views in a ViewHolder stored as the row's tag, and refills
 * them on every call. A per-row action button is shown or hidden from the service unit and booking
 * status, carries the row's model as its tag, and forwards clicks to the listener set through
 * setOnProcessClickListener. refreshListView swaps the backing list and asks the list to redraw.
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

import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class AppointmentListViewAdapter extends BaseAdapter {
	private static final String TAG = AppointmentListViewAdapter.class.getSimpleName();

	/**
	 * view holder
	 */
	public static class ViewHolder {

		// 左侧位置
		public ImageView timelineImageView;

		// 创建时间
		public TextView createTimeTextView;

		// 服务名字
		public TextView serviceNameTextView;

		// 服务人姓名
		public TextView servicePersonNameTextView;

		// 服务地址
		public TextView serviceAddressTextView;

		// 预约时间
		public TextView appointmentTimeTextView;

		// 预约状态
		public TextView statusTextView;

		// 取消按钮
		public Button appointmentProcessButton;
		
		public View dividerView;
	}

	private Context mContext;
	/**
	 * May be null, in which case getCount reports zero rows; getItem expects a non-null list and
	 * an index below its size.
	 */
	private List<SCAppointmentModel> mSymptomList;

	private LayoutInflater mInflater;

	/**
	 * The button handlers read this field at click time, so a listener set after rows are bound
	 * still receives clicks.
	 */
	public void setOnProcessClickListener(OnProcessClickListener pImageClickListener) {
		this.mOnClickListener = pImageClickListener;
	}

	public AppointmentListViewAdapter(List<SCAppointmentModel> pList, Context pContext) {
		this.mContext = pContext;
		this.mSymptomList = pList;
		this.mInflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mSymptomList != null ? mSymptomList.size() : 0;
	}

	@Override
	public Object getItem(int pPosition) {
		return mSymptomList.get(pPosition);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int pPosition, View pConvertView, ViewGroup pParent) {
		if (mSymptomList != null) {
			ViewHolder mHolder = null;
			if (pConvertView == null) {
				pConvertView = mInflater.inflate(R.layout.activity_service_appoinment_list_item, null);
				mHolder = new ViewHolder();
				
				mHolder.timelineImageView = (ImageView) pConvertView.findViewById(R.id.timeline_imageview);
				mHolder.createTimeTextView = (TextView) pConvertView.findViewById(R.id.create_time_textview);
				mHolder.serviceNameTextView = (TextView) pConvertView.findViewById(R.id.textview_service_name);
				mHolder.servicePersonNameTextView = (TextView) pConvertView.findViewById(R.id.username_textview);
				mHolder.serviceAddressTextView = (TextView) pConvertView.findViewById(R.id.textview_service_address);
				mHolder.appointmentTimeTextView = (TextView) pConvertView.findViewById(R.id.appointment_time_textview);
				mHolder.statusTextView = (TextView) pConvertView.findViewById(R.id.service_status_textview);
				mHolder.appointmentProcessButton = (Button) pConvertView.findViewById(R.id.appointment_process_button);
				mHolder.dividerView = pConvertView.findViewById(R.id.divider_view);
				pConvertView.setTag(mHolder);
			} else {
				// A recycled row already carries the holder that was attached when it was first
				// inflated.
				mHolder = (ViewHolder) pConvertView.getTag();
			}

			if (mHolder != null) {
				
				SCAppointmentModel mModel = mSymptomList.get(pPosition);
				// Chooses the timeline segment by position: with three items, rows 0, 1 and 2 get
				// start, middle and end; a one-item list gets the single segment.
				if (pPosition == 0) {
					if(mSymptomList.size()==1){
						mHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_single);
					}else{
						mHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_start);
					}
				} else if (pPosition == mSymptomList.size()-1) {
					mHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_end);
				} else {
					mHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_middle);
				}
				mHolder.createTimeTextView.setText(Utils.formatDisplayDateAndTime(mModel.getCreateTime()));
				mHolder.serviceNameTextView.setText(mModel.getServiceName());
				mHolder.servicePersonNameTextView.setText(mModel.getServicePeopleName());
				mHolder.serviceAddressTextView.setText(mModel.getAddress());
				mHolder.appointmentTimeTextView.setText(mModel.getBookingTime());
				// The booking status is used directly as an index into the bookingstatusitems
				// array, so it must lie within that array's bounds.
				mHolder.statusTextView.setText(mContext.getResources().getStringArray(R.array.bookingstatusitems)[mModel.getBookingStatus()]);
				// The clicked button is what the listener receives, so it can read the appointment
				// back with getTag().
				mHolder.appointmentProcessButton.setTag(mModel);
				// Hidden first because recycled rows keep the previous row's visibility; it also
				// stays hidden for any service unit other than "1" or "2".
				mHolder.appointmentProcessButton.setVisibility(View.GONE);
				// Unit "1" offers cancel while awaiting confirmation and complete while awaiting
				// service.
				if( mModel.getServiceUnit().toString().equals("1") ){
					if( mModel.getBookingStatus().intValue() == Constants.AppointmentServiceStatus.WAIT_CONFIRM ){
						mHolder.appointmentProcessButton.setVisibility(View.VISIBLE);
						mHolder.appointmentProcessButton.setText(R.string.service_cancel);
					}else if( mModel.getBookingStatus().intValue() == Constants.AppointmentServiceStatus.WAIT_SERVICE ){
						mHolder.appointmentProcessButton.setVisibility(View.VISIBLE);
						mHolder.appointmentProcessButton.setText(R.string.service_complete);
					}else{
						mHolder.appointmentProcessButton.setVisibility(View.GONE);
					}
				}else if( mModel.getServiceUnit().toString().equals("2") ){
					if( mModel.getBookingStatus().intValue() == Constants.AppointmentServiceStatus.WAIT_CONFIRM || mModel.getBookingStatus().intValue() == Constants.AppointmentServiceStatus.WAIT_SERVICE){
						mHolder.appointmentProcessButton.setVisibility(View.VISIBLE);
						mHolder.appointmentProcessButton.setText(R.string.service_cancel);
					}else{
						mHolder.appointmentProcessButton.setVisibility(View.GONE);
					}
				}
				// Both branches set the divider because a recycled row may come from a different
				// position; only the last row has none.
				if( pPosition == mSymptomList.size()-1 ){
					mHolder.dividerView.setVisibility(View.GONE);
				}
				else{
					mHolder.dividerView.setVisibility(View.VISIBLE);
				}
				// Each bind installs a fresh handler that forwards to the current listener, or
				// does nothing when none is set.
				mHolder.appointmentProcessButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mOnClickListener != null) {
							mOnClickListener.onClick(arg0);
						}
					}
				});
			}
		}

		return pConvertView;
	}

	/**
	 * The new list replaces the old one rather than being merged, and notifyDataSetChanged makes
	 * the list re-query getCount and getView.
	 */
	public void refreshListView(List<SCAppointmentModel> pList) {
		this.mSymptomList = pList;
		notifyDataSetChanged();
	}

	/**
	 * Receives the clicked button, whose tag holds that row's SCAppointmentModel.
	 */
	public interface OnProcessClickListener {
		public void onClick(View pView);
	}
	
	private OnProcessClickListener mOnClickListener;
	
}
