/*
 * Provides a screen for adding a new blood pressure reading or editing an existing one, chosen by
 * the "bp_mode" intent extra: 1 means add for the passed user model, 2 means edit the passed
 * pressure model. The time-status spinner, the pressure and pulse picker dialogs and the date-time
 * dialog each write into shared fields that hold the current values. The confirm button runs
 * saveBgToServer, which validates those fields, builds an SCPressureModel and sends it to the
 * SDK's add or modify call. AddOrEditResultInterface, created in startInvoke and null until then,
 * handles the reply: on success it broadcasts a refresh, sets a result code and finishes.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog.OnDateTimeSetListener;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyUserBPAddOrEditRecordActivity extends TitleActivity implements OnClickListener {

	private Bundle mBundle;
	
	private SCUserModel mSCUserModel;
	
	private View mMeasureTimeView;
	
	private View mPressureView;
	
	private View mPulseView;
	
	private TextView mTime;
	
	private TextView mPressure;
	
	private TextView mPulse;
	
	private EditText mContent;
	
	private NumberPicker mSystolicPicker;
	
	private NumberPicker mDiastolicPicker;
	
	private NumberPicker mPulsePicker;
	
	private SCPressureModel mScPressureModel;
	
	/**
	 * 1 selects add mode and 2 selects edit mode; it stays 1 only when the intent carries no
	 * extras, because a missing "bp_mode" key reads as 0.
	 */
	private int mMode = 1;
	
	private Spinner mTimeStatusSpinner;
	
	/**
	 * Holds the time-status code sent to the server, not the spinner position: position 3 maps to
	 * code 8, and every other position maps to the same number.
	 */
	private int mStatus;
	
	private int mCurrentSystolicValue;

	private int mCurrentDiastolicValue;

	/**
	 * Stores a picker index, not beats per minute. Index 0 means no pulse, and index i means i +
	 * PULSE_MIN_VALUE - 1 bpm, so 41 means 70.
	 */
	private int mCurrentPulse;

	/**
	 * Measure time in the form sent to the server. It is kept apart from the minute-precision text
	 * shown in mTime.
	 */
	private String mMeasureTime;

	private AddOrEditResultInterface mResultInterface = null;

	private static final int PULSE_MAX_VALUE = 180;

	private static final int PULSE_DEFAULT_VALUE = 70;

	private static final int PULSE_MIN_VALUE = 30;

	private static final int SYSTOLIC_MAX_VALUE = 300;

	private static final int SYSTOLIC_DEFAULT_VALUE = 120;

	private static final int SYSTOLIC_MIN_VALUE = 30;

	private static final int DIASTOLIC_MAX_VALUE = 200;

	private static final int DIASTOLIC_DEFAULT_VALUE = 80;

	private static final int DIASTOLIC_MIN_VALUE = 30;

	/**
	 * Data source value written into every record this screen saves.
	 */
	private String dataSourceType = "1";

	@Override
	protected void changeTitleText() {
		// The title depends on mMode, so setContentView must have read the extras before this
		// runs.
		displayTitleLayout(3);
		if (mMode == 1) {
			mTopTitleTextView.setText(getResources().getString(R.string.add_bp));
		} else if (mMode == 2) {
			mTopTitleTextView.setText(getResources().getString(R.string.edit_bp));
		}
		mTopTitleMenu.setText(R.string.button_confirm);
		mTopTitleBack.setOnClickListener(backToPrevious());
		mTopTitleMenu.setOnClickListener(seaveOnClick());
	}

	@Override
	protected void setContentView() {
		// Turns off automatic activity duration tracking, so the onPageStart and onPageEnd calls
		// in onResume and onPause record this screen instead.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_myuser_manage_healthprofile_add_edit_bp);
		if (getIntent() != null && getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
			if (mBundle != null) {
				// If extras exist but lack this key, getInt returns 0, and neither model is
				// loaded. Title setup then leaves the title text unset and saving does nothing.
				mMode = mBundle.getInt("bp_mode");
				if (mMode == 1) {
					mSCUserModel = (SCUserModel) mBundle.get("userinfo");
				} else if (mMode == 2) {
					mScPressureModel = (SCPressureModel) mBundle.get("pressuremodel");
				}
			}
		}
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void initWidget() {
		mMeasureTimeView = findViewById(R.id.view_time);
		mPressureView = findViewById(R.id.view_pressure);
		mPulseView = findViewById(R.id.view_pulse);
		mTimeStatusSpinner = (Spinner) findViewById(R.id.spinner_time_status);
		ArrayAdapter<String> timeStatusadapter = new ArrayAdapter<String>(this, R.layout.time_status_spinner,
				getResources().getStringArray(R.array.pressurestausitems));
		mTimeStatusSpinner.setAdapter(timeStatusadapter);
		// Time status 8 is shown at spinner position 3
		mStatus = Utils.getCurrentPressureStatus();
		if (mStatus == 8) {
			mStatus = 3;
		}
		// Sets the spinner to its position. Setting the selection can also fire onItemSelected,
		// which turns position 3 back into code 8.
		mTimeStatusSpinner.setSelection(mStatus);
		mTimeStatusSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 3) {
					mStatus = 8;
				} else {
					mStatus = position;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		
		mMeasureTimeView.setOnClickListener(this);
		mPressureView.setOnClickListener(this);
		mPulseView.setOnClickListener(this);

		mTime = (TextView) findViewById(R.id.health_record_add_bg_assess_time_textview);
		mPressure = (TextView) findViewById(R.id.health_record_add_bg_assess_status_textview);
		mPulse = (TextView) findViewById(R.id.health_record_add_bp_pulse_textview);
		mContent = (EditText) findViewById(R.id.health_record_add_bg_assess_content_edittext);
		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String currentTime = format.format(date);
		if (currentTime != null && !TextUtils.isEmpty(currentTime)) {
			mTime.setText(currentTime);
		}
		// Starts the stored time at the current time. Its format comes from Utils, while the
		// displayed text above comes from the local minute-precision pattern.
		mMeasureTime = Utils.getCurrentTime();
		// These defaults, 120/80 with pulse 70, are what gets saved if the user never opens the
		// pickers.
		mCurrentSystolicValue = SYSTOLIC_DEFAULT_VALUE;
		mCurrentDiastolicValue = DIASTOLIC_DEFAULT_VALUE;
		// Converts the default 70 bpm to a picker index: 70 - 30 + 1 = 41.
		mCurrentPulse = PULSE_DEFAULT_VALUE - PULSE_MIN_VALUE + 1;
		if (mMode == 2) {
			populateBPView();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void populateBPView() {
		if (null != mScPressureModel) {
			// The time status, systolic and diastolic values go through Integer.parseInt, so the
			// stored model must hold numeric strings for them.
			int currentSelection = Integer.parseInt(mScPressureModel.getTimeStatus());
			if (currentSelection == 8) {
				currentSelection = 3;
			}
			mTimeStatusSpinner.setSelection(currentSelection);
			mTime.setText(Utils.getYMDHMDate(mScPressureModel.getMeasureTime()));
			mMeasureTime = mScPressureModel.getMeasureTime();
			mCurrentSystolicValue = Integer.parseInt(mScPressureModel.getSystolic());
			mCurrentDiastolicValue = Integer.parseInt(mScPressureModel.getDiastolic());
			StringBuffer buffer = new StringBuffer();
			buffer.append(mCurrentSystolicValue).append("/").append(mCurrentDiastolicValue)
					.append(getString(R.string.pressure_unit));
			mPressure.setText(buffer.toString());
			mContent.setText(mScPressureModel.getRemark());
			// A null, empty or "0" pulse is treated as no pulse (index 0). For example, "72"
			// becomes index 72 - 30 + 1 = 43, and the display adds 29 back to show 72.
			if (mScPressureModel.getPluse() != null && !mScPressureModel.getPluse().isEmpty()
					&& !mScPressureModel.getPluse().equals("0")) {
				mCurrentPulse = Integer.parseInt(mScPressureModel.getPluse()) - PULSE_MIN_VALUE + 1;
			} else {
				mCurrentPulse = 0;
			}
			if (mCurrentPulse == 0) {
				mPulse.setText("无");
			} else {
				mPulse.setText(mCurrentPulse + PULSE_MIN_VALUE - 1 + getResources().getString(R.string.pulse_unit));
			}
		}
	}

	@Override
	protected void startInvoke() {
		// Records the mode at creation, so the callback's behaviour follows the mode in force when
		// startInvoke runs.
		mResultInterface = new AddOrEditResultInterface(mMode);
	}

	private OnClickListener seaveOnClick() {
		return new OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		case R.id.view_time:
			showDialog();
			break;
		case R.id.view_pulse:
			selectPulse();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in order: network first, then systolic must be strictly greater than diastolic
	 * (120/80 passes, 80/80 and 70/80 are rejected), and only then is the request built.
	 */
	private void saveBgToServer() {
		if (!Utils.isNetWorkConnected(MyUserBPAddOrEditRecordActivity.this)) {
			Toast.makeText(MyUserBPAddOrEditRecordActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT)
					.show();
		} else if (mCurrentSystolicValue <= mCurrentDiastolicValue) {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.sys_larger_dia),
					Toast.LENGTH_SHORT).show();
		} else if (mPressure.getText() != null && mTime.getText() != null) {
			String systolic = "" + mCurrentSystolicValue;
			String diastolic = "" + mCurrentDiastolicValue;
			String remark = mContent.getText().toString().trim();

			// Add mode needs a non-empty user id from the passed user model. Otherwise the tap
			// silently does nothing and no progress dialog is shown.
			if (mMode == 1) {
				if (mSCUserModel != null && mSCUserModel.getUserId() != null
						&& !TextUtils.isEmpty(mSCUserModel.getUserId())) {
					SCPressureModel scPressureModel = new SCPressureModel();
					scPressureModel.setUserId(mSCUserModel.getUserId());
					scPressureModel.setDiastolic(diastolic);
					scPressureModel.setSystolic(systolic);
					// Index 0 means the user chose no pulse, so the pulse field is left unset.
					// Otherwise the index is converted back to bpm, for example 43 + 30 - 1 = 72.
					if (mCurrentPulse > 0) {
						String pulseAdd = "" + (mCurrentPulse + PULSE_MIN_VALUE - 1);
						scPressureModel.setPluse(pulseAdd);
					}
					scPressureModel.setMeasureTime(mMeasureTime);
					scPressureModel.setDatasource(dataSourceType);
					scPressureModel.setTimeStatus("" + mStatus);
					// An empty remark is left unset rather than sent as an empty string.
					if (!Utils.isEmpty(remark)) {
						scPressureModel.setRemark(remark);
					}
					showProgressDialog();
					SCSDKOpenAPI.getInstance(MyUserBPAddOrEditRecordActivity.this).addPressureData(scPressureModel, mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
				}
			} else if (mMode == 2) {
				// Edit mode copies the pressure id and user id from the loaded record, so the
				// modify call targets that same record.
				if (mScPressureModel != null 
						&& mScPressureModel.getUserId() != null
						&& !TextUtils.isEmpty(mScPressureModel.getUserId())) {
					SCPressureModel scPressureModel = new SCPressureModel();
					scPressureModel.setPressureId(mScPressureModel.getPressureId());
					scPressureModel.setUserId(mScPressureModel.getUserId());
					scPressureModel.setDiastolic(diastolic);
					scPressureModel.setSystolic(systolic);
					if (mCurrentPulse > 0) {
						String pulseEdit = "" + (mCurrentPulse + PULSE_MIN_VALUE - 1);
						scPressureModel.setPluse(pulseEdit);
					}
					scPressureModel.setMeasureTime(mMeasureTime);
					scPressureModel.setDatasource(dataSourceType);
					scPressureModel.setTimeStatus("" + mStatus);
					if (!Utils.isEmpty(remark)) {
						scPressureModel.setRemark(remark);
					}
					showProgressDialog();
					SCSDKOpenAPI.getInstance(MyUserBPAddOrEditRecordActivity.this).modifyPressureData(scPressureModel, mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
				}
			}
		}
	}

	private class AddOrEditResultInterface implements SCResultInterface {
		private int mOperation;
		public AddOrEditResultInterface(int operation) {
			this.mOperation = operation;
		}
		
		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
			// The progress dialog is dismissed before checking the code. A success reply whose
			// code is not 3000 therefore just closes the dialog and keeps the screen open.
			dismissProgressDialog();
			if (3000 == scInformation.getSuccessCode()) {
				hiddenKeyboart();
				if (this.mOperation == 1) {
					// The add path broadcasts a chart refresh and returns result code 1011. The
					// edit path broadcasts an update and returns 1012, so the caller can tell the
					// two outcomes apart.
					Intent intent = new Intent("com.valredor.broadcast.refreshbpchart");
					sendBroadcast(intent);
					Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
					setResult(1011);
					finish();
				} else if (this.mOperation == 2) {
					Intent intent = new Intent("com.valredor.broadcast.updatebp");
					sendBroadcast(intent);
					Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
					setResult(1012);
					finish();
				}
			}
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {
		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			// Both modes show the same message, built by ErrorOperation from the SDK error, and
			// leave the screen open so the user can retry.
			dismissProgressDialog();
			if (this.mOperation == 1) {
				Toast.makeText(getApplicationContext(),
						ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			} else if (this.mOperation == 2) {
				Toast.makeText(getApplicationContext(),
						ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
			
		}
	}

	private void selectPressure() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.dialog_choose_pressure, null);
		// The dialog view is inflated again on every open, so the picker fields always refer to
		// the pickers in the most recently shown dialog.
		mSystolicPicker = (NumberPicker) view.findViewById(R.id.picker_systolic);
		mDiastolicPicker = (NumberPicker) view.findViewById(R.id.picker_diastolic);
		
		// Allowed ranges are 30 to 300 for systolic and 30 to 200 for diastolic. Max is set before
		// min, and the defaults are applied before the current values.
		mSystolicPicker.setMaxValue(SYSTOLIC_MAX_VALUE);
		mSystolicPicker.setMinValue(SYSTOLIC_MIN_VALUE);
		mSystolicPicker.setValue(SYSTOLIC_DEFAULT_VALUE);
		
		mDiastolicPicker.setMaxValue(DIASTOLIC_MAX_VALUE);
		mDiastolicPicker.setMinValue(DIASTOLIC_MIN_VALUE);
		mDiastolicPicker.setValue(DIASTOLIC_DEFAULT_VALUE);
		
		builder.setView(view);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				// Only confirm copies the picker values into the fields. Cancel leaves the
				// previous values and the displayed text unchanged.
				mCurrentSystolicValue = mSystolicPicker.getValue();
				mCurrentDiastolicValue = mDiastolicPicker.getValue();
				StringBuffer buffer = new StringBuffer();
				buffer.append(mCurrentSystolicValue).append("/").append(mCurrentDiastolicValue)
						.append(getString(R.string.pressure_unit));
				mPressure.setText(buffer.toString());
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		// Re-seeds the pickers with the last chosen or loaded values, so reopening the dialog
		// shows what will be saved.
		mSystolicPicker.setValue(mCurrentSystolicValue);
		mDiastolicPicker.setValue(mCurrentDiastolicValue);
		builder.create().show();
	}

	private void selectPulse() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.dialog_choose_pulse, null);
		mPulsePicker = (NumberPicker) view.findViewById(R.id.picker_pulse);
		// Index 0 means no pulse; index i stands for pulse i + PULSE_MIN_VALUE - 1
		String[] choseValues = new String[PULSE_MAX_VALUE - PULSE_MIN_VALUE + 2];
		// The array has 180 - 30 + 2 = 152 entries. Entry 0 shows the same "no pulse" text used
		// elsewhere, and entry 151 shows 151 + 29 = 180.
		choseValues[0] = "无";
		for (int i = 1; i <= PULSE_MAX_VALUE - PULSE_MIN_VALUE + 1; i++) {
			choseValues[i] = String.valueOf(i + PULSE_MIN_VALUE - 1);
		}
		// Displayed values must be set while the range still matches the array length. Here min
		// and max are set to 0 and 151 so each index has a label.
		mPulsePicker.setDisplayedValues(choseValues);
		mPulsePicker.setMinValue(0);
		mPulsePicker.setMaxValue(choseValues.length - 1);
		mPulsePicker.setValue(PULSE_DEFAULT_VALUE + 1);
		
		builder.setView(view);
		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				// The picker index is stored as is, which keeps the same encoding that
				// saveBgToServer and populateBPView use.
				mCurrentPulse = mPulsePicker.getValue();
				if (mCurrentPulse == 0) {
					mPulse.setText("无");
				} else {
					mPulse.setText(mCurrentPulse + PULSE_MIN_VALUE - 1 + getResources().getString(R.string.pulse_unit));
				}
			}
		}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface arg0, int arg1) {
				
			}
		});
		
		// Overrides the earlier setValue, so the dialog opens on the current selection, or on
		// index 41 (70 bpm) for a new record.
		mPulsePicker.setValue(mCurrentPulse);
		builder.create().show();
	}

	private void showDialog() {
		// The dialog always starts at the current time, not at the time already chosen or loaded.
		DateTimePickerDialog dialog = new DateTimePickerDialog(MyUserBPAddOrEditRecordActivity.this,
				System.currentTimeMillis());
		dialog.setOnDateTimeSetListener(new OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				// Both strings come from the same millisecond value, so the shown minute and the
				// stored time with seconds stay consistent.
				mTime.setText(getYMDHMDate(date));
				mMeasureTime = getStringDate(date);
			}
		});
		dialog.show();
	}

	@SuppressLint("SimpleDateFormat")
	private static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}

	@SuppressLint("SimpleDateFormat")
	private static String getYMDHMDate(Long date) {
		// Same as getStringDate but without seconds, matching the text shown in mTime.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString = formatter.format(date);
		return dateString;
	}

	private OnClickListener backToPrevious() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		};
	}

	@SuppressLint("SimpleDateFormat")
	private String getData(String data) {
		Date dDate = null;
		String reTime = "";
		try {
			DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			dDate = format.parse(data);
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
        // The page name must match the one passed to onPageEnd in onPause so the analytics library
        // pairs the start and end of this screen.
        MobclickAgent.onPageStart("添加血压数据"); 
        MobclickAgent.onResume(MyUserBPAddOrEditRecordActivity.this);
	}

	@Override
	public void onPause() {
		super.onPause();
        MobclickAgent.onPageEnd("添加血压数据"); 
        MobclickAgent.onPause(MyUserBPAddOrEditRecordActivity.this);
	}

}
