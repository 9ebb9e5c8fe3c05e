/*
 * Binds a list of purchase records to rows. Each row shows the purchase time of day, the date, a
 * remark and a nested ListView of the purchased drugs. For each row, getView fills a new or
 * recycled row through a ViewHolder and builds a fresh PurchaseRecordItemDrugListItemAdapter from
 * that record's detail list. It then calls getTotalHeightofListView, which gives the nested list a
 * fixed height equal to all its rows. Long presses on the row's fake_layout view go to an optional
 * OnSimulateItemLongClickListener set by the owner, and refreshListView swaps the backing list and
 * asks the list to redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserPurchaseModel;
import com.valredor.yundihealth.R;

import java.text.ParseException;
import java.util.List;

public class PurchaseRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SCUserPurchaseModel> mList;
    private Context mContext;
    private ListView mListView;
    private PurchaseRecordItemDrugListItemAdapter mAdapter;
    /**
     * Optional callback. When it is null, long presses are still consumed but nobody is notified.
     */
    private OnSimulateItemLongClickListener mSimulateItemLongClickListener;

    public void setmSimulateItemLongClickListener(OnSimulateItemLongClickListener mSimulateItemLongClickListener)
    {
        this.mSimulateItemLongClickListener = mSimulateItemLongClickListener;
    }

    /**
     * 构造函数
     * 
     * @param list
     * @param mContext
     */
    public PurchaseRecordAdapter(List<SCUserPurchaseModel> list, Context mContext)
    {
        // Held by reference. A null list gives a count of zero, and getView then returns
        // convertView untouched.
        this.mList = list;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 返回列表的数目
     */
    @Override
    public int getCount()
    {
        int count = 0;
        if (this.mList != null)
        {
            count = this.mList.size();
        }
        return count;
    }

    /**
     * 获取一个元素对象
     */
    @Override
    public Object getItem(int position)
    {
        // Returns the position itself rather than the record, so a caller that needs the
        // SCUserPurchaseModel must index the list it passed in.
        return position;
    }

    /**
     * 获取元素ID
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * 获取当前列对应的 view
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (this.mList != null)
        {
            ViewHolder holder = null;
            // Captured before any inflation below, so the long-click callback receives the view
            // passed into this call, which is null when the row is freshly inflated.
            final View itemView = convertView;
            
            // Only a new row is inflated and has its children looked up; a recycled row reuses the
            // ViewHolder stored in its tag.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.activity_purchase_record_list_item, null);
                holder = new ViewHolder();
                
                holder.fakeView = convertView.findViewById(R.id.fake_layout);
                holder.dataTextView = (TextView) convertView.findViewById(R.id.medical_record_item_data);
                holder.timeTextView = (TextView) convertView.findViewById(R.id.medical_record_item_time);
                holder.drugListView = (ListView) convertView.findViewById(R.id.medical_record_drug_list);
                holder.remarkTextView = (TextView) convertView.findViewById(R.id.medical_record_dose_remark);
                
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            
            if (holder != null)
            {
                SCUserPurchaseModel model = this.mList.get(position);
                
                // dataTextView receives the AM/PM time from getTime and timeTextView the
                // day/month/year date from getData, both parsed from the same purchase date
                // string.
                holder.dataTextView.setText(getTime(model.getPurchaseDate()));
                holder.timeTextView.setText(getData(model.getPurchaseDate()));
                
                // Null and empty remarks both set empty text, so a recycled row does not keep the
                // previous record's remark.
                String remark = "";
                if(model.getPurchaseRemark() != null && !model.getPurchaseRemark().isEmpty())
                {
                    remark = model.getPurchaseRemark();
                }
                holder.remarkTextView.setText(remark);
                

                // A new listener is attached on every bind so the captured position matches the
                // record now shown. Returning true consumes the press even when no callback is
                // set.
                holder.fakeView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (mSimulateItemLongClickListener != null)
                        {
                            mSimulateItemLongClickListener.onSimulateItemLongClick(itemView, position);
                        }
                        return true;
                    }
                    
                });
                
                // The nested adapter is rebuilt on every bind, so mAdapter only refers to the
                // adapter of the row bound most recently.
                mAdapter = new PurchaseRecordItemDrugListItemAdapter(model.getUserPurchaseDetail(),mContext);
                holder.drugListView.setAdapter(mAdapter);
                // Must run after setAdapter, because the height is measured from the adapter just
                // set; it sizes the nested list to show every drug row.
                getTotalHeightofListView(holder.drugListView);
                
            }
        }
        return convertView;
    }
    
    public void refreshListView(List<SCUserPurchaseModel> list)
    {
        this.mList = list;
        this.notifyDataSetChanged();
    }
    
    /** 里面的drugListView */
    public void getTotalHeightofListView(ListView listView) {  
        // Builds each row fresh with no recycled view, measures it without constraints and sums
        // the heights, then adds the dividers between rows. Example: three rows of 40 px with a 2
        // px divider give 120 + 2 × 2 = 124 px.
        ListAdapter mAdapter = listView.getAdapter();   
        if (mAdapter == null) { 
            return;  
        }  
        int totalHeight = 0;  
        for (int i = 0; i < mAdapter.getCount(); i++) {  
            View mView = mAdapter.getView(i, null, listView);  
  
            mView.measure(  
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),   
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));  
            totalHeight += mView.getMeasuredHeight();  
            Log.w("HEIGHT" + i, String.valueOf(totalHeight));  
  
        }    
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        // count rows have only count - 1 dividers between them, hence the subtraction.
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount() - 1));  
        listView.setLayoutParams(params); 
        listView.requestLayout();  
    }  
    
    private String getData(String data)
    {
        String reTime = "";

        try
        {
            // Expects input as yyyy-MM-dd HH:mm:ss and rewrites it as dd/MM/yyyy. On a
            // ParseException the stack trace is printed and an empty string is returned.
            java.text.SimpleDateFormat f1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date dDate = f1.parse(data);
            java.text.SimpleDateFormat f2 = new java.text.SimpleDateFormat("dd/MM/yyyy");
            reTime = f2.format(dDate);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }
        return reTime;
    }

    private String getTime(String data)
    {
        String reTime = "";

        try
        {
            java.text.SimpleDateFormat f1 = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date dDate = f1.parse(data);
            // Hours 12 to 23 are labelled 下午 (afternoon) and hours 0 to 11 上午 (morning), and the
            // 24-hour HH:mm is appended, so 14:05 becomes 下午14:05.
            if(11 < dDate.getHours())
            {
                reTime = "下午";
            }
            else
            {
                reTime = "上午";
            }
            java.text.SimpleDateFormat f2 = new java.text.SimpleDateFormat("HH:mm");
            reTime = reTime + f2.format(dDate);
        }
        catch (ParseException e)
        {
            // reTime is only set after a successful parse, so unparseable input yields an empty
            // string rather than a bare label.
            e.printStackTrace();
        }
        return reTime;
    }
    
    
    
    /**
     * Implemented by the owning screen to react to a long press on a row; it receives the row view
     * and the row's position.
     */
    public static interface OnSimulateItemLongClickListener
    {
        void onSimulateItemLongClick(View view, int position);
    }

    /**
     * Caches a row's child views in the row's tag so findViewById runs once per inflated row.
     */
    public static class ViewHolder
    {
        public View fakeView;
        public TextView dataTextView;
        public TextView timeTextView;
        public ListView drugListView;
        public TextView remarkTextView;
    }
 
}
