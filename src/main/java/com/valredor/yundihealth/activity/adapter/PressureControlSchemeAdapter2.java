/*
 * Binds a list of pressure-control schemes to list rows, reusing each inflated row through a
 * ViewHolder kept in the view's tag. getView fills in the name, person, summary and remark text,
 * then hands the status and time views to statusBtnAndTvShow, which styles them by the status
 * code. It shows the add button only when the list holds a single scheme that is in use or ended,
 * and attaches the listener given to setProcessClickListener. save sends a model to the SDK's
 * server-only modify call; the callback shows a toast on failure and restyles a button from the
 * returned status on success.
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
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

public class PressureControlSchemeAdapter2 extends BaseAdapter 
{
  /**
   * May be null; getCount then reports 0 and getView returns convertView unchanged. The adapter
   * keeps the caller's list reference, and refreshListView replaces it.
   */
  private List<SCPressureControlModel> mList;

  private LayoutInflater mInflater;

  private Context mContext;

  /**
   * One listener shared by every row's add button; it stays null until setProcessClickListener is
   * called.
   */
  private View.OnClickListener mProcessClickListener;

  /**
   * Status codes, compared case-insensitively with SCPressureControlModel.getStatus(); "2" and "3"
   * control both the add button and the restyling after a save.
   */
  private final String GLUCOSECONTROLSCHEDULESTATUS_SUBMIT               = "0"; // 待提交
  private final String GLUCOSECONTROLSCHEDULESTATUS_USELESS              = "1"; // 待审核
  private final String GLUCOSECONTROLSCHEDULESTATUS_USING                = "2"; // 正在使用中
  private final String GLUCOSECONTROLSCHEDULESTATUS_USED                 = "3"; // 使用结束
  
  /**
   * Only rows bound after this call get the listener, so set it before the list is drawn or call
   * notifyDataSetChanged afterwards.
   */
  public void setProcessClickListener(View.OnClickListener mClickListener)
  {
    mProcessClickListener = mClickListener;
  }


  public PressureControlSchemeAdapter2(List<SCPressureControlModel> list, Context context)
  {
    this.mList = list;
    this.mContext = context;
    mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
  }

  @Override
  public int getCount()
  {
    if(mList != null){
      return mList.size();
    }
    
    return 0;
  }

  @Override
  public Object getItem(int position)
  {
    // No bounds or null check; a position outside the list makes List.get throw
    // IndexOutOfBoundsException.
    return mList.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    // The id is just the position, so a row's id changes when the list is replaced.
    return position;
  }

  /**
   * The SERVERONLY style sends the modification to the server; the result is delivered to the
   * callback built for btnStatus, which updates that button.
   */
  private void save(SCPressureControlModel model, Button btnStatus)
  {
    SCSDKOpenAPI.getInstance(mContext).modifyGlucoseControlData(model, changeDoseSchduleStatusResult(btnStatus), SCEnum.STYLE_GETDATA.SERVERONLY);
  }

  /**
   * Failure shows a short toast with the message ErrorOperation builds from scError, using the
   * application context. Success forwards the response to changeStatusSuccess. Finish and cancel
   * do nothing.
   */
  private SCResultInterface changeDoseSchduleStatusResult(final Button button)
  {
    return new SCResultInterface()
    {
      @Override
      public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable)
      {
        Toast.makeText(mContext.getApplicationContext(), ErrorOperation.getErrorMessage(scError, mContext.getApplicationContext()), Toast.LENGTH_SHORT)
            .show();
      }

      @Override
      public <T> void onSuccess(T response, SCSuccess scSuccess, SCError scError)
      {
        // 修改数据库成功,根据返回值修改当前的按钮显示
        changeStatusSuccess(button, response);
      }

      @Override
      public void onFinish(SCSuccess scSuccess, SCError scError)
      {
      }

      @Override
      public void onCancle(SCSuccess scInformation, SCError scError)
      {
      }

    };
  }

  /**
   * The response is cast unchecked to a list of models, and only the first element's status is
   * read. For example, [{status "3"}] turns the button grey with the "used" text. Any status other
   * than "2" or "3", or an empty list, leaves the button as it was.
   */
  private <T> void changeStatusSuccess(Button button, T response)
  {
    if (null != response)
    {
      List<SCPressureControlModel> glucoseControlModel = (List<SCPressureControlModel>) response;
      if (glucoseControlModel != null && glucoseControlModel.size() > 0)
      {
        String status = glucoseControlModel.get(0).getStatus();
        if (status != null && status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USING))
        {
          button.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
          button.setText(mContext.getResources().getString(R.string.doseschedule_status_using));
          button.setBackgroundResource(R.drawable.button_blue_bg);
        }
        if (status != null && status.equalsIgnoreCase(GLUCOSECONTROLSCHEDULESTATUS_USED))
        {
          button.setTextColor(mContext.getResources().getColor(R.color.text_gray));
          button.setText(mContext.getResources().getString(R.string.doseschedule_status_used));
          button.setBackgroundResource(R.drawable.button_grey_bg);
        }
      }

    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder viewHolder = null;
    if (mList != null)
    {
      if (convertView == null)
      {
        // Inflates without a parent, then caches every child view in a new ViewHolder stored as
        // the tag, so recycled rows skip findViewById.
        convertView = mInflater.inflate(R.layout.activity_myuser_manage_control_schedule_item_style, null);

        viewHolder = new ViewHolder();
        viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.control_schedule_name_textview);
        viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.control_schedule_doctor_textview);
        viewHolder.startTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_start_time_textview);
        viewHolder.endTimeTv = (TextView) convertView.findViewById(R.id.control_schedule_end_time_textview);
        viewHolder.digestTextView = (TextView) convertView.findViewById(R.id.control_schedule_digest_textview);
        viewHolder.desciptionTextView = (TextView) convertView.findViewById(R.id.control_schedule_comment_textview);
        viewHolder.statusTextView = (TextView) convertView.findViewById(R.id.control_schedule_status_textview);
        viewHolder.statusButton = (Button) convertView.findViewById(R.id.control_schedule_status_switch);
        
        viewHolder.addButton = (Button) convertView.findViewById(R.id.control_scheme_add);

        convertView.setTag(viewHolder);
      }
      else
      {
        // A recycled row reuses the holder from its tag, so each view it keeps shows whatever it
        // was last set to unless this pass overwrites it.
        viewHolder = (ViewHolder) convertView.getTag();
      }

      if (viewHolder != null)
      {
        SCPressureControlModel glucoseControlModel = mList.get(position);
        if (glucoseControlModel != null)
        {
          // Null fields become "" so setText never receives null; the scheme name and content are
          // also passed through toString().
          String title = glucoseControlModel.getPressureControlSchemeName() == null ? "" : glucoseControlModel.getPressureControlSchemeName().toString();
          String doctorName = glucoseControlModel.getPersonName() == null ? "" : glucoseControlModel.getPersonName().toString();
          String startTime = glucoseControlModel.getStartDate() == null ? "" : glucoseControlModel.getStartDate();
          String endTime = glucoseControlModel.getEndDate() == null ? "" :  glucoseControlModel.getEndDate();
          String digest = glucoseControlModel.getPressureControlSchemeContent() == null ? "" : glucoseControlModel.getPressureControlSchemeContent().toString();
                    
          viewHolder.titleTextView.setText(title);
          viewHolder.nameTextView.setText(doctorName);
          // The summary comes from Utils built from the whole model; the local digest is used only
          // for the remark line below.
          viewHolder.digestTextView.setText(Utils.getPressureControlSchemeAbstract(glucoseControlModel)); //方案摘要
          // Both branches set the remark label followed by the content, so empty content shows the
          // label alone.
          if (digest.isEmpty())
          {
            viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + ""+digest);
          }
          else
          {
            viewHolder.desciptionTextView.setText(mContext.getResources().getString(R.string.remark) + ""+digest);
          }

          // 判断状态 颜色 按钮是否可以按
          statusBtnAndTvShow(glucoseControlModel, viewHolder.statusTextView,viewHolder.statusButton,viewHolder.startTimeTv,viewHolder.endTimeTv);
          
          // 只有一个方案且已在使用中或已结束时才显示“添加”按钮
          viewHolder.addButton.setText(R.string.pressure_control_scheme_add);
          // Example: a one-item list whose status is "2" shows the add button; with two items,
          // every row hides it whatever their status.
          if((mList.size() == 0) || ((mList.size()==1) && 
               (GLUCOSECONTROLSCHEDULESTATUS_USING.equalsIgnoreCase(glucoseControlModel.getStatus())
                ||GLUCOSECONTROLSCHEDULESTATUS_USED.equalsIgnoreCase(glucoseControlModel.getStatus())))){
            viewHolder.addButton.setVisibility(View.VISIBLE);
          }else{
            viewHolder.addButton.setVisibility(View.GONE);
          }

          // With a null listener the button keeps any listener from an earlier binding of the
          // recycled row.
          if (mProcessClickListener != null)
          {
            viewHolder.addButton.setOnClickListener(mProcessClickListener);
          }

        }
      }
    }

    return convertView;
  }
  
  /**
   * Sets the status label, the status button and the start/end time text from the status code.
   * Values other than 0–3 match no case and leave all four views as a recycled row last had them.
   */
  private void statusBtnAndTvShow(SCPressureControlModel medicalSchemeModel,TextView viewStatusTv,Button viewStatusBtn,TextView startTimeTv,TextView endTimeTv){
      // 根据状态显示文字、颜色和按钮
      String statusString = medicalSchemeModel.getStatus();
      
      // Utils turns the status string into the int the switch matches on.
      int controltype = Utils.praserScheduleStatusType(statusString);
      // Starts false and is not changed in this method, so cases 0 and 1 take the branch that
      // hides the status button.
      boolean canVerify = false; 
      switch (controltype ) {
      //待提交
      case 0:
    	  viewStatusTv.setVisibility(View.VISIBLE);
    	  viewStatusTv.setText(R.string.status_wating_submit);
    	  viewStatusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
    	  // Not yet submitted, so no dates are shown: the start view gets the "no time" text and
    	  // the end view is cleared.
    	  startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
    	  endTimeTv.setText("");
    	  if (!canVerify)
          {
           
            viewStatusBtn.setVisibility(View.GONE);

          }
          else
          {
            viewStatusBtn.setVisibility(View.VISIBLE);
            viewStatusBtn.setText(mContext.getResources().getString(R.string.status_submit));
            viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
            viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
            viewStatusBtn.setClickable(true);
          }
        
    	  break;
      //待审核
      case 1:
    	  viewStatusTv.setVisibility(View.VISIBLE);
    	  viewStatusTv.setText(R.string.status_wating_verify);
    	  viewStatusTv.setTextColor(mContext.getResources().getColor(R.color.text_gray));
    	  startTimeTv.setText(mContext.getResources().getString(R.string.time_start_end_no));
    	  endTimeTv.setText("");
    	  if (!canVerify)
          {
           
            viewStatusBtn.setVisibility(View.GONE);

          }
          else
          {
            viewStatusBtn.setVisibility(View.VISIBLE);
            viewStatusBtn.setText(R.string.status_verify);
            viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
            viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
            viewStatusBtn.setClickable(true);
          }
        	  break;
        //使用中
      case 2:viewStatusTv.setVisibility(View.VISIBLE);
  	  		 viewStatusTv.setText(R.string.status_using);
          	 viewStatusBtn.setVisibility(View.GONE);
	    	 viewStatusBtn.setText(R.string.status_using);
	    	 viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.theme_base_lightblue));
	         viewStatusBtn.setBackgroundResource(R.drawable.button_blue_bg);
	  		
	  		 viewStatusBtn.setClickable(false);
	  		 startTimeTv.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(medicalSchemeModel.getStartDate())+"\t");
	  		 endTimeTv.setText(mContext.getResources().getString(R.string.endtime));
	  		
        	  break;
      //使用结束
      case 3:
    	  viewStatusTv.setVisibility(View.VISIBLE);
    	  viewStatusTv.setText(R.string.status_used);
    	  
    	  viewStatusBtn.setVisibility(View.GONE);
    	  viewStatusBtn.setText(R.string.status_used);
    	  viewStatusBtn.setTextColor(mContext.getResources().getColor(R.color.text_gray));
    	  viewStatusBtn.setBackgroundResource(R.drawable.button_grey_bg);
          
    	  viewStatusBtn.setClickable(false);
	  		
    	  // An ended scheme shows both dates, each after its own label.
    	  startTimeTv.setText(mContext.getResources().getString(R.string.time)+Utils.getYMDDate(medicalSchemeModel.getStartDate()));
    	  endTimeTv.setText(mContext.getResources().getString(R.string.end)+Utils.getYMDDate(medicalSchemeModel.getEndDate()));
    	 
    	  
    	  break;
	}
  }

  /**
   * Swaps in the new list and redraws; null is accepted and shows an empty list.
   */
  public void refreshListView(List<SCPressureControlModel> newList)
  {
    mList = newList;
    notifyDataSetChanged();
  }

  /**
   * Caches the row's child views so they are looked up only once per inflated row.
   */
  public static class ViewHolder
  {
    public TextView titleTextView;

    public TextView nameTextView;

    public TextView startTimeTv;

    public TextView endTimeTv;

    public TextView digestTextView;

    public TextView desciptionTextView;

    public TextView statusTextView;

    public Button statusButton;
    
    public Button addButton;
  }
}
