/*
 * Binds purchased service records to rows showing the organization, service name and purchase
 * time. Each row also shows either a status with an end date or a remaining balance, chosen by
 * trigger type. Types 1 and 3 show a status looked up in the onlineservicestatusitems string array
 * plus a deadline. Type 2 shows the remaining count or minutes and shows an appointment button
 * only while some balance remains. The button carries its row's SCPurchseServiceModel as its tag
 * and forwards clicks to an optional OnProcessClickListener, which can read the model back from
 * the clicked view.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class PurchaseServiceListViewAdapter extends BaseAdapter
{
    private static final String TAG = PurchaseServiceListViewAdapter.class.getSimpleName();
    private List<SCPurchseServiceModel> mSymptomList;
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Receives the clicked appointment button, whose tag holds the SCPurchseServiceModel of that
     * row.
     */
    public static interface OnProcessClickListener
    {
        void onClick(View view);
    }

    private OnProcessClickListener mOnClickListener;

    public void setOnProcessClickListener(OnProcessClickListener imageClickListener)
    {
        this.mOnClickListener = imageClickListener;
    }

    public PurchaseServiceListViewAdapter(List<SCPurchseServiceModel> list, Context mContext)
    {
        this.mContext = mContext;
        this.mSymptomList = list;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        int count = 0;
        if (this.mSymptomList != null)
        {
            count = this.mSymptomList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Unlike getCount, this reads the list directly, so it needs a non-null list and a valid
        // position.
        return this.mSymptomList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (this.mSymptomList != null)
        {
            ViewHolder viewHolder = null;
            // New rows are inflated and have their children looked up once; recycled rows reuse
            // the ViewHolder in their tag.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.activity_purchase_service_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.organizationNameTextView = (TextView) convertView.findViewById(R.id.textview_organization_name);
                viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.textview_service_status);
                viewHolder.serviceImageView = (ImageView) convertView.findViewById(R.id.imageview_service);
                viewHolder.serviceNameTextView = (TextView) convertView.findViewById(R.id.textview_service_name);
                viewHolder.purchaseTimeTextView = (TextView) convertView.findViewById(R.id.textview_purchase_time);
                viewHolder.balanceTextView = (TextView) convertView.findViewById(R.id.textview_balance);
                viewHolder.endTimeTextView = (TextView) convertView.findViewById(R.id.textview_service_end_date);
                viewHolder.balanceView = convertView.findViewById(R.id.view_balance);
                viewHolder.deadlineView = convertView.findViewById(R.id.view_deadline);
                viewHolder.appointmentProcessButton = (Button) convertView.findViewById(R.id.button_appointment);

                convertView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null)
            {
                SCPurchseServiceModel purchseServiceModel = this.mSymptomList.get(position);
                // Reset to 0 on every bind, so a record without a total shows no available balance
                // and no appointment button.
                int balanceAvailable = 0;
                viewHolder.organizationNameTextView.setText(purchseServiceModel.getComCName());
                viewHolder.serviceNameTextView.setText(purchseServiceModel.getProductName());
                // Reformats the purchase time from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd HH:mm,
                // dropping the seconds.
                viewHolder.purchaseTimeTextView.setText(Utils.StringPattern(purchseServiceModel.getPurchaseTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"));

                // getTriggerType must be non-null here. Types 1 and 3 show status and deadline and
                // type 2 shows the balance; any other type leaves these views with whatever
                // visibility and text the row already had.
                if (purchseServiceModel.getTriggerType().equals("1") || purchseServiceModel.getTriggerType().equals("3"))
                {
                    viewHolder.statusTextView.setVisibility(View.VISIBLE);
                    String[] statusItems = this.mContext.getResources().getStringArray(R.array.onlineservicestatusitems);
                    // serviceStatus is a 1-based numeric string that indexes the array, so status
                    // 2 selects statusItems[1]. A non-numeric value throws NumberFormatException.
                    viewHolder.statusTextView.setText(statusItems[Integer.parseInt(purchseServiceModel.getServiceStatus()) - 1]);
                    viewHolder.balanceView.setVisibility(View.GONE);
                    viewHolder.deadlineView.setVisibility(View.VISIBLE);
                    viewHolder.endTimeTextView.setText(purchseServiceModel.getEndTime());
                    // Status-type services never offer the appointment button.
                    viewHolder.appointmentProcessButton.setVisibility(View.GONE);
                }
                else if (purchseServiceModel.getTriggerType().equals("2"))
                {
                    viewHolder.statusTextView.setVisibility(View.GONE);
                    viewHolder.balanceView.setVisibility(View.VISIBLE);
                    viewHolder.deadlineView.setVisibility(View.GONE);
                    // The balance is computed only when a total is present, and then usedTime must
                    // also be non-null. Example: a total of 10 and 3 used give a balance of 7.
                    if(purchseServiceModel.getTotalTime() != null && !purchseServiceModel.getTotalTime().equals("")){
                        balanceAvailable = purchseServiceModel.getTotalTime().intValue() - purchseServiceModel.getUsedTime().intValue();                        
                    }
                    
                    // The button shows only for a positive balance, so zero, or a used amount
                    // above the total, hides it.
                    if(balanceAvailable > 0)
                    {
                        viewHolder.appointmentProcessButton.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        viewHolder.appointmentProcessButton.setVisibility(View.GONE);
                    }
                    
                    String balance = "";
                    // Unit 1 labels the balance as service counts (次) and unit 2 as minutes (分钟).
                    // Each shows the available amount in green with the total on the next line.
                    // Any other unit leaves balance empty, which clears the text.
                    if(purchseServiceModel.getServiceUnit() != null && purchseServiceModel.getServiceUnit().toString().equals("1"))
                    {
                        balance = "<font color='#3F3F3F' style='font-style:normal'>可用服务次数: </font> <font color='#1EBE9B' style='font-style:normal'>" + balanceAvailable + "</font>次 <br/> <font color='#3F3F3F' style='font-style:normal'>总共服务次数：</font>" + purchseServiceModel.getTotalTime() + "次";
                    }
                    else if(purchseServiceModel.getServiceUnit() != null && purchseServiceModel.getServiceUnit().toString().equals("2"))
                    {
                        balance = "<font color='#3F3F3F' style='font-style:normal'>可用服务分钟: </font> <font color='#1EBE9B' style='font-style:normal'>" + balanceAvailable + "</font>分钟 <br/> <font color='#3F3F3F' style='font-style:normal'>总共服务分钟：</font>" + purchseServiceModel.getTotalTime() + "分钟";
                    }

                    // Html.fromHtml turns the font colours and the br line break into styled text.
                    viewHolder.balanceTextView.setText(Html.fromHtml(balance));
                }

                // Tag and listener are reset on every bind so a recycled button refers to the
                // model now shown. The tag is set even while the button is hidden.
                viewHolder.appointmentProcessButton.setTag(purchseServiceModel);
                viewHolder.appointmentProcessButton.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (mOnClickListener != null)
                        {
                            mOnClickListener.onClick(v);
                        }
                    }

                });
            }
        }

        return convertView;
    }

    public void refreshListView(List<SCPurchseServiceModel> list)
    {
        this.mSymptomList = list;
        this.notifyDataSetChanged();
    }

    /**
     * Holds a row's child views. It is stored as the row's tag so the lookups happen once per
     * inflated row.
     */
    public static class ViewHolder
    {
        public TextView organizationNameTextView;
        public TextView statusTextView;
        public ImageView serviceImageView;
        public TextView serviceNameTextView;
        public TextView purchaseTimeTextView;
        public TextView balanceTextView;
        public TextView endTimeTextView;
        public View balanceView;
        public View deadlineView;
        public Button appointmentProcessButton;
    }

}
