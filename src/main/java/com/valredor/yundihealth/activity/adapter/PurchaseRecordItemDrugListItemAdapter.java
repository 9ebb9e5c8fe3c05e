/*
 * Binds one purchase record's detail list to simple rows, one per drug, each showing a single
 * styled line built from HTML markup. PurchaseRecordAdapter creates one of these adapters each
 * time it binds a record row. It then sizes its nested ListView by measuring the rows this
 * adapter's getView produces.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserPurchaseDetailModel;
import com.valredor.yundihealth.R;

import java.util.List;

public class PurchaseRecordItemDrugListItemAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<SCUserPurchaseDetailModel> mList;
    private ListView mListView;

    public PurchaseRecordItemDrugListItemAdapter(List<SCUserPurchaseDetailModel> list, Context mContext)
    {
        this.mList = list;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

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

    @Override
    public Object getItem(int position)
    {
        // Returns the position, not the detail model.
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
        if (this.mList != null)
        {
            ViewHolder holder = null;
            // Only a new row is inflated and has its children looked up; a recycled row brings its
            // ViewHolder in the tag.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.activity_purchase_medical_record_item_detail_item, null);
                holder = new ViewHolder();
                holder.nameTextView = (TextView) convertView.findViewById(R.id.medical_record_drug_name);
                holder.typeTextView = (TextView) convertView.findViewById(R.id.medical_record_drug_type);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null)
            {
                SCUserPurchaseDetailModel model = this.mList.get(position);
                // A null entry leaves the row's existing text as it was.
                if (model != null)
                {
                    // Null name and product fields become empty strings, so the markup below never
                    // shows them as the text null.
                    String drugName= "";
                    if(model.getDrugName() != null)
                    {
                        drugName = model.getDrugName();
                    }
                    String drugBusinessName= "";
                    if(model.getProductName() != null)
                    {
                        drugBusinessName = model.getProductName();
                    }
                    // A null volume becomes an empty string before the unit is appended. For
                    // example, volume 2 with unit ml gives 2ml.
                    String drugTimes = String.valueOf(model.getPurchaseVolume() == null ? "" : model.getPurchaseVolume()) + model.getPurchaseUnit();
                    // The line renders as the name in larger black text, then the product name in
                    // grey brackets, then the quantity in grey after two spaces, for example
                    // Name(Product)  2ml; Html.fromHtml turns the font and big tags into styled
                    // spans.
                    String information = "<font color='#000000' style='font-style:normal'><big>"+drugName+"</big></font>";
                    information = information + "<font color='#727272'>(" + drugBusinessName + ")</font>";
                    information = information +"<font color='#727272'>  " + drugTimes +"</font>";
                    CharSequence styledText = Html.fromHtml(information);
                    // Only nameTextView is filled, because every field goes into this one styled
                    // line.
                    holder.nameTextView.setText(styledText);
                }
            }
        }

        return convertView;
    }
    
    /**
     * Replaces the list and triggers a redraw. A null list shows no rows.
     */
    public void refreshListView(List<SCUserPurchaseDetailModel> list)
    {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    public static class ViewHolder
    {
        public TextView nameTextView;
        public TextView typeTextView;
        public TextView timesTextView;
        public TextView businessNameTextView;
    }
}
