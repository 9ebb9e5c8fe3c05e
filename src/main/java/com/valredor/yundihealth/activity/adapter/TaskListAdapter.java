/*
 * Binds task models to timeline-style rows showing creation time, user, contact, task name,
 * deadline, priority, status and an optional action button. getView picks the timeline drawable
 * from the row's position and maps the priority and status codes to entries in string arrays. It
 * compares the task's operator with the logged-in staff from Utils.getStaffInfo to decide whether
 * the button shows. Clicks on the button and on the whole row are passed to whichever
 * OnProcessClickListener and OnRelayoutItemListener the setters registered, with the task model
 * stored in the clicked view's tag. refreshListView swaps the list.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class TaskListAdapter extends BaseAdapter {
	
	private static final String TAG = AppointmentListViewAdapter.class.getSimpleName();
	
	private Context mContext = null;
	private LayoutInflater mInflater = null;
	private List<SCTaskModel> mTaskList;
	/**
	 * May stay null. The click handlers check for null before forwarding.
	 */
	private OnProcessClickListener mOnClickListener; 
	private OnRelayoutItemListener mOnRelayoutItemListener;
	
	public static class ViewHolder {
		public ImageView timelineImageView;
		public TextView createTimeTextView;
		public TextView usernameTextView;
		public TextView taskContactTextView;
		public TextView taskNameTextView;
		public TextView taskDeadlineTextView;
		public TextView taskPriorityTextView;
		public TextView statusTextView;
		public Button   taskProcessButton;
		public View dividerView;
		public RelativeLayout mListItem;
	}
	
	public TaskListAdapter(List<SCTaskModel> taskList, Context context) {
		this.mContext = context;
		this.mTaskList = taskList;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * The listener is read when a click happens, so setting it after rows are bound still takes
	 * effect.
	 */
	public void setOnProcessClickListener(OnProcessClickListener imageClickListener) {
		this.mOnClickListener = imageClickListener;
	} 
	
	public void setOnRelayoutItemListener(OnRelayoutItemListener imageClickListener) {
		this.mOnRelayoutItemListener = imageClickListener;
	} 
	
	@Override
	public int getCount() {
		int count = 0;
		if (null != mTaskList) {
			count = mTaskList.size();
		}
		
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the task model at the position. getItemId, by contrast, reports 0 for every row.
		return mTaskList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null != mTaskList) {
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.fragment_tasks_task_listview_item_style, null);
				viewHolder = new ViewHolder();
				viewHolder.timelineImageView = (ImageView) convertView.findViewById(R.id.timeline_imageview);
				viewHolder.createTimeTextView = (TextView) convertView.findViewById(R.id.create_time_textview);
				viewHolder.usernameTextView = (TextView) convertView.findViewById(R.id.username_textview);
				viewHolder.taskContactTextView = (TextView) convertView.findViewById(R.id.task_contact_textview);
				viewHolder.taskNameTextView = (TextView) convertView.findViewById(R.id.task_name_textview);
				viewHolder.taskDeadlineTextView = (TextView) convertView.findViewById(R.id.task_deadline_textview);
				viewHolder.taskPriorityTextView = (TextView) convertView.findViewById(R.id.task_priority_textview);
				viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.task_status_textview);
				viewHolder.taskProcessButton = (Button) convertView.findViewById(R.id.task_process_button);
				viewHolder.dividerView = convertView.findViewById(R.id.divider_view);
				viewHolder.mListItem = (RelativeLayout) convertView.findViewById(R.id.task_list_view_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			
			if (null != viewHolder) {
				SCTaskModel scTaskModel = mTaskList.get(position);
				// The logged-in staff is fetched on every bind and used only for the operator
				// check below.
				SCStaffModel staffModel = Utils.getStaffInfo(mContext);
				
				// Picks the timeline segment. A single-task list gets the single drawable.
				// Otherwise the first row gets start, the last gets end and the rest get middle.
				// With 3 tasks that gives start, middle, end.
				if (0 == position) {
					if (1 == mTaskList.size()) {
						viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_single);
					} else {
						viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_start);
					}
				} else if (mTaskList.size()-1 == position) {
					viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_end);
				} else {
					viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_middle);
				}
				
				viewHolder.createTimeTextView.setText(Utils.formatDisplayDateAndTime(scTaskModel.getCreateTime()));
				viewHolder.usernameTextView.setText(scTaskModel.getUserName());
				viewHolder.taskContactTextView.setText(scTaskModel.getAccount());
				viewHolder.taskNameTextView.setText(scTaskModel.getName());
				viewHolder.taskDeadlineTextView.setText(scTaskModel.getTaskDeadline());
				
				String[] priorityArray = mContext.getResources().getStringArray(R.array.taskpriorityitems);
				// The color is reset to gray on every bind, so a recycled row that last showed
				// priority 3 in vermilion does not keep that color.
				viewHolder.taskPriorityTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
				String priorityStr = "";
				// An empty priority shows the first array entry. Otherwise the code is a 1-based
				// index, so "2" shows priorityArray[1]. A non-numeric code makes parseInt throw
				// NumberFormatException.
				if (Utils.isEmpty(scTaskModel.getPriority())) {
					priorityStr = priorityArray[0];
				} else {
					int index = Integer.parseInt(scTaskModel.getPriority());
					priorityStr = priorityArray[index - 1];
					if (3 == index) {
						viewHolder.taskPriorityTextView.setTextColor(mContext.getResources().getColor(R.color.text_vermilion));
					}
				}
				viewHolder.taskPriorityTextView.setText(priorityStr);
				// The finish code is also a 1-based index, so code 1 shows the first status entry.
				viewHolder.statusTextView.setText(mContext.getResources().getStringArray(R.array.taskstatusitems)[scTaskModel.getIsFinish() - 1]);
				// Both clickable views carry the task model in their tag, so listeners can read it
				// from the view they receive.
				viewHolder.taskProcessButton.setTag(scTaskModel);
				viewHolder.mListItem.setTag(scTaskModel);
				// The button is shown only when the task's operator id equals the current staff's
				// person id. Codes 1, 3 and 5 label it process, code 4 labels it assign, and any
				// other code hides it.
				if (scTaskModel.getOperatorId().equals(staffModel.getPersonID())) {
					if (1 == scTaskModel.getIsFinish() || 3 == scTaskModel.getIsFinish() || 5 == scTaskModel.getIsFinish()) {
						viewHolder.taskProcessButton.setVisibility(View.VISIBLE);
						viewHolder.taskProcessButton.setText(R.string.process);
					} else if (4 == scTaskModel.getIsFinish()) {
						viewHolder.taskProcessButton.setVisibility(View.VISIBLE);
						viewHolder.taskProcessButton.setText(R.string.assign);
					} else {
						viewHolder.taskProcessButton.setVisibility(View.GONE);
					}
				} else {
					viewHolder.taskProcessButton.setVisibility(View.GONE);
				}
				// The divider is hidden under the last row only.
				if (position == mTaskList.size() - 1) {
					viewHolder.dividerView.setVisibility(View.GONE);
				} else {
					viewHolder.dividerView.setVisibility(View.VISIBLE);
				}
				// New listeners are attached on each bind. They read the adapter's listener fields
				// when clicked, so a click with no registered listener does nothing.
				viewHolder.taskProcessButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (null != mOnClickListener) {
							mOnClickListener.onClick(v);
						}
					}
				});
				viewHolder.mListItem.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (null != mOnRelayoutItemListener) {
							mOnRelayoutItemListener.onClick(v);
						}
					}
				});
			}
		}
		return convertView;
	}
	
	/**
	 * Replaces the list and triggers a rebind. The timeline ends and the divider are worked out
	 * again against the new size.
	 */
	public void refreshListView(List<SCTaskModel> taskList) {
		this.mTaskList = taskList;
		notifyDataSetChanged();
	}
	
	/**
	 * Receives the clicked process button, whose tag holds the row's task model.
	 */
	public interface OnProcessClickListener {
		void onClick(View v);
	}
	
	/**
	 * Receives the clicked row layout, whose tag holds the row's task model.
	 */
	public interface OnRelayoutItemListener {
		void onClick(View v);
	}
}
