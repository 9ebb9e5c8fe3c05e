/*
 * Binds a list of SCMedicalSchemeModel dose schedules to list rows and drives changes to their
 * status. getView fills each recycled row through a ViewHolder and picks its texts by the string
 * status code, "0" to "3". statusOnClick builds a click handler that, for the codes the parser
 * maps to 0 or 1, asks for confirmation, moves the model's status forward, shows the shared
 * progress dialog and sends the model to the server through save. The callback from
 * changeDoseSchduleStatusResult closes that dialog. On success it broadcasts the user id and
 * restyles the row through statusBtnAndTvShow, and on failure it shows a toast.
 */
package com.valredor.yundihealth.activity.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * Rows are positions in mList. getItem and getItemId both return the position itself rather than
 * the model, so a caller that wants the model reads it from the list by position.
 */
public class DoseScheduleAdapter extends BaseAdapter {

    /**
     * Held by reference and not copied. refreshListView replaces it, and a null list makes
     * getCount report zero rows.
     */
    private List<SCMedicalSchemeModel> mList;
    private Context mContext;
    private LayoutInflater mInflater;//得到一个LayoutInfalter对象用来导入布局
    /**
     * One dialog instance shared by every request this adapter sends. showProgressDialog creates
     * it on first use, and the success and failure callbacks close it.
     */
    protected ProgressDialog progressDialog;

    /**
     * Status codes travel as strings on SCMedicalSchemeModel and are matched with equals. The
     * dialogs in statusOnClick move a schedule forward only from 0 to 1 and from 1 to 2.
     */
    private final String DOSESCHEDULESTATUS_WAITINGSUBMIT   = "0";  //待提交
    private final String DOSESCHEDULESTATUS_WATINGVERIFY    = "1";  //待审核
    private final String DOSESCHEDULESTATUS_USING           = "2";  //执行中
    private final String DOSESCHEDULESTATUS_USED            = "3";  //已完成

    /**
     * The inflater is fetched once here from the given context and reused for every new row that
     * getView inflates.
     */
    public DoseScheduleAdapter(List<SCMedicalSchemeModel> list,Context context) {
        mList = list;
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // The null guard lets the adapter be built or refreshed before any data exists, which
        // shows an empty list.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the SCMedicalSchemeModel; for example, getItem(3) yields
        // the Integer 3.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated. getView
     * stores the holder on the row with setTag and reads it back when the row is reused.
     */
    public static class ViewHolder {
        public TextView titleTextView;
        public TextView nameTextView;
        public TextView starttimeTextView;
        public TextView endtimeTextView;
        public TextView desciptionTextView;
        public TextView statusTextView;
        public ImageView imageView;
    }

    /**
     * Sends the modified model to the server only and passes the reply to a callback that holds
     * this row's views, so those same views are restyled when the answer arrives.
     */
    private void save(SCMedicalSchemeModel medicalSchemeObject,Button button, TextView statusTv, TextView tv1, TextView tv2) {

        SCSDKOpenAPI.getInstance(mContext).modifyMedicalSchemeData(medicalSchemeObject, changeDoseSchduleStatusResult(button, statusTv,tv1,tv2), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Each call makes a fresh callback bound to one row's button and texts. onFinish and onCancle
     * do nothing, so only onSuccess and onFailure close the progress dialog.
     */
    private SCResultInterface changeDoseSchduleStatusResult(final Button button, final TextView statusTv,final TextView tv1,final TextView tv2)
    {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T object, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                changeStatusSuccess(button,statusTv,tv1,tv2,object);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // Turns the SDK error into the text for a short toast and leaves the row's views
                // as they were.
                String errorMessage = ErrorOperation.getResponseMessage(scError, 6);
                Toast.makeText(mContext.getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }



        };
    }

    private <T> void changeStatusSuccess(Button button,TextView statusTv,TextView tv1,TextView tv2, T object) {

        // The SDK delivers the result as a generic object. It is treated as a list of models, and
        // only the first element is used.
        if(object == null)  return;

        List<SCMedicalSchemeModel>  tempList = (List<SCMedicalSchemeModel>) object;

        if(tempList != null && tempList.size() > 0){
            String modifyStatus = tempList.get(0).getStatus();
            String modifyFlag = tempList.get(0).getFlag();
            String userIdStr = tempList.get(0).getUserId();
            SCMedicalSchemeModel mo = tempList.get(0);
            // Broadcasts with the action DosageScheduleReceiver and the returned user id, so any
            // receiver registered for that action can react. The row is then restyled from the
            // returned model, not from mList.
            Intent mIntent = new Intent();
            mIntent.setAction("DosageScheduleReceiver");

            mIntent.putExtra("userId", userIdStr);
            mContext.sendBroadcast(mIntent);
            statusBtnAndTvShow(mo, statusTv, button, tv1, tv2);

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (mList != null) {
            // A new row is inflated and its children are looked up once. A reused row skips both
            // steps and takes the holder from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_myuser_manage_dosage_schedule_item_style, null);
                holder = new ViewHolder();
                /** 得到各个控件的对像 */
                holder.titleTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_name_textview);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_doctor_textview);
                holder.starttimeTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_start_time_textview);
                holder.endtimeTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_end_time_textview);
                holder.desciptionTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_comment_textview);
                holder.statusTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_status_textview);
                holder.imageView = (ImageView) convertView.findViewById(R.id.line_type_imageview);
                convertView.setTag(holder); // 绑定viewHolder对象
            } else {
                holder = (ViewHolder) convertView.getTag(); // 取出viewHolder对象
            }
            if (holder != null) {
                // Every displayed field is set on each call because a recycled row still shows the
                // previous item's values.
                final SCMedicalSchemeModel medicalSchemeModel = (SCMedicalSchemeModel) mList.get(position);
                if (medicalSchemeModel != null) {
                    holder.titleTextView.setText(medicalSchemeModel.getMedicalSchemeName());
                    holder.nameTextView.setText(medicalSchemeModel.getPersonName());

                    // An empty remark clears the text. Otherwise the remark label string from
                    // resources is placed in front of the scheme content.
                    if(Utils.isEmpty(medicalSchemeModel.getMedicalSchemeContent())) {
                        holder.desciptionTextView.setText("");
                    }else{
                        holder.desciptionTextView.setText(mContext.getResources().getString(R.string.doseschedule_remark)+medicalSchemeModel.getMedicalSchemeContent());
                    }

                    // Codes 0 and 1 show the no-dates text with a blank end line. Code 2 shows the
                    // start date, a tab and the end-time label. Code 3 shows both formatted dates.
                    // An empty, null or other code matches no branch, so these three views keep
                    // whatever text the row already had.
                    if(!Utils.isEmpty(medicalSchemeModel.getStatus()) && medicalSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_WAITINGSUBMIT)){
                        holder.statusTextView.setText(convertView.getResources().getText(R.string.status_wating_submit));
                        holder.starttimeTextView.setText(convertView.getResources().getString(R.string.time_start_end_no));
                        holder.endtimeTextView.setText("");
                    }else if(!Utils.isEmpty(medicalSchemeModel.getStatus()) && medicalSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_WATINGVERIFY)){
                        holder.statusTextView.setText(convertView.getResources().getText(R.string.status_wating_verify));
                        holder.starttimeTextView.setText(convertView.getResources().getString(R.string.time_start_end_no));
                        holder.endtimeTextView.setText("");
                    }else if(!Utils.isEmpty(medicalSchemeModel.getStatus()) && medicalSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_USING)){
                        holder.statusTextView.setText(convertView.getResources().getText(R.string.status_wating_using));
                        holder.starttimeTextView.setText(convertView.getResources().getString(R.string.time) +Utils.getYMDDate( medicalSchemeModel.getStartDate())+"\t");
                        holder.endtimeTextView.setText(convertView.getResources().getString(R.string.endtime));
                    }else if(!Utils.isEmpty(medicalSchemeModel.getStatus()) && medicalSchemeModel.getStatus().equals(DOSESCHEDULESTATUS_USED)){
                        holder.statusTextView.setText(convertView.getResources().getText(R.string.status_wating_used));
                        holder.starttimeTextView.setText(convertView.getResources().getString(R.string.time)+Utils.getYMDDate(medicalSchemeModel.getStartDate()));
                        holder.endtimeTextView.setText(convertView.getResources().getString(R.string.end)+Utils.getYMDDate(medicalSchemeModel.getEndDate()));
                    }

                    if(medicalSchemeModel.getStatus() != null){
                    }
                    // The last row gets the end-of-line drawable and every other row gets the
                    // middle segment; in a list of 4, only position 3 uses the end image.
                    if(position == mList.size()-1){
                        holder.imageView.setImageResource(R.drawable.line_view_bule_end_to_activate_bg);
                    }else{
                        holder.imageView.setImageResource(R.drawable.line_view_bule_medium_to_activate_bg);
                    }
                }
            }
        }
        return convertView;
    }

    /**
     * Restyles one row from a returned model, keyed on the int that Utils.praserScheduleStatusType
     * derives from the status string. Unlike getView, it also sets the action button's visibility,
     * text, colour and clickability.
     */
    private void statusBtnAndTvShow(SCMedicalSchemeModel model,TextView statusTv,Button statusButton,TextView tv1,TextView tv2){
        String statusStr = model.getStatus();
        String Verifyflag = model.getFlag();
        int status = Utils.praserScheduleStatusType(statusStr);
        // A flag of "0", or an empty flag, leaves canVerify false. Any other non-empty flag sets
        // it to true.
        boolean canVerify = false;
        if(!Utils.isEmpty(Verifyflag)){
            if(Verifyflag.equals("0"))
                canVerify = false;
            else
                canVerify = true;
        }

        // Cases 0 and 1 show the status text, and they show the submit or verify button only when
        // canVerify holds. Cases 2 and 3 hide the status text and show a button that cannot be
        // clicked: blue for a schedule in use and grey for a finished one. Any other value changes
        // nothing.
        switch (status) {
            case 0:
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.status_wating_submit);
                statusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                tv1.setText(mContext.getResources().getString(R.string.time_start_end_no));
                tv2.setText("");
                if(!canVerify)
                    statusButton.setVisibility(View.GONE);
                else{
                    statusButton.setVisibility(View.VISIBLE);
                    statusButton.setText(mContext.getResources().getString(R.string.status_submit));
                    statusButton.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    statusButton.setBackgroundResource(R.drawable.button_blue_bg);
                    statusButton.setClickable(true);
                }
                break;
            case 1:
                statusTv.setVisibility(View.VISIBLE);
                statusTv.setText(R.string.status_wating_verify);
                statusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                tv1.setText(mContext.getResources().getString(R.string.time_start_end_no));
                tv2.setText("");
                if(!canVerify)
                    statusButton.setVisibility(View.GONE);
                else{
                    statusButton.setVisibility(View.VISIBLE);
                    statusButton.setText(R.string.status_verify);
                    statusButton.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    statusButton.setBackgroundResource(R.drawable.button_blue_bg);
                    statusButton.setClickable(true);
                }
                break;
            case 2:
                statusTv.setVisibility(View.GONE);
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(R.string.status_using);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                statusButton.setBackgroundResource(R.drawable.button_blue_bg);
                statusButton.setClickable(false);
                tv1.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(model.getStartDate())+"\t");
                tv2.setText(mContext.getResources().getString(R.string.endtime));
                break;
            case 3:
                statusTv.setVisibility(View.GONE);
                statusButton.setVisibility(View.VISIBLE);
                statusButton.setText(R.string.status_used);
                statusButton.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                statusButton.setBackgroundResource(R.drawable.button_grey_bg);
                statusButton.setClickable(false);
                tv1.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(model.getStartDate()));
                tv2.setText(mContext.getResources().getString(R.string.end)+Utils.getYMDDate(model.getEndDate()));
                break;
            default:
                break;
        }
    }


    /**
     * Builds the click handler for a row's status button. The button arrives as the clicked view,
     * and the three texts are captured so the save callback can update them.
     */
    private View.OnClickListener statusOnClick(final SCMedicalSchemeModel medicalSchemeModel, final TextView statusTV, final TextView startTimeTV, final TextView endTimeTV){
        return new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                final Button mStatusButton = (Button) v;
                final TextView mStatusTv = statusTV;
                final TextView startTimeTv = startTimeTV;
                final TextView endTimeTv = endTimeTV;
                String statusStr = medicalSchemeModel.getStatus();
                // Codes 3 and 2 only restyle the button as finished or in use and turn off its
                // clicks; no request is sent.
                if(statusStr.equals(DOSESCHEDULESTATUS_USED)){
                    mStatusTv.setVisibility(View.GONE);
                    mStatusButton.setVisibility(View.VISIBLE);
                    mStatusButton.setText(R.string.status_used);
                    mStatusButton.setTextColor(mContext.getResources().getColor(R.color.text_gray));
                    mStatusButton.setBackgroundResource(R.drawable.button_grey_bg);
                    mStatusButton.setClickable(false);
                }else if(statusStr.equals(DOSESCHEDULESTATUS_USING)){
                    mStatusTv.setVisibility(View.GONE);
                    mStatusButton.setVisibility(View.VISIBLE);
                    mStatusButton.setText(R.string.status_using);
                    mStatusButton.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
                    mStatusButton.setBackgroundResource(R.drawable.button_blue_bg);
                    mStatusButton.setClickable(false);
                }else{
                    // Other codes go through the parser. A result of 0 asks to submit and 1 asks
                    // to verify, each behind a confirmation dialog, and cancelling only closes the
                    // dialog.
                    switch (Utils.praserScheduleStatusType(statusStr)) {

                        case 0:

                            new AlertDialog.Builder(mContext)
                                    .setTitle(medicalSchemeModel.getMedicalSchemeName())
                                    .setMessage(mContext.getString(R.string.upload_verify))
                                    .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The status is changed on the model before the
                                            // request, so the save carries the new code. For
                                            // example, confirming on a row at 0 sends the model
                                            // with 1, and on success the row switches to the
                                            // waiting-verify look.
                                            showProgressDialog();
                                            medicalSchemeModel.setStatus(DOSESCHEDULESTATUS_WATINGVERIFY);
                                            save(medicalSchemeModel, mStatusButton, mStatusTv,startTimeTv,endTimeTv);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();

                            break;
                        case 1:
                            new AlertDialog.Builder(mContext)
                                    .setTitle(medicalSchemeModel.getMedicalSchemeName())
                                    .setMessage(mContext.getString(R.string.pass_verify))
                                    .setPositiveButton(R.string.status_verify, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showProgressDialog();
                                            // Verifying moves the code from 1 to 2, which
                                            // statusBtnAndTvShow draws as the blue in-use button
                                            // next to the start date.
                                            medicalSchemeModel.setStatus(DOSESCHEDULESTATUS_USING);
                                            save(medicalSchemeModel, mStatusButton, mStatusTv,startTimeTv,endTimeTv);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    protected void showProgressDialog(String message) {
        // Reuses one ProgressDialog across calls, so repeated requests do not stack dialogs. The
        // dialog stays cancelable, so the user can close it while the request keeps running.
        progressDialog = progressDialog == null ? new ProgressDialog(mContext) : progressDialog;
        progressDialog.setTitle(null);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }

    protected void showProgressDialog() {
        // Supplies the fixed default wait message.
        showProgressDialog("请稍等...");
    }

    /**
     * Dismiss progress dialog
     */
    protected void dismissProgressDialog() {
        // The isShowing check makes this call harmless when the user has already cancelled the
        // dialog or it was never shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Swaps in the new list reference and asks the list view to rebind its visible rows through
     * getView.
     */
    public void refreshListView(List<SCMedicalSchemeModel> list) {
        mList = list;
        notifyDataSetChanged();
    }
}
