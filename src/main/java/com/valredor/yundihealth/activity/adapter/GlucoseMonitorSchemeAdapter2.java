/*
 * Binds a list of monitoring-scheme models to list rows. getView inflates or reuses a row, caches
 * its child views in a ViewHolder, and fills in the title, person name, abstract and remark. It
 * then hands the row to statusBtnAndTvShow, which sets the status label, the date lines and the
 * status button for the status code. The add button's visibility depends on the list size and the
 * row's status, and it gets the listener from setProcessClickListener. save sends a changed model
 * to the SDK: on success changeStatusSuccess restyles the given button, and on failure a toast
 * shows the mapped error.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class GlucoseMonitorSchemeAdapter2  extends BaseAdapter
{
    private List<SCMonitorSchemeModel> mList;
    private LayoutInflater mInflater;
    private Context mContext;
	/**
	 * Status codes are kept as strings. The model's numeric status is turned into text for
	 * comparison (2 becomes "2"), and getView parses USING and USED back to int.
	 */
	private final String GLUCOSECONTROLSCHEDULESTATUS_SUBMIT="0";
  	private final String GLUCOSECONTROLSCHEDULESTATUS_USELESS="1";
  	private final String GLUCOSECONTROLSCHEDULESTATUS_USING="2";
  	private final String GLUCOSECONTROLSCHEDULESTATUS_USED="3";
  	/**
  	 * Attached to each row's add button during getView. While it is null, rows get no click
  	 * listener from this adapter.
  	 */
  	private android.view.View.OnClickListener mProcessClickListener;  
    
	/**
	 * Takes effect only as rows are bound, so rows already on screen keep their old listener until
	 * they are redrawn, for example through refreshListView.
	 */
	public void setProcessClickListener(android.view.View.OnClickListener mClickListener){
    	mProcessClickListener = mClickListener;
    }
	
    /**
     * The list is stored as given and the context is kept for resources and toasts. The inflater
     * is looked up once here and reused for every new row.
     */
    public GlucoseMonitorSchemeAdapter2(List<SCMonitorSchemeModel> mList, Context mContext)
    {
        this.mList = mList;
        this.mContext = mContext;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        // A null list counts as zero rows, so the list view draws nothing instead of failing.
        int count = 0;
        if (!(mList == null))
        {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The row position doubles as the id, so an id names a position, not a particular scheme,
        // and it changes when the list is replaced.
        return position;
    }
    
    private void save(SCMonitorSchemeModel scMonitorSchemeModel, Button schedulestatusbtn){
    	
        // Sends the model with the server-only style. The callback is tied to this button, so only
        // that button reflects the server's answer.
        SCSDKOpenAPI.getInstance(mContext).modifyGlucoseControlData(scMonitorSchemeModel, this.changeDoseSchduleStatusResult(schedulestatusbtn), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Builds a callback that captures the button, so the success path restyles the same view that
     * started the change.
     */
    private SCResultInterface changeDoseSchduleStatusResult(final Button schedulestatusbtn)
    {
        return new SCResultInterface()
        {

			@Override
            public <T> void onSuccess(T object, SCSuccess scResultSuccess, SCError scResultError)
            {
                // The SDK passes the result untyped, and changeStatusSuccess treats it as a list
                // of scheme models.
                changeStatusSuccess(schedulestatusbtn, object);
            }

            @Override
            public void onFailure(SCSuccess arg0, SCError scResultError, Throwable arg1)
            {
            	// Uses the application context both for the toast and for turning the SDK error
            	// into a message.
            	Toast t = Toast.makeText(mContext.getApplicationContext(), ErrorOperation.getErrorMessage(scResultError, mContext.getApplicationContext()), Toast.LENGTH_SHORT);
            	t.show();
            }

            // Finish and cancel are ignored, so only success or failure changes anything the user
            // sees.
            @Override
            public void onFinish(SCSuccess scResultSuccess, SCError scResultError)
            {
               
            }

            @Override
            public void onCancle(SCSuccess scResultSuccess, SCError scResultError)
            {
                
            }
        };
    }

    /**
     * Restyles the button from the first returned model only. Status 2 gives the light-blue
     * "using" text with the blue background, and status 3 gives the gray "used" text with the grey
     * background. A null or empty result, or any other status, leaves the button as it was.
     */
    private void changeStatusSuccess(Button schedulestatusbtn,Object object ){
    	if (object != null) {
			@SuppressWarnings("unchecked")
			List<SCMonitorSchemeModel> schemeLst = (List<SCMonitorSchemeModel>) object;
			if (schemeLst != null && schemeLst.size() > 0) {
				// Adding "" turns the status into text (status 2 gives "2"), so statusStr is never
				// null.
				String statusStr = schemeLst.get(0).getStatus() + "";
				if (statusStr!= null && statusStr.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USING)) {
					schedulestatusbtn.setTextColor(mContext
							.getResources()
							.getColor(R.color.theme_base_lightblue));
					schedulestatusbtn.setText(mContext.getResources().getString(
							R.string.doseschedule_status_using));
					schedulestatusbtn
							.setBackgroundResource(R.drawable.button_blue_bg);
				}

				if (statusStr!= null && statusStr.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USED)) {
					schedulestatusbtn.setTextColor(mContext
							.getResources().getColor(R.color.text_gray));
					schedulestatusbtn.setText(mContext.getResources().getString(
							R.string.doseschedule_status_used));
					schedulestatusbtn
							.setBackgroundResource(R.drawable.button_grey_bg);
				}
			}
		}
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (!(mList == null))
        {
            ViewHolder holder;
            // A new row is inflated with a null parent, and its view lookups are cached in a
            // holder stored as the view's tag. A recycled row reads the holder back, which skips
            // the lookups on each bind.
            if (null == convertView)
            {
                convertView = mInflater.inflate(R.layout.activity_myuser_manage_control_schedule_item_style, null);
                holder = new ViewHolder();

                holder.titleTextView = (TextView) convertView.findViewById(R.id.control_schedule_name_textview);
                holder.nameTextView = (TextView) convertView.findViewById(R.id.control_schedule_doctor_textview);
                holder.startTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_start_time_textview);//start
                holder.endTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_end_time_textview);//end
                holder.digestTextView = (TextView) convertView.findViewById(R.id.control_schedule_digest_textview);
                holder.desciptionTextView = (TextView) convertView.findViewById(R.id.control_schedule_comment_textview);
                holder.statusTextView = (TextView) convertView.findViewById(R.id.control_schedule_status_textview);
                holder.statusButton= (Button) convertView.findViewById(R.id.control_schedule_status_switch);// verify state
                holder.addButton = (Button) convertView.findViewById(R.id.control_scheme_add);//add button
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (holder != null){
                SCMonitorSchemeModel glucoseControlModel = mList.get(position);
                if (glucoseControlModel != null){
                	// Null fields become empty strings, so setText never receives null and a
                	// recycled row is always overwritten.
                	String title = glucoseControlModel.getMonitorSchemeName() == null ? "" : glucoseControlModel.getMonitorSchemeName().toString();
                	String name = glucoseControlModel.getPersonName() == null ? "" : glucoseControlModel.getPersonName().toString();
                	String firstTime = glucoseControlModel.getStartDate() == null  ? "" : glucoseControlModel.getStartDate();
                    String lastTime = glucoseControlModel.getEndDate() == null ? "" : glucoseControlModel.getEndDate();
                    String describe = glucoseControlModel.getMonitorSchemeContent() == null ? "" : glucoseControlModel.getMonitorSchemeContent().toString();
                    holder.titleTextView.setText(title);
                    holder.nameTextView.setText(name);
                    holder.digestTextView.setText(Utils.getGlucoseMonitorSchemeAbstract(glucoseControlModel));
                    // Both branches set the remark label followed by the description, so an empty
                    // description shows the label alone.
                    if (describe.isEmpty()){
                    	holder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark)+ describe);
                    }else {
                    	holder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark)+ describe);
                    }
                    // Also writes both date lines, because their text depends on the status.
                    statusBtnAndTvShow(glucoseControlModel, holder.statusTextView, holder.statusButton, holder.startTimeTv, holder.endTimeTv);
                    // Shows the add button when the list is empty, or when it holds exactly one
                    // scheme with status 2 or 3; otherwise it is hidden. For example, a single
                    // scheme with status 1 hides it, and two schemes hide it on both rows. Setting
                    // the visibility on every bind keeps recycled rows from keeping an old state.
                    if (mList.size() == 0)
            			holder.addButton.setVisibility(View.VISIBLE);
					else if (mList.size() == 1
							&& (glucoseControlModel.getStatus() == Integer
									.parseInt(GLUCOSECONTROLSCHEDULESTATUS_USING) || glucoseControlModel
									.getStatus() == Integer
									.parseInt(GLUCOSECONTROLSCHEDULESTATUS_USED)))
            			holder.addButton.setVisibility(View.VISIBLE);
            		else
            			holder.addButton.setVisibility(View.GONE);
                    // The listener is only assigned when one is set. Otherwise a recycled row
                    // keeps whatever listener it had.
                    holder.addButton.setText(R.string.glucose_monitor_scheme_add);
                    if (mProcessClickListener != null) {
                		holder.addButton.setOnClickListener(mProcessClickListener);
                	}
                }
            }
        }
        // With a null list the row is returned exactly as it was passed in.
        return convertView;
    }
    
    /**
     * Maps the status string through Utils.praserScheduleStatusType and switches on 0 to 3. States
     * 0 and 1 show a waiting label and the no-dates text. States 2 and 3 show the label and the
     * start date, and they hide the button after styling it. State 2 shows only the end label,
     * while state 3 adds the formatted end date. Any other value leaves all four views as they
     * were.
     */
    private void statusBtnAndTvShow(SCMonitorSchemeModel medicalSchemeModel, TextView viewStatusTv, Button viewStatusBtn, TextView startTimeTv, TextView endTimeTv){
		String statusString = medicalSchemeModel.getStatus() + "";
		// canVerify stays false in this method, so in states 0 and 1 the status button is hidden.
		boolean canVerify=false;
		int status = Utils.praserScheduleStatusType(statusString);
		switch (status) {
		case 0:// 待提交状态
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_wating_submit);
			startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
			endTimeTv.setText("");
			if (!canVerify) {
				viewStatusBtn.setVisibility(View.GONE);
			}else {
				viewStatusBtn.setVisibility(View.VISIBLE);
				viewStatusBtn.setText(mContext.getResources().getString(R.string.status_submit));
				viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
				viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
				viewStatusBtn.setClickable(true);
			}
			break;
		case 1:// 待审核
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_wating_verify);
			startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
			endTimeTv.setText("");
			if (!canVerify) {
				viewStatusBtn.setVisibility(View.GONE);
			}else {
				viewStatusBtn.setVisibility(View.VISIBLE);
				viewStatusBtn.setText(R.string.status_verify);
				viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
				viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
				viewStatusBtn.setClickable(true);
			}
			break;
		case 2:// 使用中
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_using);
			viewStatusBtn.setVisibility(View.GONE);
			viewStatusBtn.setText(R.string.status_using);
			viewStatusBtn.setTextColor(mContext.getResources().getColor(
					R.color.theme_base_lightblue));
			viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
			viewStatusBtn.setClickable(false);
			// The start line is the time label plus the year-month-day start date, followed by a
			// tab.
			startTimeTv.setText(mContext.getResources().getString(R.string.time)
					+ Utils.getYMDDate(medicalSchemeModel.getStartDate())
					+ "\t");
			endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
			break;
		case 3:// 已使用
			viewStatusTv.setVisibility(View.VISIBLE);
			viewStatusTv.setText(R.string.status_used);
			viewStatusBtn.setVisibility(View.GONE);
			viewStatusBtn.setText(R.string.status_used);
			viewStatusBtn.setTextColor(mContext.getResources().getColor(
					R.color.text_gray));
			viewStatusBtn.setBackgroundResource(R.drawable.button_grey_bg);
			viewStatusBtn.setClickable(false);
			startTimeTv.setText(mContext.getResources().getString(R.string.time)
					+ Utils.getYMDDate(medicalSchemeModel.getStartDate()));
			endTimeTv.setText(mContext.getResources().getString(R.string.end)
					+ Utils.getYMDDate(medicalSchemeModel.getEndDate()));
			break;

		default:
			break;
		}
	}

    /**
     * Replaces the backing list and redraws. Passing null empties the view, because getCount then
     * returns 0.
     */
    public void refreshListView(List<SCMonitorSchemeModel> mList)
    {
        this.mList = mList;
        this.notifyDataSetChanged();
    }


    /**
     * One holder is kept per inflated row as its tag and reused on every bind of that row.
     */
    public static class ViewHolder
    {
        // title
        public TextView titleTextView;

        // name
        public TextView nameTextView;
        // description
        public TextView digestTextView;
        public TextView desciptionTextView;
        public TextView statusTextView;
        public TextView startTimeTv,endTimeTv;
        public Button statusButton;
        public Button addButton;
    }

}
