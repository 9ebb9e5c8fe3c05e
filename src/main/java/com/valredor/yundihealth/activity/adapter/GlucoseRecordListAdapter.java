/*
 * Shows glucose readings as rows with date, time, value, status label and a comment icon. getView
 * inflates a row or reuses one through its ViewHolder tag, then splits each reading's measure time
 * into a date and an hour-minute string. It maps the numeric status string to a label from a
 * string array, and shows the icon only when a remark exists. refreshListView swaps the backing
 * list and asks the view to redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GlucoseRecordListAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mInflater;
    private List<SCGlucoseModel> mList;

    public GlucoseRecordListAdapter(Context context, List<SCGlucoseModel> lists)
    {
        mList = lists;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // A null list gives zero rows, and getView then returns rows without binding data.
        int count = 0;
        if (!(mList == null))
        {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself as a boxed Integer, not the reading at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (!(mList == null))
        {
            ViewHolder holder;
            if (null == convertView)
            {
                // Inflated with a null parent; child lookups are cached in the holder and stored
                // as the row's tag.
                convertView = mInflater.inflate(R.layout.glucose_list_item, null);
                holder = new ViewHolder();
                
                holder.dateTextView = (TextView) convertView.findViewById(R.id.textview_date);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.textview_time);
                holder.valueTextView = (TextView) convertView.findViewById(R.id.textview_value);
                holder.statusTextView = (TextView) convertView.findViewById(R.id.textview_status);
                holder.imageView = (ImageView) convertView.findViewById(R.id.imageview_comment);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            if (holder != null)
            {
                SCGlucoseModel model = mList.get(position);
                if (model != null)
                {
                    // The same timestamp is parsed with the full pattern twice, once to keep the
                    // year-month-day part and once to keep only hours and minutes.
                    String dateStr = Utils.StringPattern(model.getMeasureTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                    String timeStr = Utils.StringPattern(model.getMeasureTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
                    // The status must be a decimal integer that indexes into the mitems array. A
                    // non-numeric value throws NumberFormatException, and an index outside the
                    // array throws ArrayIndexOutOfBoundsException.
                    int valuestatus = Integer.parseInt(model.getStatus());
                    String statusstring = mContext.getResources().getStringArray(R.array.mitems)[valuestatus];
                    holder.dateTextView.setText(dateStr);
                    holder.timeTextView.setText(timeStr);
                    holder.valueTextView.setText(model.getValue());
                    holder.statusTextView.setText(statusstring);
                    // show the comment icon only when a remark exists
                    if (!Utils.isEmpty(model.getRemark()))
                    {
                    	holder.imageView.setVisibility(View.VISIBLE);
                    } else
                    {
                    	holder.imageView.setVisibility(View.GONE);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference and notifies the view, so every visible row is rebound from the
     * new data.
     */
    public void refreshListView(List<SCGlucoseModel> lists)
    {
        this.mList = lists;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView dateTextView;

        public TextView timeTextView;

        public TextView valueTextView;

        public TextView statusTextView;
        
        public ImageView imageView;
        
    }
    
    /**
     * Parses the full "yyyy-MM-dd HH:mm:ss" form and reformats it as year.month.day with dots. If
     * parsing fails, it prints the stack trace and returns the empty string.
     */
    private String getData(String data) {
    	String reTime="";
    	
    	try {
    		DateFormat formatInitai= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    		Date dDate = formatInitai.parse(data);
    		 
    		DateFormat formatTmp=new SimpleDateFormat("yyyy.MM.dd");
    		reTime = formatTmp.format(dDate);
    	}	catch (ParseException e) {
    		e.printStackTrace();
    	}
    	return reTime;
    }
}
