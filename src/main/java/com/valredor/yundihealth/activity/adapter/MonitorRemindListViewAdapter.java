/*
 * Binds a list of monitoring reminder models to list view rows. Each row shows the reminder time
 * with an AM or PM label, the days it repeats, its title and an on/off button. The caller's list
 * is held by reference: addLast appends into it, refreshListView replaces it, and getView reads
 * whichever list is current. A button tap flips that model's status in place, then passes the row
 * view and model to the ClickListener given at construction.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MonitorRemindListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Not copied, so addLast changes the caller's list. When null, getCount reports 0 rows and
	 * getView returns the passed convertView as is.
	 */
	private List<SCMonitorReminderModel> mSCMonitorReminderModelListView;
	private ClickListener mClickListener;

	public MonitorRemindListViewAdapter(List<SCMonitorReminderModel> scMedicineReminderModellistView, Context context, ClickListener clickListener) {
		this.mContext = context;
		this.mSCMonitorReminderModelListView = scMedicineReminderModellistView;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mClickListener = clickListener;
	}

	/**
	 * An empty list adds nothing; otherwise each model is appended in order. The list view is not
	 * notified here, so new rows show only after a later notify or refresh.
	 */
	public void addLast(List<SCMonitorReminderModel> list){
		if(list!=null&&list.size()==0){
		}else{
        	for(SCMonitorReminderModel model :list){
        		mSCMonitorReminderModelListView.add(model);
        	}
		}
	}

	@Override
	public int getCount() {
		int cnt = 0;
		if(mSCMonitorReminderModelListView != null) {
			cnt = mSCMonitorReminderModelListView.size();
		}
		
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mSCMonitorReminderModelListView != null) {
			ViewHolder holder = null;
			// Inflates a new row and looks up its views once. The holder goes into the row's tag
			// so recycled rows reuse it.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_myuser_manage_monitor_reminders_listview_item_style, null);
				holder = new ViewHolder();
				holder.monitorRemindTimeTextView = (TextView)convertView.findViewById(R.id.monitor_reminders_time_textview);
				holder.monitorRemindDateTextView = (TextView)convertView.findViewById(R.id.monitor_reminders_times_textview);
				holder.monitorRemindTitleTextView = (TextView)convertView.findViewById(R.id.monitor_reminders_content_textview);
				holder.mButton=(Button) convertView.findViewById(R.id.monitor_reminders_togglebutton);
				holder.amTextView= (TextView) convertView.findViewById(R.id.monitor_reminders_am_pm_textview);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(holder != null) {
				final SCMonitorReminderModel mSCMonitorReminderModel = mSCMonitorReminderModelListView.get(position);
				
				String remindeTimeString = "";
				if(mSCMonitorReminderModel.getRemindTime()!=null&&!mSCMonitorReminderModel.getRemindTime().isEmpty()){
					remindeTimeString = mSCMonitorReminderModel.getRemindTime();
				}
				// A non-empty time has its first two characters read as the hour. "18:00" gives
				// 18, above 11, and shows PM; "07:45" gives 7 and shows AM. An empty time shows
				// AM.
				if(!remindeTimeString.isEmpty() && Integer.parseInt(remindeTimeString.substring(0, 2))>11){
					holder.amTextView.setText(mContext.getResources().getString(
							R.string.time_pm));
				}else{
					holder.amTextView.setText(mContext.getResources().getString(
							R.string.time_am));
				}
				
				String titleString = "";
				if(mSCMonitorReminderModel.getRemindTitle()!=null&&!mSCMonitorReminderModel.getRemindTitle().isEmpty()){
					titleString = mSCMonitorReminderModel.getRemindTitle();
				}
				String remindeDate="";
				String remindeDateString="";
				if(mSCMonitorReminderModel.getRemindDate()!=null&&!mSCMonitorReminderModel.getRemindDate().isEmpty()){
					remindeDateString = mSCMonitorReminderModel.getRemindDate();
				}
				// The date is a seven-character 0/1 mask, one character per day. All ones maps to
				// the everyday string and all zeros to the none-day string.
				if(remindeDateString.equals("1111111")){
					remindeDate = mContext.getResources().getString(R.string.everyday);
				}else if(remindeDateString.equals("0000000")){
					remindeDate = mContext.getResources().getString(R.string.noneday);
				}else{
					String[] dateString = (" " + remindeDateString).split("(?!^)"); // one element a day after a leading one, on every runtime
					List<String> remindeList = new ArrayList<String>();
					
					for(int i=0;i<dateString.length;i++){
						remindeList.add(dateString[i]);
					}
					// Index 0 is the padding space, so days are numbered 1 to 7. For "0100001" the
					// "1"s at 2 and 7 give praserWeek("2") + " " + praserWeek("7") + " ". An empty
					// mask yields empty text.
					for(int i=1;i<remindeList.size();i++){
						if(remindeList.get(i).equals("1")){
							remindeDate +=Utils.praserWeek(String.valueOf(i)) +" ";
						}
					}
				}
				
				
				String reminderStatusString = "";
				if(mSCMonitorReminderModel.getRemindStatus()!=null&&!mSCMonitorReminderModel.getRemindStatus().isEmpty()){
					reminderStatusString =  mSCMonitorReminderModel.getRemindStatus();
				}
				// Only exactly "1" shows the on drawable; anything else, including an empty
				// status, shows off.
				if(reminderStatusString.equals("1")){
					holder.mButton.setBackgroundResource(R.drawable.slip_on);
				}else{
					holder.mButton.setBackgroundResource(R.drawable.slip_off);
				}
		        // The listener is replaced on every bind, so a recycled button toggles the model
		        // now at its position. The status flips between "1" and "0" before the listener
		        // runs. The background is left as is here and reflects the change only when the
		        // row is bound again.
		        holder.mButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(mSCMonitorReminderModel.getReminderStatus().equals("1")){
							mSCMonitorReminderModel.setRemindStatus("0");
						}else{
							mSCMonitorReminderModel.setRemindStatus("1");
						}
						mClickListener.onClickListener(view, mSCMonitorReminderModel);
					}
				});
		        
				holder.monitorRemindTimeTextView.setText(remindeTimeString.isEmpty() ? "" : remindeTimeString);
 				holder.monitorRemindDateTextView.setText(remindeDate);
				holder.monitorRemindTitleTextView.setText(titleString);
				
			}
		}
		return convertView;
	}
	
	/**
	 * Swaps in the given list by reference and redraws the visible rows.
	 */
	public void refreshListView(List<SCMonitorReminderModel> allList) {
		this.mSCMonitorReminderModelListView = allList;
		notifyDataSetChanged();
		
	}
	
	/**
	 * Receives the clicked button and its model after the model's status has been flipped.
	 */
	public interface ClickListener {

		public void onClickListener(View view, SCMonitorReminderModel scMonitorReminderModel);
	}
	
	private static class ViewHolder {
		private TextView monitorRemindTimeTextView;
		private TextView monitorRemindDateTextView;
		private TextView monitorRemindTitleTextView;
		private TextView amTextView;
		private Button mButton;
	}
}
