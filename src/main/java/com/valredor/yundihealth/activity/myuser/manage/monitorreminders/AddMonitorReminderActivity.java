/*
 * Lets the user compose one monitor reminder and send it to the server. The time picker starts at
 * the current time and is mirrored into a text view as HH:mm. A multi-choice dialog turns the
 * checked items into a seven-character string of 0s and 1s. The confirm button in the title bar
 * checks the title and user, builds an SCMonitorReminderModel from these values and posts it. A
 * success code of 3000 returns result 1007 to the caller and closes the screen.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddMonitorReminderActivity extends TitleActivity implements View.OnClickListener{

    private TimePicker mAddMonitorReminderTime;
    private TextView   mAddmonitorReminderTimeTextView;
    private EditText   mTitleTextView;
    private TextView   mTypeTextView;
    /**
     * Labels for the selection dialog, loaded from a string array resource; their positions are
     * the indexes used in flags.
     */
    private String[] mItems;
    private Bundle mBundle;
	/**选择结果的字符串*/
	private String st ="";
    /**
     * Seven-character 0/1 string from the last confirmed dialog, sent as the remind date; it stays
     * empty if the dialog was never confirmed.
     */
    private String remindTypeString = "" ;
    // 用来控制CheckBox的选中状况 
    private boolean[] flags = new boolean[] { false, false, false, false, false, false, false, false };

    @Override
    protected void changeTitleText(){
	displayTitleLayout(3);
	mTopTitleTextView.setText(getResources().getString(R.string.add_new_monitor_remind));
	mTopTitleMenu.setText(R.string.button_confirm);
	// Pressing the title menu runs saveBgToServer.
	mTopTitleMenu.setOnClickListener(addMonitorData());
    }

    @Override
    protected void initWidget(){
	mAddMonitorReminderTime = (TimePicker)this.findViewById(R.id.add_monitor_reminder_time);
	mAddmonitorReminderTimeTextView = (TextView)this.findViewById(R.id.add_monitor_reminder_time_textview);
	mTitleTextView = (EditText)this.findViewById(R.id.add_monitor_reminder_title_content_edittext);
	mTypeTextView = (TextView)this.findViewById(R.id.add_monitor_reminder_type_content_textview);
	mItems = getResources().getStringArray(R.array.mritems);
	
	mTitleTextView.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v){
	    }
	});
	mTypeTextView.setOnClickListener(new View.OnClickListener() {
	    
	    @Override
	    public void onClick(View v){
		selectStatus();
	    }
	});
    }

    @Override
    protected void setContentView(){
	BanTingApplication.getInstance().pushActivity(this);
	setContentView(R.layout.activity_myuser_manage_monitor_reminders_add_monitor_reminder);
	if(getIntent() != null && getIntent().getExtras() != null){
	    mBundle = getIntent().getExtras();
	}
    }

    @Override
    protected void startInvoke(){
	// The picker uses 24-hour mode so the hour shows directly as 00 to 23; the text view, not the
	// picker, is what gets saved.
	mAddMonitorReminderTime.setIs24HourView(true);
	Calendar calendar = Calendar.getInstance();
	int curHour = calendar.get(Calendar.HOUR_OF_DAY);
	int curMin = calendar.get(Calendar.MINUTE);
	mAddMonitorReminderTime.setCurrentHour(curHour);
	mAddMonitorReminderTime.setCurrentMinute(curMin);
	mAddmonitorReminderTimeTextView.setText(String.format("%02d", mAddMonitorReminderTime.getCurrentHour()) + ":"
		+ String.format("%02d", mAddMonitorReminderTime.getCurrentMinute()));
	// The listener is attached only after the initial values are set, which is why the text view
	// was filled explicitly above.
	mAddMonitorReminderTime.setOnTimeChangedListener(onTimeChangedListener());
    }

    private TimePicker.OnTimeChangedListener onTimeChangedListener(){
	return new TimePicker.OnTimeChangedListener() {
	    
	    @Override
	    public void onTimeChanged(TimePicker view, int hourOfDay, int minute){
		// Pads single digits so the format matches the initial %02d text, e.g. hour 9 and minute 5
		// become "09:05".
		String hour, min;
		if(hourOfDay < 10){
		    hour = "0" + String.valueOf(hourOfDay);
		}else{
		    hour = String.valueOf(hourOfDay);
		}

		if(minute < 10){
		    min = "0" + String.valueOf(minute);
		}else{
		    min = String.valueOf(minute);
		}
		mAddmonitorReminderTimeTextView.setText(hour + ":" + min);
	    }
	};
    }
    
	/** 提示窗口，选择状态*/
	private void selectStatus() {
		// Built fresh on each opening, while flags lives on the activity, so every check made in
		// an earlier opening shows again, even one closed with cancel.
		final ArrayList<String> multiChoiceID = new ArrayList<String>();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);//创建对话框
		builder.setTitle(getResources().getString(R.string.medicine_remind_type));//设置对话框标题
		builder.setMultiChoiceItems(mItems, flags, new DialogInterface.OnMultiChoiceClickListener() {//设置多选列表项
			public void onClick(DialogInterface dialog, int whichButton,boolean flag) {
				// Only records the check state; nothing is computed until the positive button is
				// pressed.
				flags[whichButton] = flag; 
				
			}
		});
		builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				String states = "";
				for(int i=0; i < flags.length; i++){
		        	if (flags[i]) {//判断是否选中此项,如果选中,放入多选序号集合
						multiChoiceID.add(String.valueOf(i));
					}
		        	else {//如果此项没有选中,判断多选序号集合中是否在此项序号,如果有将其删除
						multiChoiceID.remove(String.valueOf(i));
					}
				}
				// The label is the checked item names in index order, each followed by a space.
				int numbers = multiChoiceID.size();
				for (int i = 0; i< numbers; i++) {
					states = states +mItems[Integer.parseInt(multiChoiceID.get(i))]+" ";
				}
				List<String> list = new ArrayList<String>();
				
				// Starts from seven zeros and writes "1" at each checked index by removing and
				// re-inserting, so the size stays seven; checking items 0 and 2 gives "1010000".
				for (int i = 0; i < 7; i++) {
					list.add("0");
				}
				
				for (int i = 0; i < multiChoiceID.size(); i++) {
					int index = Integer.parseInt(multiChoiceID.get(i));
					list.remove(index);
					list.add(index, "1");
				}
				// st grows one character at a time, so the equality checks can only match once all
				// seven are appended; they replace the label with the every-day or no-day text.
				for (int i = 0; i < list.size(); i++) {
					st = st + list.get(i);
					if (st.equals("1111111")) {
						states = getResources().getString(R.string.everyday);
					}
					else if(st.equals("0000000")){
						states = getResources().getString(R.string.noneday);
					}
				}
				mTypeTextView.setText(states);
				remindTypeString = st;
				// st is a field, so it must be cleared or the next confirm would append to the old
				// string.
				st = "";
			}
		});
		builder.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

    /**
     * ADD NEW MONITOR REMIND
     */
    private View.OnClickListener addMonitorData(){
	return new View.OnClickListener() {

	    @Override
	    public void onClick(View v){
		saveBgToServer();
	    }
	};

    }

    /**
     * save Monitor Remind model to server
     */
    private void saveBgToServer(){
	// Checks run in order: network, then title, then user; the first failure stops the save.
	if(!Utils.isNetWorkConnected(AddMonitorReminderActivity.this)){
	    Toast.makeText(AddMonitorReminderActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
	    return;
	}

	// The title is trimmed and stripped of emoji both here and when stored, so a title of only
	// spaces or emoji is rejected.
	if(mTitleTextView.getText() == null || TextUtils.isEmpty(Utils.deleteEmoji(mTitleTextView.getText().toString().trim()))){
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.medicine_remind_title_empty), Toast.LENGTH_SHORT).show();
	    return;
	}

	// A missing user or user id ends the save without any message.
	SCUserModel scUserModel = (SCUserModel)mBundle.get("userinfo");
	if(scUserModel == null){
	    return;
	}
	if(scUserModel.getUserId() == null || TextUtils.isEmpty(scUserModel.getUserId())){
	    return;
	}

	// save monitor remind model
	SCMonitorReminderModel scMedicineReminderModel = new SCMonitorReminderModel();

	scMedicineReminderModel.setUserId(scUserModel.getUserId());
	scMedicineReminderModel.setPersonId(scUserModel.getServicePersonId());
	scMedicineReminderModel.setRemindDate(remindTypeString);
	scMedicineReminderModel.setRemindType("2");
	scMedicineReminderModel.setRemindFlag("2");
	scMedicineReminderModel.setRemindTitle(Utils.deleteEmoji(mTitleTextView.getText().toString().trim()));

	// The remind time is the picker's mirrored text in HH:mm form.
	if(mAddmonitorReminderTimeTextView.getText() != null || !TextUtils.isEmpty(mAddmonitorReminderTimeTextView.getText().toString().trim())){
	    String sTime = mAddmonitorReminderTimeTextView.getText().toString().trim();
	    scMedicineReminderModel.setRemindTime(sTime);
	}

	// The progress dialog is dismissed in both onSuccess and onFailure of addMonitorRemindResult.
	showProgressDialog();
	SCSDKOpenAPI.getInstance(this).addMonitorRemind(scMedicineReminderModel, addMonitorRemindResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * add ResultInterface Result
     */
    private SCResultInterface addMonitorRemindResult(){
	return new SCResultInterface() {

	    @Override
	    public <T> void onSuccess(T returnObj, SCSuccess success, SCError error){
		dismissProgressDialog();

		// Only code 3000 counts as added; result 1007 tells MonitorRemindersActivity to reload its
		// list. Any other success code just dismisses the progress dialog and leaves the screen
		// open.
		if(3000 == success.getSuccessCode()){
		    Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT).show();
		    setResult(1007);
		    finish();
		}
	    }

	    @Override
	    public void onFinish(SCSuccess success, SCError error){

	    }

	    @Override
	    public void onFailure(SCSuccess success, SCError error, Throwable throwable){
		dismissProgressDialog();
		String s = ErrorOperation.getErrorMessage(error, AddMonitorReminderActivity.this);
		// 1099 shows the text ErrorOperation builds from the error. 219 has its own string, the
		// same one the list screen shows when its reminder limit is reached. Any other code shows
		// a general add failure.
		if(error.getErrorCode() == 1099){
		    Toast.makeText(AddMonitorReminderActivity.this, s, Toast.LENGTH_SHORT).show();
		}else if(error.getErrorCode() == 219){
		    Toast.makeText(getApplicationContext(), getResources().getString(R.string.error_code_219), Toast.LENGTH_SHORT).show();
		}else{
		    Toast.makeText(getApplicationContext(), getResources().getString(R.string.add_fail), Toast.LENGTH_SHORT).show();
		}

	    }

	    @Override
	    public void onCancle(SCSuccess success, SCError error){

	    }
	};
    }
}
