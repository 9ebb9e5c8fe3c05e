/*
 * Binds a list of medicine reminder models to list view rows. Each row shows the reminder time
 * with an AM or PM label, the days it repeats, its title and an on/off button. The caller's list
 * is held by reference: addLast appends into it, refreshListView swaps it, and getView reads
 * whichever list is current. Tapping a row's button flips that model's status in place and hands
 * the row view and model to the ClickListener given at construction.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindListViewAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied, so addLast changes the caller's list. It may be null, in
	 * which case getCount reports 0 rows.
	 */
	private List<SCMedicineReminderModel> mScMedicineReminderModelListView;
	private ClickListener mClickListener;

	public MedicineRemindListViewAdapter(List<SCMedicineReminderModel> scMedicineReminderModellistView, Context context, ClickListener clickListener) {
		this.mContext = context;
		this.mScMedicineReminderModelListView = scMedicineReminderModellistView;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mClickListener = clickListener;
	}

	/**
	 * An empty list adds nothing; otherwise each model is appended in order. No
	 * notifyDataSetChanged call is made here, so the new rows appear only after the caller
	 * notifies or refreshes the adapter.
	 */
	public void addLast(List<SCMedicineReminderModel> list){
		if(list!=null&&list.size()==0){
		}else{
        	for(SCMedicineReminderModel model :list){
        		mScMedicineReminderModelListView.add(model);
        	}
		}
	}

	@Override
	public int getCount() {
		int cnt = 0;
		if(mScMedicineReminderModelListView != null) {
			cnt = mScMedicineReminderModelListView.size();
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
		if(mScMedicineReminderModelListView != null) {
			ViewHolder holder = null;
			// A new row is inflated and its five views are looked up once. The holder is stored as
			// the row's tag, so a recycled row skips findViewById.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.activity_myuser_manage_medicine_reminders_listview_item_style, null);
				holder = new ViewHolder();
				holder.medincineRemindTimeTextView = (TextView)convertView.findViewById(R.id.medicine_reminders_time_textview);
				holder.medincineRemindDateTextView = (TextView)convertView.findViewById(R.id.medicine_reminders_times_textview);
				holder.medincineRemindTitleTextView = (TextView)convertView.findViewById(R.id.medicine_reminders_content_textview);
				holder.amTextView= (TextView) convertView.findViewById(R.id.medicine_reminders_am_pm_textview);
				holder.mButton=(Button) convertView.findViewById(R.id.medicine_reminders_togglebutton);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if(holder != null) {
				final SCMedicineReminderModel mScMedicineReminderModel = mScMedicineReminderModelListView.get(position);
				
				String remindeTimeString="";
				if(mScMedicineReminderModel.getRemindTime()!=null&&!mScMedicineReminderModel.getRemindTime().isEmpty()){
					remindeTimeString = mScMedicineReminderModel.getRemindTime();
				}
				// The first two characters are read as a 24-hour hour: "14:30" gives 14, above 11,
				// so PM is shown, while "09:05" gives 9 and shows AM. A time shorter than two
				// characters shows AM.
				if(remindeTimeString.length()>=2&&Integer.parseInt(remindeTimeString.substring(0, 2))>11){
					holder.amTextView.setText(mContext.getResources().getString(
							R.string.time_pm));
				}else{
					holder.amTextView.setText(mContext.getResources().getString(
							R.string.time_am));
				}
				
				String titleString="";
				if(mScMedicineReminderModel.getRemindTitle()!=null&&!mScMedicineReminderModel.getRemindTitle().isEmpty()){
					titleString = mScMedicineReminderModel.getRemindTitle();
				}
				
				String remindeDateString="";
				if(mScMedicineReminderModel.getRemindDate()!=null&&!mScMedicineReminderModel.getRemindDate().isEmpty()){
					remindeDateString = mScMedicineReminderModel.getRemindDate();
				}
				String remindeDate="";
				// The date is a seven-character 0/1 mask, one character per day. All ones shows
				// the everyday string and all zeros the none-day string.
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
					// Starting at 1 skips the padding space, so day indexes run 1 to 7. For
					// "1010000" the elements at 1 and 3 are "1", giving praserWeek("1") + " " +
					// praserWeek("3") + " ". An empty mask leaves only the space, so the text
					// stays empty.
					for(int i=1;i<remindeList.size();i++){
						if(remindeList.get(i).equals("1")){
							remindeDate +=Utils.praserWeek(String.valueOf(i)) +" ";
						}
					}
				}
				
				String reminderStatusString="";
				if(mScMedicineReminderModel.getRemindStatus()!=null&&!mScMedicineReminderModel.getRemindStatus().isEmpty()){
					reminderStatusString =  mScMedicineReminderModel.getRemindStatus();
				}
				// Only the exact string "1" shows the on drawable; any other value, including an
				// empty one, shows off.
				if(reminderStatusString.equals("1")){
					holder.mButton.setBackgroundResource(R.drawable.slip_on);
				}else{
					holder.mButton.setBackgroundResource(R.drawable.slip_off);
				}
		        // The listener is set anew on each bind, so a recycled button acts on the model at
		        // its current position. The click flips the status between "1" and "0" before
		        // notifying. The background is not changed here, so it matches the new status only
		        // after the row is bound again.
		        holder.mButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if(mScMedicineReminderModel.getReminderStatus().equals("1")){
							mScMedicineReminderModel.setRemindStatus("0");
						}else{
							mScMedicineReminderModel.setRemindStatus("1");
						}
						mClickListener.onClickListener(view, mScMedicineReminderModel);
						 
					}
				});
		        
				holder.medincineRemindTimeTextView.setText(remindeTimeString.isEmpty() ? "" : remindeTimeString);
				holder.medincineRemindDateTextView.setText(remindeDate);
				holder.medincineRemindTitleTextView.setText(titleString);
				
			}
		}
		return convertView;
	}
	
	/**
	 * Replaces the list by reference and redraws the visible rows.
	 */
	public void refreshListView(List<SCMedicineReminderModel> allList) {
		this.mScMedicineReminderModelListView = allList;
		notifyDataSetChanged();
		
	}

	/**
	 * Called from a row's button after that model's status has been flipped.
	 */
	public interface ClickListener {

		public void onClickListener(View view, SCMedicineReminderModel scMedicineReminderModel);
	}
	
	private static class ViewHolder {
		private TextView medincineRemindTimeTextView;
		private TextView medincineRemindDateTextView;
		private TextView medincineRemindTitleTextView;
		private TextView amTextView;
		private Button mButton;
	}
}
