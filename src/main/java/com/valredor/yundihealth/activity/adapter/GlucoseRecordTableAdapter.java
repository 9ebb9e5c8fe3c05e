/*
 * Feeds a grid that shows glucose readings as rows of nine cells, one row per GlucoseMapEntry. A
 * flat position is split into a row (position / 9) and a column (position % 9). Column 0 shows the
 * day taken from the entry's key. The other eight columns show readings from the entry's list,
 * remapped so column 1 reads index 7 and columns 2 to 8 read indexes 0 to 6. getItem and getView
 * share that mapping, and each cell's background and text colour depend on its column and on
 * whether the row opens a new month.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.GlucoseHistoryAcvitity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class GlucoseRecordTableAdapter extends BaseAdapter
{
    /**
     * getItem and getView read each entry's value list at indexes 0 to 7, so it must hold at least
     * eight slots; a null slot means no reading.
     */
    private List<GlucoseHistoryAcvitity.GlucoseMapEntry> mSCGlucoseMap;
    private Context mContext;
    private final static String TAG = GlucoseRecordTableAdapter.class.getSimpleName();
    private LayoutInflater mInflater;
    
    public GlucoseRecordTableAdapter(Context context, List<GlucoseHistoryAcvitity.GlucoseMapEntry> lists)
    {
        super();
        mContext = context;
        mSCGlucoseMap = lists;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // Nine cells per entry, so three entries give 27 positions.
        return mSCGlucoseMap.size() * 9;
    }

    @Override
    public Object getItem(int arg0)
    {
        // Position 20, for example, is row 2, column 2, which reads list index 0; column 0 is the
        // date cell and has no model.
        int row = arg0/9;
        int column = arg0%9;
        if (column == 0)
        {
            return null;
        }
        // Column 1 shows the last slot (index 7); columns 2 to 8 shift down by two to slots 0 to
        // 6.
        if (column == 1)
        {
            column = 7;
        } else
        {
            column = column -2;
        }
        if (mSCGlucoseMap.get(row) == null || mSCGlucoseMap.get(row).getValue().isEmpty() || mSCGlucoseMap.get(row).getValue().get(column) == null)
        {
            return null;
        }
        
        return mSCGlucoseMap.get(row).getValue().get(column);
    }

    @Override
    public long getItemId(int arg0)
    {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {

        final int row = position / 9;
        final int column = position % 9;
        
        ViewHolder holder;
        
        if (null == convertView)
        {
            // Inflated with the parent but not attached, as adapter cells must be; recycled views
            // reuse the holder stored in their tag.
            convertView = mInflater.inflate(R.layout.table_body_item, parent, false);
            
            holder = new ViewHolder();
            holder.bodyTextView = (TextView) convertView.findViewById(R.id.body_textview);
            
            convertView.setTag(holder);
        }else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        
        String key = mSCGlucoseMap.get(row).getKey();
        // The first row never gets the blue margin, so a list that starts on the first day of a
        // month shows no divider above it.
        final boolean needBlueDivider = isMonthFirstDay(key)&&row != 0 ? true : false;
        if (column == 0) {
            if (needBlueDivider)
            {
                convertView.setBackgroundResource(R.drawable.lightgrey_right_divider_blue_margin_bg);
            }else{
                convertView.setBackgroundResource(R.drawable.lightgrey_right_divider_bg);
            }
        }
        // Columns 1, 4, 5 and 8 get white backgrounds and columns 2, 3, 6 and 7 light blue; column
        // 0 is set above. Every column sets a background, so a recycled view never keeps a stale
        // one.
        if (column == 1 || column == 4 || column == 5 || column == 8)
        {
            if (needBlueDivider)
            {
                convertView.setBackgroundResource(R.drawable.table_body_white_blue_margin_bg);
            }else{
                convertView.setBackgroundResource(R.drawable.table_body_white_bg);
            }
        }
        
        if (column == 2 || column == 3 || column == 6 || column == 7)
        {
            if (needBlueDivider)
            {
                convertView.setBackgroundResource(R.drawable.table_body_lightblue_blue_margin_bg);
            }else{
                convertView.setBackgroundResource(R.drawable.table_body_lightblue_bg);
            }
        }
        
        if (holder != null)
        {
            TextView tv = holder.bodyTextView;
            if (column == 0)
            {
                tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_normal));
                tv.setText("" + formatHeader(mSCGlucoseMap.get(row).getKey()));

            }else
            {
                List<SCGlucoseModel> model = mSCGlucoseMap.get(row).getValue();
                if (model != null)
                {
                    // Same remapping as getItem: column 1 reads slot 7, column 5 reads slot 3.
                    int tmpColumn = column == 1 ? 7 : column - 2;
                    if (mSCGlucoseMap.get(row).getValue().get(tmpColumn) != null)
                    {
                        SCGlucoseModel currentModel = mSCGlucoseMap.get(row).getValue().get(tmpColumn);
                        
                        // An empty value is coloured normal without asking Utils.isGlucoseNormal;
                        // only a non-empty value judged abnormal gets the abnormal colour.
                        if (Utils.isEmpty(currentModel.getValue())){
                            tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_normal));
                        } else if (Utils.isGlucoseNormal(currentModel))
                        {
                            tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_normal));
                        }else{
                            tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_abnormal));
                        }
                        tv.setText(Utils.formatDecimal(mSCGlucoseMap.get(row).getValue().get(tmpColumn).getValue(), 1));
                    }else
                    {
                        // A missing slot or list shows "--" and resets the colour, since a
                        // recycled view may still carry the abnormal colour.
                        tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_normal));
                        tv.setText("--");
                    }
                }else
                {
                    tv.setTextColor(mContext.getResources().getColor(R.color.glucose_value_normal));
                    tv.setText("--");
                }
            }
        }
        
        
        return convertView;
    }
    
    /**
     * formatHeader(format the header string for display)
     */
    private String formatHeader(String headerStr) {
    	String dayStr = "";
    	// Takes the text after the last dash and drops one leading zero, so a key ending in "-07"
    	// gives "7"; a key without a dash is used whole.
    	int index = headerStr.lastIndexOf("-");
    	if (index != -1){
    		dayStr = headerStr.substring(index + 1);
    	}else{
    		dayStr = headerStr;
    	}
    	if (dayStr.startsWith("0")) {
    		dayStr = dayStr.substring(1);
    	}
    	return dayStr;
    }
    
    /**
     * isMonthFirstDay(check out if the day is the first day of a month)
     */
    private boolean isMonthFirstDay(String dateStr){
    	boolean isFirstDay = false;
    	// True only when the part after the last dash is exactly "01"; a key with no dash is never
    	// a first day.
    	int index = dateStr.lastIndexOf("-");
    	if (index != -1) {
    		String dayStr = dateStr.substring(index + 1);
        	if (dayStr.equalsIgnoreCase("01")) {
				isFirstDay = true;
        	}
		}
    	return isFirstDay;
    }

    public void refreshListView(List<GlucoseHistoryAcvitity.GlucoseMapEntry> lists)
    {
        // Replaces the list reference rather than copying it, then tells the grid to recount and
        // redraw every cell.
        this.mSCGlucoseMap = lists;
        this.notifyDataSetChanged();
    }

    /**
     * Holds the cell's TextView so recycled views skip findViewById.
     */
    public static class ViewHolder
    {
        public TextView bodyTextView;
    }

}
