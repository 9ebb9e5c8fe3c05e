/*
 * Feeds a list view with medical record rows, each showing the record name, the first ten
 * characters of its date, a status label from string resources and a line segment image. The
 * caller passes the list in the constructor and can swap it through refreshListView, which
 * triggers a redraw. getCount, getItem and getView all read that same list and each checks it for
 * null first. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCMedicalRecordModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class MyStaffHealthReportAdapter extends BaseAdapter {
    
    private final String HEALTH_REPORT_MODIFY_OK = "1";
    /**
     * Status codes as strings, matched against SCMedicalRecordModel.getStatus(); getView maps each
     * of the codes 0 to 4 to its own string resource.
     */
    private final String HEALTH_REPORT_WAITINGSUBMIT = "0";
    private final String HEALTH_REPORT_WATINGVERIFY = "1";
    private final String HEALTH_REPORT_WATINGRELEASE = "2";
    private final String HEALTH_REPORT_HASRELEAS = "3";
    private final String HEALTH_REPORT_WATINGPERFECT = "4";
    
    /**
     * Backing list held by reference, not copied; it may be null, and then the adapter reports
     * zero rows.
     */
    private List<SCMedicalRecordModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
    private OnModifyStatusBtnListener mModifyStatusBtnListener;

    public MyStaffHealthReportAdapter(List<SCMedicalRecordModel> htmlData, Context context) {
        mList = htmlData;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    public void setOnModifyStatusBtnListener(OnModifyStatusBtnListener l) {
        this.mModifyStatusBtnListener = l;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list view asks getView for no positions.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // With a null list a fresh empty model is returned instead of null; with a list, position
        // must lie within its size or get throws.
        SCMedicalRecordModel scMedicalRecordModel = new SCMedicalRecordModel();
        if (mList != null) {
            scMedicalRecordModel = mList.get(position);
        }
        return scMedicalRecordModel;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With a null list nothing is inflated and convertView is passed back as it came in.
        if (mList != null) {
            final ViewHolder holder;
            // Only new rows inflate the layout and look up their child views; recycled rows take
            // the holder back from the tag set here.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_myhealth_service_health_report_item_style, null);
                holder = new ViewHolder();
                holder.tvHealthReportDate = (TextView) convertView.findViewById(R.id.tv_health_report_date);
                holder.tvHealthReportComment = (TextView) convertView.findViewById(R.id.tv_health_report_comment);
                holder.ivLineType = (ImageView) convertView.findViewById(R.id.iv_line_type);
                holder.tvHealthReportStatus = (TextView) convertView.findViewById(R.id.health_report_status_textview);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (holder != null) {
                SCMedicalRecordModel scMedicalRecordModel = (SCMedicalRecordModel) mList.get(position);
                if (scMedicalRecordModel != null) {
                    holder.tvHealthReportComment.setText(scMedicalRecordModel.getMedicalRecordName() == null ? "" : scMedicalRecordModel
                            .getMedicalRecordName());
                    // Keeps only the first ten characters of the date, so a 19-character timestamp
                    // shows its leading 10, while a non-empty date shorter than ten clears the
                    // field.
                    if ((scMedicalRecordModel.getRecordDate() != null) && !scMedicalRecordModel.getRecordDate().isEmpty()) {
                        if ((scMedicalRecordModel.getRecordDate().length() >= 10)) {
                            holder.tvHealthReportDate.setText(scMedicalRecordModel.getRecordDate().substring(0, 10));
                        } else {
                            holder.tvHealthReportDate.setText("");
                        }
                    }
                    // Status is tested against each code in turn, and Utils.isEmpty runs before
                    // equals so a null status is never dereferenced.
                    if (!Utils.isEmpty(scMedicalRecordModel.getStatus()) && scMedicalRecordModel.getStatus().equals(HEALTH_REPORT_WATINGPERFECT)) {//待完善
                        holder.tvHealthReportStatus.setText(convertView.getResources().getText(R.string.status_wating_perfect));
                    } else if (!Utils.isEmpty(scMedicalRecordModel.getStatus()) && scMedicalRecordModel.getStatus().equals(HEALTH_REPORT_WAITINGSUBMIT)) {//待提交
                        holder.tvHealthReportStatus.setText(convertView.getResources().getText(R.string.status_wating_submit));
                    } else if (!Utils.isEmpty(scMedicalRecordModel.getStatus()) && scMedicalRecordModel.getStatus().equals(HEALTH_REPORT_WATINGVERIFY)) {//待审核
                        holder.tvHealthReportStatus.setText(convertView.getResources().getText(R.string.status_wating_verify));
                    } else if (!Utils.isEmpty(scMedicalRecordModel.getStatus()) && scMedicalRecordModel.getStatus().equals(HEALTH_REPORT_WATINGRELEASE)) {//待发布
                        holder.tvHealthReportStatus.setText(convertView.getResources().getText(R.string.status_wating_release));
                    } else if (!Utils.isEmpty(scMedicalRecordModel.getStatus()) && scMedicalRecordModel.getStatus().equals(HEALTH_REPORT_HASRELEAS)) {//已发布
                        holder.tvHealthReportStatus.setText(convertView.getResources().getText(R.string.status_has_release));
                    }

                    // The last row gets the end segment image so the connecting line stops there;
                    // every other row gets the middle segment.
                    if (position == mList.size() - 1) {
                        holder.ivLineType.setBackgroundResource(R.drawable.line_view_bule_end_to_activate_bg);
                    } else {
                        holder.ivLineType.setBackgroundResource(R.drawable.line_view_bule_medium_to_activate_bg);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference (null allowed) and notifies the attached view so it redraws with
     * the new rows.
     */
    public void refreshListView(List<SCMedicalRecordModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    /**
     * Cached child views for one row, stored as that row's tag so recycling skips the findViewById
     * lookups.
     */
    public static class ViewHolder {
        public TextView tvHealthReportDate;
        public TextView tvHealthReportComment;
        public ImageView ivLineType;
        public TextView tvHealthReportStatus;
    }
    
    public interface OnModifyStatusBtnListener {
        void onClick(View v);
    }
}
