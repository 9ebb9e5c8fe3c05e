/*
 * Shows one glucose control scheme from the intent as a list of labelled values plus a comment
 * box, and lets the user move it through its review states. setContentView pulls the
 * SCGlucoseControlModel and the user out of the extras. initWidget binds the views and picks the
 * submit row or the approve row from the model's flag and status. startInvoke then fills the
 * adapter from getGlucoseControlDetailData. Submitting writes status "1" and approving writes "2";
 * each is sent to the server through SCSDKOpenAPI and closes the screen with result code 1000.
 * Forward, reject and edit open other activities, and onActivityResult either reloads the edited
 * model or closes this screen.
 */
package com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseControlSchemeDetailAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.GlucoseControlInformationModel;

import java.util.ArrayList;
import java.util.List;

public class GlucoseControlSchemeDetailActivity extends TitleActivity {

    /**
     * Intent extras kept from setContentView; stays null when the activity was started without
     * extras.
     */
    private Bundle mBundle;
    private ScrollView mSclvGlucoseControlDetailScheme;
    private EditText mHelpview;
    private ListViewForScrollView mLvslvGlucoseControlDetailScheme;
    private GlucoseControlSchemeDetailAdapter mAdapter;
    private EditText mEtGlucoseControlContent;
    /**
     * getGlucoseControlDetailData refills the fields it sets on every call, turning null into an
     * empty string; of these, only mGlucoseControlContent is read outside that method, by the
     * comment box.
     */
    private String mGlucoseControlName, mhbAlc, mPreprandialGlucose, mPreprandialGlucoseMax, mPostprandialGlucose, mPostprandialGlucoseMax, mGlucoseControlContent, mGlucoseControlType, mStartDate, mEndDate, mAverageGlucose, mAverageGlucoseMax, mAverageGlucoseMin, mPostprandialGlucoseMin, mPreprandialGlucoseMin,mStatus;
    private SCGlucoseControlModel mScGlucoseControlModel;
    /**
     * Model flag and status as non-null strings; flag "1" with status "0" or "1" is the only case
     * where action buttons and the edit menu appear.
     */
    private String flag,status;
    private Button mSubmitButton, mApproveButton, mForwardButton, mRejectButton;
    /**
     * Button rows toggled in initWidget; at most one of the two is visible at a time.
     */
    private View mSubmitView, mApproveView;
    private SCUserModel mScUserModel;
    private Button TopTitleMenu;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        if(mScGlucoseControlModel!=null) {
            mTopTitleTextView.setText(getTitleName());
        }
        mTopTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if(mScGlucoseControlModel!=null) {
            // Status is reread from the model here, replacing the value initWidget stored.
            status=mScGlucoseControlModel.getStatus() == null ? "" : mScGlucoseControlModel.getStatus();
            // flag must already have been set by initWidget, since a null flag would throw here.
            // Status "0" or "1" shows the edit label; any other combination blanks the menu text
            // and removes its background.
            if(flag.equals("1") && status.equals("0")) {
                TopTitleMenu.setText(R.string.edit);
            } else if(flag.equals("1") && status.equals("1")) {
                TopTitleMenu.setText(R.string.edit);
            } else {
                TopTitleMenu.setText("");
                TopTitleMenu.setBackgroundResource(0);
            }

        }
    }

    /**
     * 获取显示标题名称
     */
    private String getTitleName() {
        // Trims the name and cuts it to eight characters plus an ellipsis, so "Morning Control
        // Plan" becomes "Morning ..." while a name of up to eight characters passes unchanged; a
        // null name gives an empty title. Requires a non-null mScGlucoseControlModel.
        String titleStr = "";
        if (mScGlucoseControlModel.getGlucoseControlName() != null) {
            titleStr = mScGlucoseControlModel.getGlucoseControlName().trim();
            if (titleStr.length() > 8) {
                titleStr = titleStr.substring(0, 8) + "...";
            }
        }
        return titleStr;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 returns from the edit screen and 11 from forward or reject; resultCode is not
        // checked in either case.
        switch (requestCode) {
            case 10:
                if (data != null) {
                    // The edit screen hands back the updated model under the same key used in the
                    // bundle that started it.
                    mScGlucoseControlModel = (SCGlucoseControlModel) data.getExtras().getSerializable("glucoseControlSchedule");
                    // This call must come before the next line, because it is what reloads
                    // mGlucoseControlContent from the new model.
                    mAdapter.refreshListView(getGlucoseControlDetailData());
                    mEtGlucoseControlContent.setText(mGlucoseControlContent);
                    mTopTitleTextView.setText(getTitleName());
                }
                break;
            case 11:
                // Any return from forward or reject passes 1000 up to the caller and closes this
                // screen, the same code used after a successful status change.
                setResult(1000);
                finish();
		default:
			break;
        }
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myuser_manage_glucose_control_schedule_detail);
        //第一步取intent对象
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // Model and user are read only when the model extra is present; otherwise
            // mScGlucoseControlModel stays null.
            if (mBundle != null && mBundle.get("glucoseControlSchedule") != null) {
                mScGlucoseControlModel = (SCGlucoseControlModel) mBundle.get("glucoseControlSchedule");
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
    }

    @Override
    protected void initWidget() throws Exception {
        TopTitleMenu = (Button)findViewById(R.id.activity_title_layout_btn_menu);
        // Giving this helper view focus keeps the initial focus off the comment field.
        mHelpview = (EditText)findViewById(R.id.help_sclv);
        mHelpview.setFocusable(true);
        mHelpview.setFocusableInTouchMode(true);
        mHelpview.requestFocus();
        mSclvGlucoseControlDetailScheme = (ScrollView) findViewById(R.id.glucose_control_detail_sclv);
        mLvslvGlucoseControlDetailScheme = (ListViewForScrollView) findViewById(R.id.glucose_control_detail_lvfsv);
        mEtGlucoseControlContent = (EditText) findViewById(R.id.glucose_control_detail_comment_et);
        mEtGlucoseControlContent.setTextColor(getResources().getColor(R.color.font_black_content));
        mLvslvGlucoseControlDetailScheme.setFocusable(false);
        // Starts the scroll view at its top.
        mSclvGlucoseControlDetailScheme.smoothScrollTo(0, 0);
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
        // Assumes the model extra was present. Null flag and status become empty strings, so the
        // checks below fall through to the branch that hides both rows.
        flag = mScGlucoseControlModel.getFlag() == null ? "" : mScGlucoseControlModel.getFlag();
        status = mScGlucoseControlModel.getStatus() == null ? "" : mScGlucoseControlModel.getStatus().toString();
        // Flag "1" with status "0" shows only the submit row, and with status "1" only the approve
        // row. These match what submitScheme and approveScheme write: "0" moves to "1", and "1"
        // moves to "2".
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

    @Override
    protected void startInvoke() throws Exception {
        try {
            // The adapter call also sets mGlucoseControlContent, which the comment box reads on
            // the following line; any exception is printed and not rethrown.
            mAdapter = new GlucoseControlSchemeDetailAdapter(getGlucoseControlDetailData(), this);
            mLvslvGlucoseControlDetailScheme.setAdapter(mAdapter);
            mEtGlucoseControlContent.setText(mGlucoseControlContent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取血糖控制方案详情信息
     */
    private List<GlucoseControlInformationModel> getGlucoseControlDetailData() {
        // Returns six rows in fixed order: name with no unit, HbA1c in percent, then preprandial,
        // preprandial max, postprandial and postprandial max in mmol/L. With no model the list is
        // empty and the cached fields keep their previous values.
        List<GlucoseControlInformationModel> list = new ArrayList<>();

        if (mScGlucoseControlModel != null) {
            mGlucoseControlName = mScGlucoseControlModel.getGlucoseControlName() == null ? "" : mScGlucoseControlModel.getGlucoseControlName();
            mhbAlc = mScGlucoseControlModel.getHbAlc() == null ? "" : mScGlucoseControlModel.getHbAlc();
            mPreprandialGlucose = mScGlucoseControlModel.getPreprandialGlucose() == null ? "" : mScGlucoseControlModel.getPreprandialGlucose();
            mPreprandialGlucoseMax = mScGlucoseControlModel.getPreprandialGlucoseMax() == null ? "" : mScGlucoseControlModel.getPreprandialGlucoseMax();
            mPostprandialGlucose = mScGlucoseControlModel.getPostprandialGlucose() == null ? "" : mScGlucoseControlModel.getPostprandialGlucose();
            mPostprandialGlucoseMax = mScGlucoseControlModel.getPostprandialGlucoseMax() == null ? "" : mScGlucoseControlModel.getPostprandialGlucoseMax();
            // Content is not a row; it is cached here for the comment box.
            mGlucoseControlContent = mScGlucoseControlModel.getGlucoseControlContent() == null ? "" : mScGlucoseControlModel.getGlucoseControlContent();

            GlucoseControlInformationModel nameInfo = new GlucoseControlInformationModel();
            nameInfo.setTitle(getResources().getString(R.string.glucose_control_name));
            nameInfo.setValue(mGlucoseControlName);
            nameInfo.setUnit("");
            list.add(nameInfo);

            GlucoseControlInformationModel hbAlcInfo = new GlucoseControlInformationModel();
            hbAlcInfo.setTitle(getResources().getString(R.string.glucose_control_hbalc));
            hbAlcInfo.setValue(mhbAlc);
            hbAlcInfo.setUnit("%");
            list.add(hbAlcInfo);

            GlucoseControlInformationModel preprandialInfo = new GlucoseControlInformationModel();
            preprandialInfo.setTitle(getResources().getString(R.string.glucose_control_preprandial_glucose));
            preprandialInfo.setValue(mPreprandialGlucose);
            preprandialInfo.setUnit("mmol/L");
            list.add(preprandialInfo);

            GlucoseControlInformationModel preprandialMaxInfo = new GlucoseControlInformationModel();
            preprandialMaxInfo.setTitle(getResources().getString(R.string.glucose_control_preprandial_glucosemax));
            preprandialMaxInfo.setValue(mPreprandialGlucoseMax);
            preprandialMaxInfo.setUnit("mmol/L");
            list.add(preprandialMaxInfo);

            GlucoseControlInformationModel postprandialInfo = new GlucoseControlInformationModel();
            postprandialInfo.setTitle(getResources().getString(R.string.glucose_control_postprandial_glucose));
            postprandialInfo.setValue(mPostprandialGlucose);
            postprandialInfo.setUnit("mmol/L");
            list.add(postprandialInfo);

            GlucoseControlInformationModel postprandialMaxInfo = new GlucoseControlInformationModel();
            postprandialMaxInfo.setTitle(getResources().getString(R.string.glucose_control_postprandial_glucose_max));
            postprandialMaxInfo.setValue(mPostprandialGlucoseMax);
            postprandialMaxInfo.setUnit("mmol/L");
            list.add(postprandialMaxInfo);
        }
        return list;
    }


    /**
     * Shared callback for submit and approve. The new status is written into the model before the
     * request, so after a failure the model keeps that status while the screen stays open.
     */
    private SCResultInterface changeDoseSchduleStatusResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();

                Toast.makeText(GlucoseControlSchemeDetailActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                // 1000 tells the caller the scheme changed, the same code sent after forward or
                // reject.
                setResult(1000);
                finish();
                finish();
            }

            @SuppressWarnings("unused")
			@Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // Turns the SDK error into display text; 6 is passed as given.
                String errorMsg = ErrorOperation.getResponseMessage(scError, 6);
                Toast.makeText(GlucoseControlSchemeDetailActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }

        };
    }

    private void submitScheme() {
        // Confirmation dialog titled with the scheme name; nothing changes unless the positive
        // button is pressed.
        AlertDialog.Builder dialog = new AlertDialog.Builder(GlucoseControlSchemeDetailActivity.this).setTitle(mScGlucoseControlModel.getGlucoseControlName()).setMessage(getString(R.string.upload_verify));
        dialog.setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog();
                // The status is changed on the in-memory model, and the whole model is then sent
                // to the server only.
                mScGlucoseControlModel.setStatus("1");

                SCSDKOpenAPI.getInstance(GlucoseControlSchemeDetailActivity.this).modifyGlucoseControlData(mScGlucoseControlModel, changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);

                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    private void approveScheme() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(GlucoseControlSchemeDetailActivity.this).setTitle(mScGlucoseControlModel.getGlucoseControlName()).setMessage(getString(R.string.pass_verify));
        dialog.setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgressDialog();
                // Approval writes status "2", for which initWidget shows no action row.
                mScGlucoseControlModel.setStatus("2");

                SCSDKOpenAPI.getInstance(GlucoseControlSchemeDetailActivity.this).modifyGlucoseControlData(mScGlucoseControlModel, changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);

                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        if (v == mSubmitButton) {
            submitScheme();
        } else if (v == mApproveButton) {
            approveScheme();
        } else if (v == mForwardButton) {
            Bundle bundle = new Bundle();
            // The id string must parse as an int; a null or non-numeric id throws
            // NumberFormatException before the screen opens.
            bundle.putInt("scheme_id", Integer.parseInt(mScGlucoseControlModel.getGlucoseControlId()));
            bundle.putInt("scheme_type", 5);
            bundle.putString("scheme_name", mScGlucoseControlModel.getGlucoseControlName());
            // Request code 11 makes onActivityResult close this screen once the forward screen
            // returns.
            openActivityForResult(SchemeForwardActivity.class, bundle, 11);
        } else if (v == mRejectButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("scheme_id", Integer.parseInt(mScGlucoseControlModel.getGlucoseControlId()));
            bundle.putInt("scheme_type", 5);
            bundle.putString("scheme_name", mScGlucoseControlModel.getGlucoseControlName());
            openActivityForResult(SchemeRejectActivity.class, bundle, 11);
		} else if(v==TopTitleMenu) {
			Bundle bundle = new Bundle();
			// Mode 2, together with the current model and user, opens the add-or-edit screen on
			// this scheme; request 10 brings the edited model back through onActivityResult.
			bundle.putInt("glucose_control_mode", 2);
			bundle.putSerializable("userinfo", mScUserModel);
			bundle.putSerializable("glucoseControlSchedule", mScGlucoseControlModel);
			Intent intent = new Intent(this, AddOrEditGlucoseControlSchemeActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 10);
        }
    }
}
