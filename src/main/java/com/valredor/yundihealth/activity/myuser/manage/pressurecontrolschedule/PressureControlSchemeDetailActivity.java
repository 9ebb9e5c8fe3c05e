/*
 * Shows one blood-pressure control scheme: its name, target systolic/diastolic pair and content
 * text. Depending on the scheme's flag and status, it offers a submit or an approve step, or
 * forward and reject screens. setContentView pulls the scheme and user models from the launching
 * Intent. initWidget derives flag and status from the scheme and picks which button bar is
 * visible. changeTitleText and populateBPView render the model's fields. Submit and approve
 * rewrite the model's status and send it to the server. A successful result, or any return from
 * forward/reject, ends this screen with result code 1000.
 */
package com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PressureControlSchemeDetailActivity extends TitleActivity implements
		OnClickListener {

	// 血压的默认值
	private static final int SYSTOLIC_DEFAULT_VALUE = 120;
	private static final int DIASTOLIC_DEFAULT_VALUE = 70;

	// 血压的最大、最小值
	private final static int SYSTOLIC_MAX_VALUE = 300;
	private final static int SYSTOLIC_MIN_VALUE = 30;

	private final static int DIASTOLIC_MAX_VALUE = 150;
	private final static int DIASTOLIC_MIN_VALUE = 30;

	private NumberPicker mSystolicPicker;
	private NumberPicker mDiastolicPicker;
	private View mSubmitView;
	private View mApproveView;
	private Button mSubmitButton;
	private Button mApproveButton;
	private Button mForwardButton;
	private Button mRejectButton;

	private Button TopTitleMenu;
	private View mPressureView;
	private TextView mPressure;
	private EditText mContent;
	/**
	 * Last values shown in mPressure, set from the model in populateBPView or from the pickers
	 * when the dialog is confirmed.
	 */
	private int mCurrentDiastolicValue;
	private int mCurrentSystolicValue;
	private Bundle mBundle;
	private SCPressureControlModel mScPressureModel;
	private SCUserModel mSCUserModel;
	private EditText mNameEditText;
	private String dataSourceType = "1";
	/**
	 * Written in initWidget and read again in changeTitleText; both are normalised so that null
	 * becomes "".
	 */
	private String status;
	private String flag;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);

		if (mScPressureModel != null) {
			mTopTitleTextView.setText(mScPressureModel
					.getPressureControlSchemeName());
		} else {
			mTopTitleTextView.setText(R.string.monitor_scheme);
		}

		mTopTitleBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Relies on flag having been set by initWidget; otherwise flag.equals would throw on a
		// null flag.
		if (mScPressureModel != null) {
			status = mScPressureModel.getStatus() == null ? ""
					: mScPressureModel.getStatus();
			// An edit label appears only when flag is "1" and status is "0" or "1"; in every other
			// case the menu button is blanked and its background cleared, so it shows nothing.
			if (flag.equals("1") && status.equals("0")) {
				TopTitleMenu.setText(R.string.edit);

			} else if (flag.equals("1") && status.equals("1")) {
				TopTitleMenu.setText(R.string.edit);
			} else {
				TopTitleMenu.setText("");
				TopTitleMenu.setBackgroundResource(0);
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 10 comes from the edit screen and carries the updated model under the same key
		// used at launch. Both the title and the pressure views are refreshed from it.
		if (requestCode == 10 && data != null) {
			mScPressureModel = (SCPressureControlModel) data.getExtras()
					.getSerializable("pressureControlSchedule");
			mTopTitleTextView.setText(mScPressureModel
					.getPressureControlSchemeName());
			populateBPView();
		} else if (requestCode == 11) {
			setResult(1000);
			finish();
		}
	}

	@Override
	protected void setContentView() {
		// Turns off Umeng's automatic activity timing, so that the manual onPageStart/onPageEnd
		// calls in onResume/onPause do the page tracking.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_myuser_manage_pressure_control_schedule_detail);
		// Both extras may be absent. In that case mScPressureModel stays null, which initWidget
		// dereferences directly.
		if (getIntent() != null && getIntent().getExtras() != null) {
			this.mBundle = this.getIntent().getExtras();
			if (this.mBundle != null) {
				mSCUserModel = (SCUserModel) mBundle.get("userinfo");
				mScPressureModel = (SCPressureControlModel) this.mBundle
						.get("pressureControlSchedule");
			}
		}
	}

	@Override
	protected void initWidget() {
		TopTitleMenu = (Button) findViewById(R.id.activity_title_layout_btn_menu);
		mNameEditText = (EditText) findViewById(R.id.pressure_control_edittext_name);
		mPressureView = findViewById(R.id.view_pressure);
		mPressure = (TextView) findViewById(R.id.pressure_control_pressure_textview);
		mContent = (EditText) findViewById(R.id.pressure_control_addoreditor_comment_et);
		mCurrentSystolicValue = SYSTOLIC_DEFAULT_VALUE;
		mCurrentDiastolicValue = DIASTOLIC_DEFAULT_VALUE;

		mSubmitView = findViewById(R.id.view_submit);
		mApproveView = findViewById(R.id.view_approve);
		mSubmitButton = (Button) findViewById(R.id.status_submit);
		mApproveButton = (Button) findViewById(R.id.status_approve);
		mForwardButton = (Button) findViewById(R.id.status_forward);
		mRejectButton = (Button) findViewById(R.id.status_reject);

		mSubmitButton.setOnClickListener(this);
		mApproveButton.setOnClickListener(this);
		mForwardButton.setOnClickListener(this);
		mRejectButton.setOnClickListener(this);

		// A null flag or status is replaced by "", so the string comparisons below cannot throw
		// and simply fall through to the last branch.
		flag = mScPressureModel.getFlag() == null ? "" : mScPressureModel
				.getFlag();
		status = mScPressureModel.getStatus() == null ? ""
				: mScPressureModel.getStatus().toString();

		// Flag "1" with status "0" shows the submit bar. Flag "1" with status "1" shows the
		// approve/forward/reject bar. Any other combination hides both bars.
		if (flag.equals("1") && status.equals("0")) {

			mSubmitView.setVisibility(View.VISIBLE);
			mApproveView.setVisibility(View.GONE);
		} else if (flag.equals("1") && status.equals("1")) {

			mApproveView.setVisibility(View.VISIBLE);
			mSubmitView.setVisibility(View.GONE);
		} else {
			mSubmitView.setVisibility(View.GONE);
			mApproveView.setVisibility(View.GONE);
		}

	}

	private void populateBPView() {
		if (mScPressureModel != null) {
			// The model stores pressures as strings, so they must parse as integers. A null or
			// non-numeric value throws NumberFormatException here.
			mCurrentSystolicValue = Integer.parseInt(mScPressureModel
					.getSystolic());
			mCurrentDiastolicValue = Integer.parseInt(mScPressureModel
					.getDiastolic());
			mNameEditText.setText(mScPressureModel
					.getPressureControlSchemeName());
			// Builds the display text, for example systolic "135" and diastolic "85" give "135/85"
			// followed by the pressure_unit string.
			StringBuffer buffer = new StringBuffer();
			buffer.append(mCurrentSystolicValue).append("/")
					.append(mCurrentDiastolicValue)
					.append(getString(R.string.pressure_unit));
			mPressure.setText(buffer.toString());
			mContent.setText(mScPressureModel.getPressureControlSchemeContent());
		}
	}

	@Override
	protected void startInvoke() {
		// The only screen fill at start; it reuses the same rendering as the return path from the
		// edit screen.
		populateBPView();
	}

	/**
	 * Opens a dialog with two NumberPickers and writes the confirmed pair back to the current
	 * values and mPressure. The pickers are stored in fields so the confirm listener can read them
	 * later.
	 */
	private void selectPressure() {
		AlertDialog.Builder builder = new AlertDialog.Builder((this));
		builder.setTitle(null);
		// 加载View
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_choose_pressure, null);

		// view中控件初始化
		mSystolicPicker = (NumberPicker) view
				.findViewById(R.id.picker_systolic);
		mDiastolicPicker = (NumberPicker) view
				.findViewById(R.id.picker_diastolic);

		// setMaxValue, setMinValue 设置上下左右字符最大值和最小值
		// setValue 选中的字符
		mSystolicPicker.setMaxValue(SYSTOLIC_MAX_VALUE);
		mSystolicPicker.setMinValue(SYSTOLIC_MIN_VALUE);
		mSystolicPicker.setValue(SYSTOLIC_DEFAULT_VALUE);

		mDiastolicPicker.setMaxValue(DIASTOLIC_MAX_VALUE);
		mDiastolicPicker.setMinValue(DIASTOLIC_MIN_VALUE);
		mDiastolicPicker.setValue(DIASTOLIC_DEFAULT_VALUE);

		builder.setView(view);
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button copies the pickers back; cancel leaves the
						// current values and text unchanged.
						mCurrentSystolicValue = mSystolicPicker.getValue();
						mCurrentDiastolicValue = mDiastolicPicker.getValue();
						StringBuffer buffer = new StringBuffer();
						buffer.append(mCurrentSystolicValue).append("/")
								.append(mCurrentDiastolicValue)
								.append(getString(R.string.pressure_unit));
						mPressure.setText(buffer.toString());

					}

				}).setNegativeButton(R.string.cancel,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}

				});
		// 显示当前的血压值
		mSystolicPicker.setValue(mCurrentSystolicValue);
		mDiastolicPicker.setValue(mCurrentDiastolicValue);
		builder.create().show(); // 显示dialog
	}

	/**
	 * Formats epoch milliseconds with second precision in the device's default time zone; the Long
	 * is unboxed, so a null argument throws.
	 */
	private static String getStringDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateString = formatter.format(date);
		return dateString;
	}

	/**
	 * Same as getStringDate but with minute precision.
	 */
	private static String getYMDHMDate(Long date) {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String dateString = formatter.format(date);
		return dateString;
	}

	private OnClickListener backToPrevious() {
		return new OnClickListener() {

			@Override
			public void onClick(View v) {
				PressureControlSchemeDetailActivity.this.finish();
			}
		};
	}

	/**
	 * Re-formats a minute-precision timestamp string to second precision, adding ":00" as the
	 * seconds. If parsing fails, it returns "".
	 */
	private String getData(String data) {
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

	/**
	 * Shared callback for both submit and approve. On success it closes with result 1000 so the
	 * caller can refresh. On failure it shows a message from ErrorOperation with code 6 and leaves
	 * the screen open.
	 */
	private SCResultInterface changeDoseSchduleStatusResult() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation,
					SCError scError) {
				dismissProgressDialog();

				Toast.makeText(PressureControlSchemeDetailActivity.this,
						getString(R.string.modify_success), Toast.LENGTH_SHORT)
						.show();
				setResult(1000);
				finish();
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError,
					Throwable throwable) {
				dismissProgressDialog();

				String errorMsg = ErrorOperation.getResponseMessage(scError, 6);
				Toast.makeText(PressureControlSchemeDetailActivity.this,
						errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};
	}

	/**
	 * Asks for confirmation and only then marks the scheme as submitted. It sends the whole model
	 * under its own id, with data fetched from the server only.
	 */
	private void submitScheme() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PressureControlSchemeDetailActivity.this);
		builder.setTitle(mScPressureModel.getPressureControlSchemeName())
				.setMessage(getString(R.string.upload_verify))
				.setPositiveButton(R.string.status_submit,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog();
								// The local model is changed before the request is sent, so the
								// new status is already on mScPressureModel while the call runs.
								mScPressureModel.setStatus("1"); // 已提交

								ValredorAPIImpl
										.getInstance(
												PressureControlSchemeDetailActivity.this)
										.modifyPressureControlScheme(
												mScPressureModel
														.getPressureControlSchemeId(),
												mScPressureModel,
												changeDoseSchduleStatusResult(),
												SCEnum.STYLE_GETDATA.SERVERONLY);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	/**
	 * Mirrors submitScheme but moves the scheme to status "2". It is reachable only from the
	 * approve bar, which appears when status is "1".
	 */
	private void approveScheme() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				PressureControlSchemeDetailActivity.this);
		builder.setTitle(mScPressureModel.getPressureControlSchemeName())
				.setMessage(getString(R.string.pass_verify))
				.setPositiveButton(R.string.status_submit,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showProgressDialog();
								mScPressureModel.setStatus("2"); // 已批准

								ValredorAPIImpl
										.getInstance(
												PressureControlSchemeDetailActivity.this)
										.modifyPressureControlScheme(
												mScPressureModel
														.getPressureControlSchemeId(),
												mScPressureModel,
												changeDoseSchduleStatusResult(),
												SCEnum.STYLE_GETDATA.SERVERONLY);
								dialog.dismiss();
							}
						})
				.setNegativeButton(R.string.button_cancel,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).show();
	}

	@Override
	public void onClick(View v) {
		// Dispatches by comparing the clicked view with the stored button fields, so each button
		// must have been looked up in initWidget before clicks arrive.
		if (v == mSubmitButton) {
			submitScheme();
		} else if (v == mApproveButton) {
			approveScheme();
		} else if (v == mForwardButton) {
			Bundle bundle = new Bundle();
			// Forward and reject send the scheme id as an int, so an id that does not parse
			// throws. Type 4 is the code passed for this kind of scheme.
			bundle.putInt("scheme_id", Integer.parseInt(mScPressureModel.getPressureControlSchemeId()));
			bundle.putInt("scheme_type", 4);
			bundle.putString("scheme_name", mScPressureModel.getPressureControlSchemeName());
			openActivityForResult(SchemeForwardActivity.class, bundle, 11);
		} else if (v == mRejectButton) {
			Bundle bundle = new Bundle();
			bundle.putInt("scheme_id", Integer.parseInt(mScPressureModel.getPressureControlSchemeId()));
			bundle.putInt("scheme_type", 4);
			bundle.putString("scheme_name", mScPressureModel.getPressureControlSchemeName());
			openActivityForResult(SchemeRejectActivity.class, bundle, 11);
		} else if (v == TopTitleMenu) {
			// Opens the edit screen in mode 2 with the current user and scheme. The result returns
			// as request 10 and is handled in onActivityResult.
			Bundle bundle = new Bundle();
			bundle.putInt("pressure_control_mode", 2);
			bundle.putSerializable("userinfo", mSCUserModel);
			bundle.putSerializable("pressureControlSchedule", mScPressureModel);
			Intent intent = new Intent(this, AddOrEditPressureControlSchemeActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);
		}

	}

	/**
	 * Callback for add (1) or modify (2) requests. Each operation sends its own broadcast action
	 * before closing, so listening screens can refresh.
	 */
	private class AddOrEditResultInterface implements SCResultInterface {
		private int mOperation;// 1: 添加, 2: 修改

		public AddOrEditResultInterface(int mOperation) {
			this.mOperation = mOperation;
		}

		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {

			dismissProgressDialog();
			// Only success code 3000 triggers the keyboard hide, broadcast, toast and finish. Any
			// other success code just dismisses the progress dialog and leaves the screen open.
			if (3000 == scInformation.getSuccessCode()) {
				hiddenKeyboart();
				if (mOperation == 1) {
					Intent intent = new Intent("com.valredor.broadcast.refreshbpchart");
					sendBroadcast(intent);
					Toast.makeText(getApplicationContext(),
							R.string.add_success, Toast.LENGTH_SHORT).show();
					finish();
				} else if (mOperation == 2) {
					Intent intent = new Intent("com.valredor.broadcast.updatebp");
					sendBroadcast(intent);
					Toast.makeText(getApplicationContext(),
							R.string.modify_success, Toast.LENGTH_SHORT)
							.show();
					finish();
				}

			}

		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError error, Throwable throwable) {

			// Both operations show the same error text from ErrorOperation; mOperation does not
			// change the message.
			dismissProgressDialog();
			if (mOperation == 1) {
				Toast.makeText(
						getApplicationContext(),
						ErrorOperation.getErrorMessage(error,
								getApplicationContext()), Toast.LENGTH_SHORT)
						.show();

			} else if (mOperation == 2) {
				Toast.makeText(
						getApplicationContext(),
						ErrorOperation.getErrorMessage(error,
								getApplicationContext()), Toast.LENGTH_SHORT)
						.show();
			}

		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start and end use the same page name in onResume and onPause, so Umeng can pair
		// them into one visit.
		MobclickAgent.onPageStart("血压控制方案详情"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("血压控制方案详情");
		MobclickAgent.onPause(this);
	}

}
