/*
 * Renders a list of monitor schemes as timeline rows and restyles a status button after a scheme
 * change is saved. getView inflates one row per model, caches its views in a ViewHolder, and fills
 * the texts from the scheme's name, person, content, dates and integer status. The connector image
 * depends on whether the row is last. save sends a model to the SDK server-only, and the callback
 * from changeMonitorSchemeStatusResult passes the returned list to changeStatusSuccess, which
 * recolours the given button. refreshListView swaps in a new list and triggers a redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class MonitorSchemeAdapter extends BaseAdapter{

    private List<SCMonitorSchemeModel> mList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Status codes as the SDK returns them, matching the 0–3 values that getView also tests
     * literally; changeStatusSuccess only reacts to the values 2 and 3.
     */
    private final int GLUCOSECONTROLSCHEDULESTATUS_SUBMIT		= 0;
    private final int DOSESCHEDULESTATUS_USELESS	= 1;
    private final int DOSESCHEDULESTATUS_USING = 2;
    private final int DOSESCHEDULESTATUS_USED = 3;

    /**
     * Keeps the list as given, so later changes to the caller's list show up after the next
     * notify. The inflater is looked up once here and reused for every row.
     */
    public MonitorSchemeAdapter(List<SCMonitorSchemeModel> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView is not called until refreshListView supplies
        // a list.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the model, so a caller gets back the index it passed
        // in.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The button is captured in the callback so the server's reply can restyle that exact button.
     * SERVERONLY asks the SDK to go to the server for the result.
     */
    private void save(SCMonitorSchemeModel model,final Button button){
        SCSDKOpenAPI.getInstance(mContext).modifyMonitorScheme(model, changeMonitorSchemeStatusResult(button),(SCEnum.STYLE_GETDATA.SERVERONLY));
    }

    /**
     * Only success and failure are handled; finish and cancel callbacks deliberately do nothing.
     */
    private SCResultInterface changeMonitorSchemeStatusResult(final Button button){
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scSuccess, SCError scError) {
                changeStatusSuccess(button,t);
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                // Uses the application context for the toast. ErrorOperation turns the SDK error
                // into a user-facing message.
                Toast.makeText(MonitorSchemeAdapter.this.mContext.getApplicationContext(), ErrorOperation.getErrorMessage(scError, MonitorSchemeAdapter.this.mContext
                        .getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {

            }
        };
    }

    /**
     * Assumes the success payload is a List of SCMonitorSchemeModel and reads only the first
     * element's status. For example, status 2 turns the button blue with the "using" label, and
     * status 3 turns it grey with the "used" label. A null or empty payload, or any other status,
     * leaves the button unchanged.
     */
    private <T> void changeStatusSuccess(Button button,T t){
        if(t!=null){
            List<SCMonitorSchemeModel> list =(List<SCMonitorSchemeModel> )t;
            if(list!=null&&list.size()>0){
                int status=list.get(0).getStatus();
                if(status==DOSESCHEDULESTATUS_USING){
                    button.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_using));
                    button.setBackgroundResource(R.drawable.button_blue_bg);
                }
                if(status==DOSESCHEDULESTATUS_USED){
                    button.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_used));
                    button.setBackgroundResource(R.drawable.button_grey_bg);
                }
            }
        }
    }

    /**
     * Holds the row's looked-up child views so recycled rows skip findViewById; it is stored as
     * the row view's tag.
     */
    public static class ViewHolder {
        public TextView titleTextView;
        public TextView desciptionTextView;
        public TextView nameTextView;
        public TextView startTimeTv;
        public TextView endTimeTv;
        public ImageView imageView;
        public TextView statusTv;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup prent) {
        View view = convertView;
        ViewHolder viewHolder = null;
        if (mList != null) {
            // A fresh row is built only when there is no view to recycle; otherwise the holder
            // saved by setTag is reused.
            if (view == null) {
                view = mInflater.inflate(R.layout.activity_myuser_manage_monitor_scheme_item_style, null);
                viewHolder = new ViewHolder();
                viewHolder.titleTextView = (TextView) view.findViewById(R.id.dosage_schedule_name_textview);
                viewHolder.nameTextView = (TextView) view.findViewById(R.id.dosage_schedule_doctor_textview);
                viewHolder.startTimeTv = (TextView) view.findViewById(R.id.dosage_schedule_start_time_textview);
                viewHolder.endTimeTv = (TextView) view.findViewById(R.id.dosage_schedule_end_time_textview);
                viewHolder.desciptionTextView = (TextView) view.findViewById(R.id.dosage_schedule_comment_textview);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.line_type_imageview);
                viewHolder.statusTv = (TextView) view.findViewById(R.id.dosage_schedule_status_textview);
                view.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (viewHolder != null) {
                SCMonitorSchemeModel medicalSchemeModel = mList.get(position);
                if (medicalSchemeModel != null) {
                    viewHolder.titleTextView.setText(medicalSchemeModel.getMonitorSchemeName());
                    viewHolder.nameTextView.setText(medicalSchemeModel.getPersonName());
                    // Empty content is shown as-is, which leaves the line blank. Non-empty content
                    // gets the remark prefix. getMonitorSchemeContent must not return null here.
                    if (medicalSchemeModel.getMonitorSchemeContent().isEmpty()) {
                        viewHolder.desciptionTextView.setText(medicalSchemeModel.getMonitorSchemeContent());
                    } else {
                        viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + medicalSchemeModel.getMonitorSchemeContent());
                    }
                    //判断状态 0 待提交， 1待审核， 2待使用， 3使用完毕
                    if (medicalSchemeModel.getStatus() != null) {
                        // equals(0) autoboxes the literal, so it matches an Integer status of 0.
                        // Statuses 0–2 differ only in their label and show the end line as a bare
                        // placeholder. Only status 3 prints a real end date.
                        if (medicalSchemeModel.getStatus().equals(0)) {
                            viewHolder.statusTv.setText(view.getResources().getString(R.string.status_wating_submit));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
                        } else if (medicalSchemeModel.getStatus().equals(1)) {
                            viewHolder.statusTv.setText(view.getResources().getString(R.string.status_wating_verify));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
                        } else if (medicalSchemeModel.getStatus().equals(2)) {
                            viewHolder.statusTv.setText(view.getResources().getString(R.string.status_wating_using));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
                        } else if (medicalSchemeModel.getStatus().equals(3)) {
                            viewHolder.statusTv.setText(view.getResources().getString(R.string.status_wating_used));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(medicalSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.end) + Utils.getYMDDate(medicalSchemeModel.getEndDate()));
                        } else {
                            // Any other status is logged as a data error, and the status and date
                            // texts are not set.
                            SCLog.e(this.getClass().toString(), "用药方案item出现数据错误");
                        }
                    }
                    // The last row gets the end-of-line connector and all others get the middle
                    // piece. With 4 items, for example, position 3 ends the line and positions 0–2
                    // continue it.
                    if (position == mList.size() - 1) {
                        viewHolder.imageView.setImageResource(R.drawable.line_view_bule_end_to_activate_bg);
                    } else {
                        viewHolder.imageView.setImageResource(R.drawable.line_view_bule_medium_to_activate_bg);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Replaces the backing list and notifies, so getCount and getView run again against the new
     * data.
     */
    public void refreshListView(List<SCMonitorSchemeModel> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
