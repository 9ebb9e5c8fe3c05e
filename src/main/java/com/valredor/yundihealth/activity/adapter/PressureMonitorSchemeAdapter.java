/*
 * Binds a list of pressure-monitoring schemes to list rows, reusing inflated rows through a
 * ViewHolder kept in the view's tag. getView sets the name, person and remark text, then picks the
 * status label and time text by comparing the model's status with four integer codes. It draws an
 * end-of-line image on the last row and a middle line on the others. save sends a model to the
 * SDK's server-only modifyMonitorScheme call; the callback shows a toast on failure and restyles a
 * button from the first returned model's status on success.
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
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class PressureMonitorSchemeAdapter extends BaseAdapter {
    /**
     * May be null, in which case getCount reports 0; refreshListView replaces the reference.
     */
    private List<SCPressureMonitorSchemeModel> mList;

    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Integer status codes. getStatus() returns a boxed value (it is null-checked and unboxed),
     * and equals() with these ints autoboxes them to Integer before comparing.
     */
    private final int GLUCOSECONTROLSCHEDULESTATUS_SUBMIT               = 0; // 待提交
    private final int DOSESCHEDULESTATUS_USELESS              			= 1; // 待审核
    private final int DOSESCHEDULESTATUS_USING                			= 2; // 正在使用中
    private final int DOSESCHEDULESTATUS_USED                 			= 3; // 结束
    
    public PressureMonitorSchemeAdapter(
    		List<SCPressureMonitorSchemeModel> list,
    		Context context) {
        this.mList = list;
        this.mContext = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (mList != null) {
            return mList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * The SERVERONLY style sends the change to the server; the outcome reaches the callback that
     * updates btnStatus.
     */
    private void save(SCPressureMonitorSchemeModel model, Button btnStatus) {
SCSDKOpenAPI.getInstance(mContext).modifyMonitorScheme(model, changeMonitorSchemeStatusResult(btnStatus), SCEnum.STYLE_GETDATA.SERVERONLY);
}

    /**
     * Failure shows a toast with the ErrorOperation message; success passes the response on to
     * changeStatusSuccess; finish and cancel are no-ops.
     */
    private SCResultInterface changeMonitorSchemeStatusResult(final Button button) {
        return new SCResultInterface() {
            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                Toast.makeText(mContext.getApplicationContext(),
                		ErrorOperation.getErrorMessage(scError, mContext.getApplicationContext()),
                		Toast.LENGTH_SHORT).show();
            }

            @Override
            public <T> void onSuccess(T response, SCSuccess scSuccess, SCError scError) {
                // 修改数据库成功,根据返回值修改当前的按钮显示 
                changeStatusSuccess(button, response);
            }

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {
			}

        };
    }

    /**
     * Reads only the first returned model. Status 2 gives the blue "using" look and 3 the grey
     * "used" look; any other value leaves the button unchanged.
     */
    private <T> void changeStatusSuccess(Button button, T response) {
        if (null != response){
        	List<SCPressureMonitorSchemeModel> monitorSchemeModels = (List<SCPressureMonitorSchemeModel>) response;
            if (monitorSchemeModels != null && monitorSchemeModels.size() > 0) {
                int status = monitorSchemeModels.get(0).getStatus();
                if (status == DOSESCHEDULESTATUS_USING) {
                    button.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_using));
                    button.setBackgroundResource(R.drawable.button_blue_bg);
                }
                if (status == DOSESCHEDULESTATUS_USED) {
                    button.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    button.setText(mContext.getResources().getString(R.string.doseschedule_status_used));
                    button.setBackgroundResource(R.drawable.button_grey_bg);
                }
            }

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (mList != null) {
            if (convertView == null) {
                // Inflates without a parent and caches the child views in a ViewHolder stored as
                // the tag; recycled rows get the holder back through getTag.
                convertView = mInflater
                        .inflate(
                                R.layout.activity_myuser_manage_monitor_scheme_item_style,
                                null);

                viewHolder = new ViewHolder();
                viewHolder.titleTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_name_textview);
                viewHolder.nameTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_doctor_textview);
                viewHolder.startTimeTv = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_start_time_textview);
                viewHolder.endTimeTv = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_end_time_textview);
                viewHolder.desciptionTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_comment_textview);
                viewHolder.imageView = (ImageView) convertView
                        .findViewById(R.id.line_type_imageview);
                
                viewHolder.statusTv = (TextView) convertView.findViewById(R.id.dosage_schedule_status_textview);
               
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            if (viewHolder != null) {
            	SCPressureMonitorSchemeModel monitorSchemeModel = mList.get(position);
                if (monitorSchemeModel != null) {

                	// Name and person are passed straight to setText, with no empty-string
                	// substitution.
                	viewHolder.titleTextView.setText(monitorSchemeModel.getPressureMonitorName());
                    viewHolder.nameTextView.setText(monitorSchemeModel.getPersonName());
                    // Empty content is shown as is with no label; non-empty content gets the
                    // remark label in front.
                    if (monitorSchemeModel.getPressureMonitorContent().isEmpty()) {
                        viewHolder.desciptionTextView.setText(monitorSchemeModel.getPressureMonitorContent());
                    } else {
                        viewHolder.desciptionTextView
                                .setText(mContext.getResources().getString(R.string.remark) + monitorSchemeModel.getPressureMonitorContent());
                    }
                    // With a null status the status and time views are left as a recycled row last
                    // had them.
                    if (monitorSchemeModel.getStatus() != null) {
                        if (monitorSchemeModel.getStatus().equals(GLUCOSECONTROLSCHEDULESTATUS_SUBMIT)) {
                        	
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_submit));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(monitorSchemeModel.getStartDate()));
                            // Statuses 0 to 2 show the start date after its label, while the end
                            // view shows only a label.
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
                            
                        } else if (monitorSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_USELESS)) {
                        	
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_verify));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time)+ Utils.getYMDDate(monitorSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));

                        } else if (monitorSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_USING)) {
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_using));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(monitorSchemeModel.getStartDate()));
                            viewHolder.endTimeTv.setText(mContext.getResources().getString(R.string.endtime));

                        } else if (monitorSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_USED)) {
                        	
                            viewHolder.statusTv.setText(convertView.getResources().getString(R.string.status_wating_used));
                            viewHolder.startTimeTv.setText(mContext.getResources().getString(R.string.time)+ Utils.getYMDDate(monitorSchemeModel.getStartDate()));
                            // Status 3 also shows the end date, formatted by Utils.getYMDDate.
                            viewHolder.endTimeTv	 .setText(mContext.getResources().getString(R.string.end)+Utils.getYMDDate(monitorSchemeModel.getEndDate()));
                        }else {
                            // An unknown code is logged and the status and time views keep their
                            // earlier text.
                            SCLog.e(this.getClass().toString(), "用药方案item出现数据错误");
                        }
                    }

                    // Example: with 3 items, position 2 gets the end-of-line drawable and
                    // positions 0 and 1 get the middle one.
                    if (position == mList.size() - 1) {
                        viewHolder.imageView
                                .setImageResource(R.drawable.line_view_bule_end_to_activate_bg);
                    } else {
                        viewHolder.imageView
                                .setImageResource(R.drawable.line_view_bule_medium_to_activate_bg);
                    }
                }
            }
        }

        return convertView;
    }

    /**
     * Replaces the list and triggers a redraw of the visible rows.
     */
    public void refreshListView(List<SCPressureMonitorSchemeModel> newList) {
        mList = newList;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public TextView titleTextView;
        public TextView nameTextView;
        public TextView startTimeTv;
        public TextView endTimeTv;
        public TextView desciptionTextView;
        public ImageView imageView;
        public TextView statusTv;
       
    }

}
