/*
 * Binds a list of appointment models to list view rows, inflating the row layout only when no row
 * is offered for reuse and otherwise reusing the child views cached in a ViewHolder stored as the
 * row's tag. getView copies each model's fields into text views, loads the avatar through the SDK
 * image loader, and shows the finish button only for appointments waiting for service. The button
 * carries its row's model as its tag and forwards clicks to the one listener set through
 * setOnServiceFinishListener, so that listener can read the appointment from the clicked view.
 * refreshListView swaps in a whole new list and asks the list view to redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.widget.CircleImageView;

import java.util.List;

public class ReservationServiceAdapter extends BaseAdapter{
    private Context mContext;
    private List<SCAppointmentModel> mList;
    private LayoutInflater mInflater;
    /**
     * Receives the clicked finish button, whose tag holds the SCAppointmentModel of that row.
     */
    public static interface OnServiceFinishListener
    {
        void onClick(View view);
    }

    private OnServiceFinishListener mOnClickListener;

    /**
     * Replaces any earlier listener; rows read this field when a click happens, so a listener set
     * after rows are shown still receives their clicks.
     */
    public void setOnServiceFinishListener(OnServiceFinishListener finishClickListener)
    {
        this.mOnClickListener = finishClickListener;
    }
    
    /**
     * The list is kept by reference and may be null, in which case getCount reports zero rows.
     */
    public ReservationServiceAdapter(Context context,List<SCAppointmentModel> mList) {
        super();
        this.mContext = context;
        this.mList = mList;
        this.mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        
        // A null list counts as zero rows, so the list view shows nothing.
        int count = 0;
        if(this.mList != null)
        {
            count = this.mList.size();
        }
        
        return count;
    }

    @Override
    public Object getItem(int position) {
        return this.mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell appointments apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(this.mList != null)
        {
            ViewHolder viewHolder = null;
            // Child views are looked up only when a new row is inflated and are cached in the
            // holder tag, so reused rows skip findViewById.
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.fragment_reservation_service_listview_item, null);
                viewHolder = new ViewHolder();
                viewHolder.mServiceNameTv = (TextView)convertView.findViewById(R.id.reservation_service_service_name_tv);
                viewHolder.mServiceUserNameTv = (TextView)convertView.findViewById(R.id.reservation_service_user_name_tv);
                viewHolder.mServiceFinishBtn = (Button)convertView.findViewById(R.id.reservation_service_finish_btn);
                viewHolder.mServiceOrderTimeTv = (TextView)convertView.findViewById(R.id.reservation_service_order_date_tv);
                viewHolder.mServiceBookingsTv = (TextView)convertView.findViewById(R.id.reservation_service_bookings_date_tv);
                viewHolder.mServiceConsulContentTv = (TextView)convertView.findViewById(R.id.reservation_service_consulting_content_tv);
                viewHolder.mServiceTimeTv = (TextView)convertView.findViewById(R.id.reservation_service_time);
                viewHolder.mServiceIndexTv = (TextView)convertView.findViewById(R.id.reservation_service_index);
                viewHolder.mUserAvatarImg = (CircleImageView)convertView.findViewById(R.id.myservice_user_avatar_img); 
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)convertView.getTag();
            }
            SCAppointmentModel model = this.mList.get(position);
            // Each null field becomes an empty string, so setText and the label concatenations
            // below never show the text "null".
            String serviceName = model.getServiceName() == null ? "" : model.getServiceName();
            String serviceUserName = model.getUserName() == null ? "" : model.getUserName();
            String serviceOrderTime = model.getCreateTime() == null ? "" : model.getCreateTime();
            String serviceBookingsTime = model.getAppointmentPeriod() == null ? "" : model.getAppointmentPeriod();
            String serviceConsulContent = model.getConsultingContent() == null ? "" : model.getConsultingContent();
            String serviceTime = model.getPurchasedTime() == null ? "" : model.getPurchasedTime();
            String serviceIndex = model.getIndex() == null ? "" : model.getIndex();
            // Visibility is set in both branches because a reused row may still hold the button
            // state of another appointment.
            if(model.getBookingStatus()==Constants.AppointmentServiceStatus.WAIT_SERVICE){
                viewHolder.mServiceFinishBtn.setVisibility(View.VISIBLE);
            }else{
                viewHolder.mServiceFinishBtn.setVisibility(View.GONE);
            }
            
            // Clearing the drawable when there is no avatar URL keeps a reused row from showing
            // another user's picture.
            if (null != model.getUserAvatar() && !TextUtils.isEmpty(model.getUserAvatar()))
            {
                SCSDKOpenAPI.getInstance(convertView.getContext()).imageLoader(model.getUserAvatar(), viewHolder.mUserAvatarImg, null);
            }
            else
            {
                viewHolder.mUserAvatarImg.setImageDrawable(null);
            }
            
            viewHolder.mServiceNameTv.setText(serviceName);
            viewHolder.mServiceUserNameTv.setText(serviceUserName);
            viewHolder.mServiceOrderTimeTv.setText(serviceOrderTime);
            viewHolder.mServiceBookingsTv.setText(serviceBookingsTime);
            // The label from resources is joined in front of the value, giving the
            // consulting-content label followed by the content text.
            viewHolder.mServiceConsulContentTv.setText(convertView.getResources().getText(R.string.consul_content)+serviceConsulContent);
            viewHolder.mServiceIndexTv.setText(convertView.getResources().getText(R.string.number)+serviceIndex);
            // The minutes suffix is added only when a purchased time exists; for example "30" is
            // shown as 30 followed by the minute string.
            if(!serviceTime.isEmpty()){
                viewHolder.mServiceTimeTv.setText(serviceTime+convertView.getResources().getText(R.string.minute));
            }
            
            // The tag is set on every bind, so a reused button carries the current row's model for
            // the listener to read.
            viewHolder.mServiceFinishBtn.setTag(model);
            viewHolder.mServiceFinishBtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The listener field is read at click time, so clicks are ignored while no
                    // listener is set.
                    if (mOnClickListener != null)
                    {
                        mOnClickListener.onClick(v);
                    }
                }

            });

        }
        return convertView;
    }
    
    /**
     * Replaces the list reference, where null gives zero rows, and notifyDataSetChanged makes the
     * list view rebind its visible rows through getView.
     */
    public void refreshListView(List<SCAppointmentModel> list)
    {
        this.mList = list;
        this.notifyDataSetChanged();
    }
    
    /**
     * Holds one row's child views; it is stored as that row's tag and reused whenever the row is
     * recycled.
     */
    public static class ViewHolder{
        public TextView mServiceNameTv;
        public TextView mServiceUserNameTv;
        public Button mServiceFinishBtn;
        public TextView mServiceOrderTimeTv;
        public TextView mServiceBookingsTv;
        public TextView mServiceConsulContentTv;
        public TextView mServiceTimeTv;
        public TextView mServiceIndexTv;
        public CircleImageView mUserAvatarImg;
    }
}
