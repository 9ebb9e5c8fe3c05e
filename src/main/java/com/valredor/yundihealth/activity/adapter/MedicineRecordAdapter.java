/*
 * Renders each SCUserDoseModel as a row with its date range, one generated TextView per drug, and
 * the remark. Each drug line joins the name, dose volume, unit and the dose periods flagged in its
 * schedule string. A long press on the row's fake_layout view is relayed to an optional
 * OnSimulateItemLongClickListener along with the row view and its position. The list is set at
 * construction and replaced by refreshListView.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserDoseDetailModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * 服药记录列表：每条记录的起止日期、药品（剂量、早中晚）和备注
 */
public class MedicineRecordAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<SCUserDoseModel> mList;
    private Context mContext;
    /**
     * Optional; while it is null, long presses are still consumed but reach no one.
     */
    private OnSimulateItemLongClickListener mSimulateItemLongClickListener;

    public void setmSimulateItemLongClickListener(OnSimulateItemLongClickListener mSimulateItemLongClickListener) {
        this.mSimulateItemLongClickListener = mSimulateItemLongClickListener;
    }

    public MedicineRecordAdapter(List<SCUserDoseModel> list, Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_medicine_record_list_item, null);
            holder = new ViewHolder();
            holder.fakeView = convertView.findViewById(R.id.fake_layout);
            holder.dataTextView = (TextView) convertView.findViewById(R.id.medical_record_item_data);
            holder.drugLayout = (LinearLayout) convertView.findViewById(R.id.medical_record_drug_layout);
            holder.remarkTextView = (TextView) convertView.findViewById(R.id.medical_record_dose_remark);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final View itemView = convertView;
        SCUserDoseModel model = mList.get(position);
        // Both ends go through Utils.getYMDDate and are joined with " ~ ".
        holder.dataTextView.setText(Utils.getYMDDate(model.getBeginTime()) + " ~ " + Utils.getYMDDate(model.getEndTime()));
        holder.remarkTextView.setText(model.getDoseRemark() != null ? model.getDoseRemark() : "");

        // A recycled row still holds the previous record's drug TextViews, so they are removed
        // before the new ones are added.
        holder.drugLayout.removeAllViews();
        if (model.getDrugList() != null) {
            // The period labels come from a string array that is indexed by character position in
            // the schedule.
            String[] periods = mContext.getResources().getStringArray(R.array.medicine_record_dose_periods);
            for (SCUserDoseDetailModel detail : model.getDrugList()) {
                // Null parts become empty strings, so a drug with only a name yields the name
                // followed by two spaces.
                String text = (detail.getDrugName() != null ? detail.getDrugName() : "") + "  "
                        + (detail.getDoseVolume() != null ? detail.getDoseVolume() : "")
                        + (detail.getDrugDoseUnit() != null ? detail.getDrugDoseUnit() : "");
                String schedule = detail.getDoseSchedule();
                if (schedule != null) {
                    // Each '1' at index i appends periods[i]. For example, schedule "101" with
                    // three labels adds the first and third labels. Characters beyond the end of
                    // the array are ignored, and any character other than '1' means that period is
                    // not taken.
                    for (int i = 0; i < schedule.length() && i < periods.length; i++) {
                        if (schedule.charAt(i) == '1') {
                            text = text + " " + periods[i];
                        }
                    }
                }
                TextView drugTextView = new TextView(mContext);
                drugTextView.setText(text);
                holder.drugLayout.addView(drugTextView);
            }
        }

        // The listener is reattached on every bind so that the captured position and itemView
        // match the record now shown.
        holder.fakeView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mSimulateItemLongClickListener != null) {
                    mSimulateItemLongClickListener.onSimulateItemLongClick(itemView, position);
                }
                // Returning true marks the long press as handled whether or not a listener is set.
                return true;
            }
        });
        return convertView;
    }

    public void refreshListView(List<SCUserDoseModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public static interface OnSimulateItemLongClickListener {
        void onSimulateItemLongClick(View view, int position);
    }

    public static class ViewHolder {
        public View fakeView;
        public TextView dataTextView;
        public LinearLayout drugLayout;
        public TextView remarkTextView;
    }
}
