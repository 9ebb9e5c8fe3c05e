/*
 * Lists pressure-control schemes as rows showing the scheme name, a person's name, dates, a remark
 * and a status label, plus a connector image that switches to an end variant on the last row.
 * getView maps the model's string status code, via the four constants, to a label and to the date
 * lines that appear. changeDoseSchduleStatusResult builds an SCResultInterface callback. On
 * success it restyles a given Button according to the status of the first returned model, and on
 * failure it shows a toast with the SDK error message. refreshListView swaps the backing list and
 * redraws.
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
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class PressureControlSchemeAdapter extends BaseAdapter {
    //设置控糖计划的状态：0（待提交）、1（提交待审核）、2（使用中）、3（已使用）)
    private final String GLUCOSECONTROLSCHEDULESTATUS_SUBMIT = "0";
    private final String GLUCOSECONTROLSCHEDULESTATUS_USELESS = "1";
    private final String GLUCOSECONTROLSCHEDULESTATUS_USING = "2";
    private final String GLUCOSECONTROLSCHEDULESTATUS_USED = "3";
    private LayoutInflater mInflater;
    /**
     * Backing list. null yields zero rows, and getView then returns the recycled view unchanged.
     */
    private List<SCPressureControlModel> mList;
    private Context mContext;

    public PressureControlSchemeAdapter(List<SCPressureControlModel> list, Context context) {
        mList = list;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        int i = 0;
        if (mList != null) {
            i = mList.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Creates a result callback bound to one Button, which it captures so the success branch
     * restyles that exact control. onFinish and onCancle do nothing.
     */
    private SCResultInterface changeDoseSchduleStatusResult(final Button button)
    {
        return new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T objects, SCSuccess scInformation, SCError error)
            {
                changeStatusSuccess(button,objects);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t)
            {
                // A failure only shows a short toast whose text ErrorOperation derives from the
                // SDK error, using the application context; the button keeps its current style.
                Toast.makeText(mContext.getApplicationContext(), ErrorOperation.getErrorMessage(error,mContext.getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {

            }
        };
    }

    /**
     * Treats the success payload as a List of SCPressureControlModel and checks only the first
     * element's status, ignoring case. Status "2" applies the light-blue using style and "3" the
     * gray used style. Any other status, a null payload or an empty list leaves the button
     * unchanged.
     */
    private <T> void changeStatusSuccess(Button button, T objects){
        if(objects != null){
            List<SCPressureControlModel> scDoseScheduleModel = (List<SCPressureControlModel>)objects;
            if(scDoseScheduleModel != null && scDoseScheduleModel.size() > 0){
                String status = scDoseScheduleModel.get(0).getStatus();
                if(status!= null && status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USING)){
                    //使用中的状态
                    button.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_using));
                    button.setBackgroundResource(R.drawable.button_blue_bg);
                }
                if(status!= null && status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USED)){
                    //已使用的状态
                    button.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_used));
                    button.setBackgroundResource(R.drawable.button_grey_bg);
                }
            }
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (mList != null) {
            ViewHolder viewHolder;

            // Finds every child view once per inflated row and caches the holder in the tag, so
            // recycled rows reuse it.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_myuser_manage_pressure_control_schedule_item_style, null);
                viewHolder = new ViewHolder();

                viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_name_textview);
                viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_doctor_textview);
                viewHolder.startTimeTv = (TextView) convertView.findViewById(R.id.glucose_control_schedule_start_time_textview);
                viewHolder.endTimeTv = (TextView) convertView.findViewById(R.id.glucose_control_schedule_end_time_textview);
                viewHolder.desciptionTextView = (TextView) convertView.findViewById(R.id.glucose_control_schedule_comment_textview);
                viewHolder.statusTv =  (TextView) convertView.findViewById(R.id.glucose_control_schedule_status_textview);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.line_type_imageview);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
                SCPressureControlModel glucoseControlModel = mList.get(position);
                if (glucoseControlModel != null) {

                    // Null fields become empty strings so setText never receives null. startTime
                    // and endTime feed the date lines only for statuses 2 and 3.
                    String title = "";
                    String doctor = "";
                    String startTime = "";
                    String endTime = "";
                    String Description = "";
                    title = glucoseControlModel.getPressureControlSchemeName() == null ? "" : glucoseControlModel.getPressureControlSchemeName().toString();
                    doctor = glucoseControlModel.getPersonName() == null ? "" : glucoseControlModel.getPersonName().toString();
                    startTime = glucoseControlModel.getStartDate() == null ? "" : glucoseControlModel.getStartDate();
                    endTime = glucoseControlModel.getEndDate() == null ? "" : glucoseControlModel.getEndDate();
                    Description = glucoseControlModel.getPressureControlSchemeContent()== null ? "" :  glucoseControlModel.getPressureControlSchemeContent().toString();

                    viewHolder.titleTextView.setText(title);
                    viewHolder.nameTextView.setText(doctor);
                    // A non-empty remark gets the remark label prepended, so content "rest"
                    // becomes the label text followed by "rest". An empty remark clears the view,
                    // so a recycled row keeps no old text.
                    if(Description.isEmpty()){
                        viewHolder.desciptionTextView.setText(Description);
                    }else {
                        viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + Description);
                    }

                    // Statuses 0, 1 and 2 show the start date and only the bare end-time label;
                    // status 3 also appends the formatted end date. An unknown status only logs an
                    // error, leaving the status and date views as a recycled row last set them. A
                    // null status skips this block entirely.
                    if(glucoseControlModel.getStatus() != null){
                        //0（待提交）;1（提交待审核）;2（使用中）;3（已使用）)
                        if(glucoseControlModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_SUBMIT)){
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_submit));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(glucoseControlModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));

                        }else if(glucoseControlModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USELESS)){
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_verify));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(glucoseControlModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));

                        }else if(glucoseControlModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USING)){
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_using));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(startTime));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));

                        }else if(glucoseControlModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_USED)){
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_used));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time) + Utils.getYMDDate(startTime));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.end) + Utils.getYMDDate(endTime));
                        }else {
                            SCLog.e(this.getClass().toString(),"控糖目标item出现数据错误");
                        }

                    }
                    // The last row gets the end connector image (for example, row 4 of five), and
                    // every other row gets the middle one.
                    if (position == mList.size() - 1)
                    {
                        viewHolder.imageView.setImageResource(R.drawable.line_view_bule_end_to_activate_bg);
                    } else
                        {
                        viewHolder.imageView.setImageResource(R.drawable.line_view_bule_medium_to_activate_bg);
                    }
                }
            }
        }
        return convertView;

    }

    /**
     * Replaces the list by reference and redraws every visible row, which re-reads each model's
     * status and dates.
     */
    public void refreshListView(List<SCPressureControlModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public ImageView imageView;
        public TextView titleTextView;                  //计划名称
        public TextView nameTextView;                   //医生名称
        public TextView startTimeTv;        //开始时间
        public TextView endTimeTv;     //结束时间
        public TextView desciptionTextView;     //备注
        public TextView statusTv;       //状态

    }
}
