/*
 * Shows message models as list rows, each with a formatted finish time and one text line. getView
 * recycles rows through a ViewHolder kept in the row's tag, and refreshListView replaces the
 * backing list and redraws. A message's title is shown when it has a URL and type "1"; otherwise
 * its message content is shown.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCMessageModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class MessageListViewAdapter extends BaseAdapter {
    private static final String TAG = MessageListViewAdapter.class.getSimpleName();
	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * May be null. getCount then reports no rows, and getView returns the passed convertView
	 * unchanged.
	 */
	private List<SCMessageModel> mMessageList;


	public MessageListViewAdapter(List<SCMessageModel> messageList, Context context) {
		this.mContext = context;
		this.mMessageList = messageList;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int cnt = 0;
		if(mMessageList != null) {
			cnt = mMessageList.size();
		}
		
		return cnt;
	}

	@Override
	public Object getItem(int position) {
		return mMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(mMessageList != null) {
		    ViewHolder holder = null;
            
            if(convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_message_list_item, null);
                holder = new ViewHolder();
                holder.createTimeTextView = (TextView)convertView.findViewById(R.id.message_time_textview);
                holder.contentTextView = (TextView)convertView.findViewById(R.id.message_content_textview);
                
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            
            if(holder != null) {
                SCMessageModel model = mMessageList.get(position);

                // The time view is cleared when there is no finish time, so a recycled row does
                // not keep the previous message's time.
                if(!Utils.isEmpty(model.getFinishTime())) {
                    holder.createTimeTextView.setText(Utils.formatDisplayDateAndTime(model.getFinishTime()));
                } else {
                    holder.createTimeTextView.setText("");
                }
                // A model with a URL and type "1" shows its title. One with type "2", or with no
                // URL, shows its message content.
                if(model.getUrl()!=null && model.getType().equals("1")){
                    holder.contentTextView.setText(model.getTitle());
                }else{
                    holder.contentTextView.setText(model.getMessageContent());
                }
            }
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the list by reference without copying it, then redraws the visible rows.
	 */
	public void refreshListView(List<SCMessageModel> allList) {
		mMessageList = allList;
		
		notifyDataSetChanged();
	}
	
	public interface OnProcessClickListener {
		
		public void onClick(View v);
	}

    /**
     * Holds the two text views found once per inflated row and reused while it is recycled.
     */
    public static class ViewHolder {
        
        public TextView createTimeTextView;
        public TextView contentTextView;
    }
}
