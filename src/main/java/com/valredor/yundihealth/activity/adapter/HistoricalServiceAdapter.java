/*
 * Feeds a ListView with one row per SCAppointmentModel. getView inflates the row layout only when
 * no recycled view is offered, and caches its four TextViews in a ViewHolder stored as the view's
 * tag. It fills in the service name, the user name, a time, and a status label that is shown only
 * for completed or closed bookings. refreshListView swaps in a new list and asks the view to
 * redraw. A null list is treated as empty.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;

import java.util.List;

/**
 * 服务管家-历史服务（已完成、已关闭的预约）
 */
public class HistoricalServiceAdapter extends BaseAdapter {

    private List<SCAppointmentModel> mList;
    private LayoutInflater mInflater;

    public HistoricalServiceAdapter(Context context, List<SCAppointmentModel> list) {
        this.mList = list;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives and the
        // ListView will not request any rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids follow list order and change when
        // refreshListView supplies a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflation and findViewById happen only for a new row. Reused rows take their cached
        // TextViews from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.fragment_historical_service_listview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mServiceNameTv = (TextView) convertView.findViewById(R.id.historical_service_service_name_tv);
            viewHolder.mServiceUserNameTv = (TextView) convertView.findViewById(R.id.historical_service_user_name_tv);
            viewHolder.mServiceBookingsTv = (TextView) convertView.findViewById(R.id.historical_service_bookings_date_tv);
            viewHolder.mServiceStatusTv = (TextView) convertView.findViewById(R.id.historical_service_status_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCAppointmentModel model = mList.get(position);
        // Null fields are shown as empty text, so a recycled row never keeps a previous item's
        // value.
        viewHolder.mServiceNameTv.setText(model.getServiceName() == null ? "" : model.getServiceName());
        viewHolder.mServiceUserNameTv.setText(model.getUserName() == null ? "" : model.getUserName());
        // The appointment period is preferred. The booking time is shown only when the period is
        // null.
        String bookingTime = model.getAppointmentPeriod() != null ? model.getAppointmentPeriod() : model.getBookingTime();
        viewHolder.mServiceBookingsTv.setText(bookingTime == null ? "" : bookingTime);
        // 3：服务完成；4：已关闭
        if (model.getBookingStatus() != null && model.getBookingStatus() == Constants.AppointmentServiceStatus.COMPLETE) {
            viewHolder.mServiceStatusTv.setText(R.string.historical_service_finished);
        } else if (model.getBookingStatus() != null && model.getBookingStatus() == Constants.AppointmentServiceStatus.CLOSE) {
            viewHolder.mServiceStatusTv.setText(R.string.historical_service_closed);
        } else {
            // Any other status, or a null one, clears the label, because a recycled row may still
            // show the previous row's status.
            viewHolder.mServiceStatusTv.setText("");
        }
        return convertView;
    }

    /**
     * Stores the given list reference as is, then notifies the view so it redraws. Passing null
     * empties the view through getCount.
     */
    public void refreshListView(List<SCAppointmentModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    /**
     * Static, so the holder keeps no reference to the adapter.
     */
    private static class ViewHolder {
        private TextView mServiceNameTv;
        private TextView mServiceUserNameTv;
        private TextView mServiceBookingsTv;
        private TextView mServiceStatusTv;
    }
}
