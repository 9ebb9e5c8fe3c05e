/*
 * Lets the user create a new blood-pressure control scheme or edit an existing one, sends it to
 * the server and reports the outcome back to the screen that opened it. The launch extras set the
 * mode (1 adds, 2 edits) and, when editing, supply the scheme whose values fill the form. A dialog
 * with two number pickers sets the target systolic and diastolic values, which are held in fields.
 * The title's confirm button checks the name and the pair, builds a fresh model and calls the SDK
 * add or modify method. A result handler built with the same mode closes the progress dialog, then
 * either broadcasts a refresh, sets an activity result and finishes, or shows the server's error
 * text.
 */
package com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddOrEditPressureControlSchemeActivity extends TitleActivity implements View.OnClickListener {
    private Bundle mBundle;
    private SCUserModel mSCUserModel;
    /**
     * Scheme passed in for editing, read only in mode 2; its id, user id and status are carried
     * into the modified copy.
     */
    private SCPressureControlModel mScPressureModel;
    /**
     * Model last sent for modification, kept so the success handler can hand it back to the caller
     * in the result intent.
     */
    private SCPressureControlModel mScSavedPressureModel;

    private NumberPicker mSystolicPicker, mDiastolicPicker;
    private TextView mPressure;
    private EditText mContent;
    /**
     * Target pair that gets saved. It starts at 120/80, then comes from the edited scheme or from
     * the picker dialog's confirm button.
     */
    private int mCurrentSystolicValue, mCurrentDiastolicValue;
    /**
     * 1 means add and 2 means edit; any other value from the extras leaves the title text unset
     * and makes the confirm button send nothing.
     */
    private int mMode = 1;
    private View mPressureView;
    /**
     * Picker ranges are 30 to 300 for systolic and 30 to 150 for diastolic, with 120 and 80 as
     * starting values.
     */
    private static final int SYSTOLIC_MAX_VALUE = 300;
    private static final int SYSTOLIC_DEFAULT_VALUE = 120;
    private static final int SYSTOLIC_MIN_VALUE = 30;
    private static final int DIASTOLIC_MAX_VALUE = 150;
    private static final int DIASTOLIC_DEFAULT_VALUE = 80;
    private static final int DIASTOLIC_MIN_VALUE = 30;
    private EditText mNameEditText;
    
    /**
     * Created in startInvoke with the mode and passed to every SDK call made by the confirm
     * button.
     */
    private AddOrEditResultInterface mResultInterface = null;
    private String dataSourceType = "1";
    
    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        
        // The title depends on mMode, so it shows the right text only when setContentView has
        // already read the extras.
        if (mMode == 1){
            mTopTitleTextView.setText(getResources().getString(R.string.pressure_control_scheme_add));
        } else if (mMode == 2){
            mTopTitleTextView.setText(getResources().getString(R.string.pressure_control_scheme_edit));
        }

        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleBack.setOnClickListener(backToPrevious());
        // Confirm in the title bar is the only trigger for saving.
        mTopTitleMenu.setOnClickListener(seaveOnClick());
    }

    @Override
    protected void setContentView() {
        // Turns off automatic activity timing in Umeng analytics so the manual page calls in
        // onResume and onPause do the tracking.
        MobclickAgent.openActivityDurationTrack(false);  
        setContentView(R.layout.activity_myuser_manage_pressure_control_schedule_addoreditor);
        if (getIntent() != null && getIntent().getExtras() != null){
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.get("userinfo") != null){
                mSCUserModel = (SCUserModel) mBundle.get("userinfo");
                // The mode is read only when a user model is present; a missing mode key gives 0
                // from getInt, which matches neither add nor edit.
                mMode = mBundle.getInt("pressure_control_mode");
                if (mMode == 2){
                	// The scheme to edit is loaded only in edit mode; in add mode it stays null.
                	mScPressureModel = (SCPressureControlModel) mBundle.get("pressureControlSchedule");
                }
            }
        }
    }

    @Override
    protected void initWidget() {
        mNameEditText = (EditText)findViewById(R.id.pressure_control_edittext_name);
        
        mPressureView = findViewById(R.id.view_pressure);
        mPressureView.setOnClickListener(this);
        mPressure = (TextView) findViewById(R.id.pressure_control_pressure_textview);
        
        mContent = (EditText) findViewById(R.id.pressure_control_addoreditor_comment_et);
        // Defaults are set first so add mode opens at 120/80; edit mode overwrites them just
        // below.
        mCurrentSystolicValue = SYSTOLIC_DEFAULT_VALUE;
        mCurrentDiastolicValue = DIASTOLIC_DEFAULT_VALUE;
        if (mMode == 2){
        	populateBPView();
        }
    }
    
    /**
     * Fills the form from the scheme being edited. Systolic and diastolic arrive as strings and
     * must parse as decimal integers; for example "135" and "85" set the fields and show "135/85"
     * followed by the unit text.
     */
    private void populateBPView(){
    	if(mScPressureModel != null){
            mCurrentSystolicValue = Integer.parseInt(mScPressureModel.getSystolic());
            mCurrentDiastolicValue = Integer.parseInt(mScPressureModel.getDiastolic());
            
            StringBuffer sb = new StringBuffer();
            sb.append(mCurrentSystolicValue).append("/").append(mCurrentDiastolicValue).append(getString(R.string.pressure_unit));
            mPressure.setText(sb.toString());
            mContent.setText(mScPressureModel.getPressureControlSchemeContent());
            mNameEditText.setText(mScPressureModel.getPressureControlSchemeName());
        }
    }

    @Override
    protected void startInvoke() {
    	// Captures the mode at this point, so the handler reports add or edit results according to
    	// the mode read from the extras.
    	mResultInterface = new AddOrEditResultInterface(mMode);
    }
    
    private View.OnClickListener seaveOnClick(){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                saveBgToServer();
            }
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_pressure:
                selectPressure();
                break;
        }
    }
    
    private void saveBgToServer() {
        if (mPressure.getText() != null) {
        	// Emoji are stripped before the empty check, so a name made only of emoji counts as
        	// empty and blocks the save.
        	String schemeNameString = mNameEditText.getText().toString();
        	schemeNameString = Utils.deleteEmoji(schemeNameString);
        	if((schemeNameString == null) || (schemeNameString.length() == 0)){
        		Toast.makeText(getApplicationContext(), R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT).show();
        		return;
        	}
        	
            // Equal values pass; only a diastolic above the systolic is refused. For example,
            // systolic 85 with diastolic 90 shows a toast and nothing is sent.
            if (mCurrentDiastolicValue > mCurrentSystolicValue) {
                Toast.makeText(getApplicationContext(), R.string.sys_larger_dia, Toast.LENGTH_SHORT).show();
            } else {
                String sysvalue = "" + mCurrentSystolicValue;
                String diavalue = "" + mCurrentDiastolicValue;
                String remark = mContent.getText().toString().trim();
                
                if (mMode == 1){
                    // Adding needs a non-empty user id; without one the method returns with no
                    // request and no message.
                    if ((mSCUserModel != null) && (mSCUserModel.getUserId() != null) && !TextUtils.isEmpty(mSCUserModel.getUserId())){
                    	SCPressureControlModel model = new SCPressureControlModel();
                    	
                    	model.setPressureControlSchemeName(schemeNameString);
                    	model.setUserId(mSCUserModel.getUserId());
                    	model.setPersonId(mSCUserModel.getServicePersonId());
                    	model.setDiastolic(mCurrentDiastolicValue + "");
                    	model.setSystolic(mCurrentSystolicValue + "");
                    	// New schemes start with status "0"; the edit branch instead keeps the
                    	// stored status.
                    	model.setStatus("0");
                    	
                    	// The remark is set only when it is non-empty after trimming, so a blank
                    	// comment never sets the model's content.
                    	if(!Utils.isEmpty(remark)){
                    		model.setPressureControlSchemeContent(remark);
                    	}
                        // The progress dialog is shown just before the call and dismissed by the
                        // result handler on success or failure.
                        showProgressDialog();
                        ValredorAPIImpl.getInstance(AddOrEditPressureControlSchemeActivity.this)
                        .addPressureControlScheme(model, mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                    }
                } else if (mMode == 2){
                    // Editing takes the user id from the stored scheme rather than from the user
                    // model, and sends nothing when that id is empty.
                    if ((mScPressureModel != null) && (mScPressureModel.getUserId() != null) && !TextUtils.isEmpty(mScPressureModel.getUserId())){
                    	SCPressureControlModel model = new SCPressureControlModel();
                    	
                    	model.setPressureControlSchemeId(mScPressureModel.getPressureControlSchemeId());
                    	model.setPressureControlSchemeName(schemeNameString);
                    	model.setUserId(mScPressureModel.getUserId());
                    	model.setDiastolic(mCurrentDiastolicValue + "");
                    	model.setSystolic(mCurrentSystolicValue + "");
                    	model.setStatus(mScPressureModel.getStatus());
                    	
                    	if(!Utils.isEmpty(remark)){
                    		model.setPressureControlSchemeContent(remark);
                    	}
                    	// Saved before the call so the success handler can attach exactly what was
                    	// sent.
                    	mScSavedPressureModel = model;
                        showProgressDialog();
                        ValredorAPIImpl.getInstance(AddOrEditPressureControlSchemeActivity.this)
                        .modifyPressureControlScheme(model.getPressureControlSchemeId(), model, mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                    }
                }
            }
        }
    }

    /**
     * Opens a dialog to choose the target pair. The confirm button copies both picker values into
     * the fields and rewrites the label, so 140 and 90 become "140/90" plus the unit text; cancel
     * leaves the fields untouched.
     */
    private void selectPressure() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(null);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myAccountLayout = inflater.inflate(R.layout.dialog_choose_pressure, null);
        mSystolicPicker = (NumberPicker) myAccountLayout.findViewById(R.id.picker_systolic);
        mDiastolicPicker = (NumberPicker) myAccountLayout.findViewById(R.id.picker_diastolic);

        mSystolicPicker.setMaxValue(SYSTOLIC_MAX_VALUE);
        mSystolicPicker.setMinValue(SYSTOLIC_MIN_VALUE);
        // These defaults are overwritten just before the dialog is shown.
        mSystolicPicker.setValue(SYSTOLIC_DEFAULT_VALUE);

        mDiastolicPicker.setMaxValue(DIASTOLIC_MAX_VALUE);
        mDiastolicPicker.setMinValue(DIASTOLIC_MIN_VALUE);
        mDiastolicPicker.setValue(DIASTOLIC_DEFAULT_VALUE);

        builder.setView(myAccountLayout);
        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCurrentSystolicValue = mSystolicPicker.getValue();
                mCurrentDiastolicValue = mDiastolicPicker.getValue();
                
                StringBuffer buffer = new StringBuffer();

                buffer.append(mCurrentSystolicValue).append("/").append(mCurrentDiastolicValue)
                        .append(getString(R.string.pressure_unit));

                mPressure.setText(buffer.toString());
            }
        }).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // Restores the pair currently held in the fields, so reopening the dialog shows the last
        // chosen or loaded values.
        mSystolicPicker.setValue(mCurrentSystolicValue);
        mDiastolicPicker.setValue(mCurrentDiastolicValue);
        builder.create().show();
    }
	
	/**
	 * Formats epoch milliseconds as year-month-day hours:minutes:seconds, using the default locale
	 * and time zone.
	 */
	private static String getStringDate(Long date) {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	String dateString = formatter.format(date);
	return dateString;
	}
	
	/**
	 * Same formatting as the method above, but it stops at minutes.
	 */
	private static String getYMDHMDate(Long date) {
	SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	String dateString = formatter.format(date);
	return dateString;
	}
    
    private View.OnClickListener backToPrevious(){
        return new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                AddOrEditPressureControlSchemeActivity.this.finish();
            }
        };
    }
    
    /**
     * Converts a minute-precision text timestamp into the seconds form, so a value ending in
     * "08:30" comes back ending in "08:30:00". Text that fails to parse yields an empty string
     * after the stack trace is printed.
     */
    private String getData(String data){
    	String reTime = "";
    	try {  
	        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
	        Date dDate = format.parse(data);  
	        DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
	      	reTime = format2.format(dDate);  
	    } catch (ParseException e) {  
	        e.printStackTrace();  
	    } 
    	return reTime;
    }
   
    @Override
    public void onResume() {
        super.onResume();
        // Page name given to the analytics page tracker; onPause ends the same name so the start
        // and end calls pair up.
        MobclickAgent.onPageStart("添加血压控制方案");  
        MobclickAgent.onResume(AddOrEditPressureControlSchemeActivity.this);     
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加血压控制方案"); 
        MobclickAgent.onPause(AddOrEditPressureControlSchemeActivity.this);
    }
    
    /**
     * Receives the SDK reply for the add or modify call; mOperation holds the activity mode at the
     * time the handler was created.
     */
    private class AddOrEditResultInterface implements SCResultInterface{
        private int mOperation;

        public AddOrEditResultInterface(int operation){
            mOperation = operation;
        }
        
        @Override
        public <T> void onSuccess(T result, SCSuccess traceInformation, SCError error) {
            dismissProgressDialog();
            int code = traceInformation.getSuccessCode();
            // Only success code 3000 closes the screen; any other code just dismisses the progress
            // dialog and leaves the form open.
            if (3000 == code) {
                hiddenKeyboart();
                
                if (mOperation == 1) {
                    // After an add, a broadcast asks listeners to refresh the pressure chart, and
                    // result code 1000 tells the list screen to reload.
                    Intent updateChartIntent = new Intent("com.valredor.broadcast.refreshbpchart");
                	sendBroadcast(updateChartIntent);
                	Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
                	setResult(1000);
           	        AddOrEditPressureControlSchemeActivity.this.finish();
                } else if (mOperation == 2) {
                    // After an edit, result code 10 carries the saved model under the same key the
                    // edit screen was launched with.
                    Intent editControlSchemeIntent = new Intent("com.valredor.broadcast.updatecontrolscheme");
                    sendBroadcast(editControlSchemeIntent);
                	Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                	editControlSchemeIntent.putExtra("pressureControlSchedule", mScSavedPressureModel);
                	setResult(10, editControlSchemeIntent);
                	AddOrEditPressureControlSchemeActivity.this.finish();
                }
            }
        }
        
        @Override
        public void onFinish(SCSuccess traceInformation, SCError error) {

        }
        
        @Override
        public void onFailure(SCSuccess traceInformation, SCError error, Throwable throwable) {
            dismissProgressDialog();
            if(mOperation == 1){
            	// Failures show the SDK's error reason in both modes, and the form stays open so
            	// the user can try again.
            	Toast.makeText(getApplicationContext(), error.getStrErrorReason(), Toast.LENGTH_SHORT).show();
            } else if(mOperation == 2){
            	Toast.makeText(getApplicationContext(), error.getStrErrorReason(), Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancle(SCSuccess traceInformation, SCError error) {

        }
    }
}
