/*
 * Builds the screen for creating or editing a glucose control plan and sends the result to the
 * server. The launch extras pick the mode: mode 2 loads an existing plan, and any other mode
 * starts from built-in defaults. The plan is shown as six tappable rows, and each tap opens
 * GlucoseControlSchemeModifyActivity for one field. The returned model replaces the working copy,
 * and the rows are rebuilt from it. On confirm, the cached field strings are range-checked, the
 * comment text is copied in, and an add or modify request goes out. An inner callback then closes
 * the screen with a result code.
 */
package com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseControlSchemeDetailAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.GlucoseControlInformationModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 控糖目标新建、编辑Activity
 */
public class AddOrEditGlucoseControlSchemeActivity extends TitleActivity
{
    
    /**
     * Holds the launch extras at first, and is later replaced by the extras returned from the
     * field editor.
     */
    private Bundle mBundle;
    
    /**
     * User the plan belongs to; in add mode its id becomes the plan's user id.
     */
    private SCUserModel mScUserModel;
    
    /**
     * Staff record from Utils.getStaffInfo; in add mode it supplies the plan's person id and name.
     */
    private SCStaffModel mScStaffModel;
    
    private ListViewForScrollView mGlucoseControlAddoreditorLvfsv;
    
    private EditText mGlucoseControlAddoreditorCommentEt;
    
    private ScrollView mGlucoseControlAddoreditorSclv;
    
    /**
     * An EditText that only exists to take the initial focus in initWidget.
     */
    private EditText helpSclv;
    
    // 保存的控糖计划信息
    private SCGlucoseControlModel mScSavedGlucoseControlModel = new SCGlucoseControlModel();
    
    /**
     * Starting model: defaults in add mode or the passed-in plan in edit mode. setContentView
     * makes the saved model point at this same object, so early edits to either one change both.
     */
    private SCGlucoseControlModel mScGlucoseControlModel = new SCGlucoseControlModel();
    
    /**
     * Built in initWidget with the current mode, so success and failure handling match the request
     * that was sent.
     */
    private AddOrEditResultInterface mResultInterface = null;
    
    private GlucoseControlSchemeDetailAdapter mAdapter;
    
    /**
     * 1 means add and 2 means edit. It stays 1 when the extras or "userinfo" are missing, because
     * setContentView returns before reading the mode.
     */
    private int mMode = 1;
    
    /**
     * 控糖计划名称
     */
    private String mGlucoseControlName;
    
    /**
     * Forwarded to the field editor as "glucosecontroltype" on each row tap.
     */
    private String mGlucoseControlType;
    
    /**
     * 开始日期
     */
    private String mStartDate;
    
    /**
     * 结束日期
     */
    private String mEndDate;
    
    /**
     * 状态
     */
    private String mStatus;
    
    /**
     * 糖化值
     */
    private String mhbAlc;
    
    /**
     * 平均血糖下限
     */
    private String mAverageGlucoseMin;
    
    /**
     * 平均血糖上限
     */
    private String mAverageGlucoseMax;
    
    /**
     * 平均血糖
     */
    private String mAverageGlucose;
    
    /**
     * 餐前血糖下限
     */
    private String mPreprandialGlucoseMin;
    
    /**
     * 餐前血糖上限
     */
    private String mPreprandialGlucoseMax;
    
    /**
     * 餐前血糖
     */
    private String mPreprandialGlucose;
    
    /**
     * 餐后血糖下限
     */
    private String mPostprandialGlucoseMin;
    
    /**
     * 餐后血糖上限
     */
    private String mPostprandialGlucoseMax;
    
    /**
     * 餐后血糖
     */
    private String mPostprandialGlucose;
    
    /**
     * 计划内容
     */
    private String mGlucoseControlContent;
    
    @Override
    protected void changeTitleText()
    {
        // Defaults to the add title; only mode 2 switches to the editor title. The menu button
        // becomes the confirm action that runs the save.
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.glucose_control_scheme_add);
        if (mMode == 2)
        {
            mTopTitleTextView.setText(R.string.glucose_control_scheme_editor);
        }
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(saveClick());
    }
    
    @Override
    protected void setContentView() throws Exception
    {
        // Turns off Umeng's automatic per-activity tracking, so the manual onPageStart/onPageEnd
        // calls in onResume and onPause do the counting.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_glucose_control_schedule_addoreditor);
        // With no extras the mode stays 1 and both user and staff stay null.
        if (getIntent() == null || getIntent().getExtras() == null)
        {
            return;
        }
        mBundle = getIntent().getExtras();
        mScStaffModel = Utils.getStaffInfo(this);
        if (mBundle == null || mBundle.get("userinfo") == null)
        {
            return;
        }
        mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        // Mode defaults to 1 (add) when the key is absent.
        mMode = mBundle.getInt("glucose_control_mode", 1);
        if (mMode == 2)
        {
            mScGlucoseControlModel = (SCGlucoseControlModel) mBundle.get("glucoseControlSchedule");
        }
        else
        {
            // Add-mode defaults: name "糖化7.0", HbA1c 7.0, preprandial 7.0 and postprandial 10.0.
            // These fall inside the ranges checked on save.
            mScGlucoseControlModel.setGlucoseControlName("糖化7.0");
            mScGlucoseControlModel.setHbAlc("7.0");
            mScGlucoseControlModel.setPreprandialGlucose("7.0");
            mScGlucoseControlModel.setPostprandialGlucose("10.0");
        }
        // Both fields now refer to one object, so later setters on the saved model also show
        // through mScGlucoseControlModel until onActivityResult replaces it.
        mScSavedGlucoseControlModel = mScGlucoseControlModel;
    }
    
    @Override
    protected void initWidget() throws Exception
    {
        mGlucoseControlAddoreditorLvfsv = (ListViewForScrollView) findViewById(R.id.glucose_control_addoreditor_lvfsv);
        helpSclv = (EditText) findViewById(R.id.help_sclv);
        mGlucoseControlAddoreditorCommentEt = (EditText) findViewById(R.id.glucose_control_addoreditor_comment_et);
        mGlucoseControlAddoreditorSclv = (ScrollView) findViewById(R.id.glucose_control_addoreditor_sclv);
        // Either branch builds the adapter, and building it calls getGlucoseControlDetailData,
        // which fills the cached strings that the save checks read.
        if (mMode == 1)
        {
            initDefaultDate();
        }
        else if (mMode == 2)
        {
            initEditorDate();
        }
        // Focus goes to the helper field and the list is made unfocusable, which keeps focus off
        // the list rows. The scroll view is then moved back to the top.
        helpSclv.setFocusable(true);
        helpSclv.setFocusableInTouchMode(true);
        helpSclv.requestFocus();
        mGlucoseControlAddoreditorLvfsv.setFocusable(false);
        mGlucoseControlAddoreditorSclv.smoothScrollTo(0, 0);
        // Created after the mode is final, so the callback records add or edit correctly.
        mResultInterface = new AddOrEditResultInterface(mMode);
        mGlucoseControlAddoreditorLvfsv.setOnItemClickListener(onListItemClick());
    }
    
    /**
     * Fills the add-mode fields that the defaults leave unset: type "3", status "0", the staff
     * person and the user id. It then builds the adapter. Any exception, such as from a null staff
     * or user model, is only printed, and in that case no adapter is set.
     */
    private void initDefaultDate()
    {
        try
        {
            mScSavedGlucoseControlModel.setGlucoseControlName("糖化7.0");
            mScSavedGlucoseControlModel.setGlucoseControlType("3");
            mScSavedGlucoseControlModel.setStatus("0");
            mScSavedGlucoseControlModel.setPersonId(mScStaffModel.getPersonID());
            mScSavedGlucoseControlModel.setPersonName(mScStaffModel.getPersonName());
            mScSavedGlucoseControlModel.setUserId(mScUserModel.getUserId());
            // The returned time string is not kept.
            Utils.getCurrentTime("yyyy-MM-dd");
            mAdapter = new GlucoseControlSchemeDetailAdapter(getGlucoseControlDetailData(), this);
            mGlucoseControlAddoreditorLvfsv.setAdapter(mAdapter);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Builds the rows from the passed-in plan. The comment box is filled afterwards because
     * mGlucoseControlContent is only set while the adapter's row data is being built.
     */
    private void initEditorDate()
    {
        try
        {
            mAdapter = new GlucoseControlSchemeDetailAdapter(getGlucoseControlDetailData(), this);
            mGlucoseControlAddoreditorLvfsv.setAdapter(mAdapter);
            mGlucoseControlAddoreditorCommentEt.setText(mGlucoseControlContent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    @Override
    protected void startInvoke() throws Exception
    {
    }
    
    private View.OnClickListener saveClick()
    {
        return new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                savedGlucoseControlScheme();
            }
        };
    }
    
    /**
     * Checks run in order and stop at the first failure with a toast. Network first, then name
     * non-empty, then HbA1c non-empty and within 0 to 100. Pre- and postprandial values must be
     * non-empty and within 0 to 33. The two optional maxima are checked against 0 to 33 only when
     * non-empty. The bounds are inclusive: "33" passes but "33.1" fails, and "100" passes HbA1c
     * but "100.5" does not. All values are the cached strings from getGlucoseControlDetailData,
     * not the live model.
     */
    private void savedGlucoseControlScheme()
    {
        if (!Utils.isNetWorkConnected(this))
        {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mGlucoseControlName.length() == 0)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_name_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (mhbAlc.length() == 0)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_hbalc_null, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        
        if (Double.parseDouble(mhbAlc) < 0 || Double.parseDouble(mhbAlc) > 100)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_hbalc_invalid, Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (mPreprandialGlucose.length() == 0)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_preprandialglucose_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(mPreprandialGlucose) < 0 || Double.parseDouble(mPreprandialGlucose) > 33)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_preprandialglucose_invalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (mPostprandialGlucose.length() == 0)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_postprandialglucose_null,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if (Double.parseDouble(mPostprandialGlucose) < 0 || Double.parseDouble(mPostprandialGlucose) > 33)
        {
            Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_postprandialglucose_invalid,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        if(!Utils.isEmpty(mPreprandialGlucoseMax) && (Double.parseDouble(mPreprandialGlucoseMax) < 0 || Double.parseDouble(mPreprandialGlucoseMax) > 33))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.glucose_control_scheme_preprandialglucose_max_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if(!Utils.isEmpty(mPostprandialGlucoseMax) && (Double.parseDouble(mPostprandialGlucoseMax) < 0 || Double.parseDouble(mPostprandialGlucoseMax) > 33))
        {
            Toast.makeText(getApplicationContext(),
                    R.string.glucose_control_scheme_postprandialglucose_max_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        // The comment box is read only here, at save time; the field editor never changes it.
        if (mGlucoseControlAddoreditorCommentEt != null)
        {
            mScSavedGlucoseControlModel.setGlucoseControlContent((((mGlucoseControlAddoreditorCommentEt.getText() == null) ? "" : mGlucoseControlAddoreditorCommentEt.getText().toString())));
        }
        
        // The dialog is dismissed only by the result callback's onSuccess or onFailure.
        showProgressDialog();
        // Add goes through SCSDKOpenAPI; edit goes through ValredorAPIImpl and is keyed by the
        // plan's own id. Both ask for server-only data.
        if (mMode == 1)
        {
            SCSDKOpenAPI.getInstance(getApplicationContext()).addGlucoseControlData(mScSavedGlucoseControlModel,
                    mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
        else
        {
            ValredorAPIImpl.getInstance(this).modifyGlucoseControlScheme(
                    mScSavedGlucoseControlModel.getGlucoseControlId(), mScSavedGlucoseControlModel, mResultInterface,
                    SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }
    
    /**
     * Each tap rebuilds the row list, which also refreshes the cached strings. The row position is
     * sent as "type", so the row order in getGlucoseControlDetailData decides which field the
     * editor changes. Null title, value or unit become "". The whole working model goes along so
     * the editor can return an updated copy under request code 3004.
     */
    private AdapterView.OnItemClickListener onListItemClick()
    {
        return new AdapterView.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                List<GlucoseControlInformationModel> list = getGlucoseControlDetailData();
                // Guards against a position outside the six built rows.
                if (list == null || position >= list.size())
                {
                    return;
                }
                GlucoseControlInformationModel informationModel = list.get(position);
                bundle.putInt("type", position);
                bundle.putString("title", (((informationModel.getTitle() == null) ? "" : informationModel.getTitle())));
                bundle.putString("value", (((informationModel.getValue() == null) ? "" : informationModel.getValue())));
                bundle.putString("unit", (((informationModel.getUnit() == null) ? "" : informationModel.getUnit())));
                bundle.putString("glucosecontroltype", mGlucoseControlType);
                bundle.putSerializable("glucoseControlSchedule", mScSavedGlucoseControlModel);
                Intent intent = new Intent(AddOrEditGlucoseControlSchemeActivity.this, GlucoseControlSchemeModifyActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 3004);
            }
        };
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the working model stays as it was.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case 3004:
                    mBundle = data.getExtras();
                    // The editor's returned model replaces the working copy. From here on it is no
                    // longer the same object as mScGlucoseControlModel.
                    mScSavedGlucoseControlModel = (SCGlucoseControlModel) mBundle.getSerializable("glucoseControlSchedule");
                    // Rebuilding the rows also reloads the cached strings that the save checks
                    // read.
                    mAdapter.refreshListView(getGlucoseControlDetailData());
                    break;
                default:
                    break;
            }
        }
    }
    
    /**
     * First copies seven fields from the working model into the cached strings, turning null into
     * "". It then builds six rows in a fixed order: name, HbA1c, preprandial, preprandial max,
     * postprandial and postprandial max. The required pre- and postprandial rows get the must_add
     * suffix on their titles. Positions 0 to 5 are what the field editor receives as "type", so
     * reordering rows changes which field each tap edits.
     */
    private List<GlucoseControlInformationModel> getGlucoseControlDetailData()
    {
        List<GlucoseControlInformationModel> list = new ArrayList<GlucoseControlInformationModel>();
        mGlucoseControlName = mScSavedGlucoseControlModel.getGlucoseControlName() == null ? "" : mScSavedGlucoseControlModel.getGlucoseControlName();
        mhbAlc = mScSavedGlucoseControlModel.getHbAlc() == null ? "" : mScSavedGlucoseControlModel.getHbAlc();
        mPreprandialGlucose = mScSavedGlucoseControlModel.getPreprandialGlucose() == null ? "" : mScSavedGlucoseControlModel.getPreprandialGlucose();
        mPreprandialGlucoseMax = mScSavedGlucoseControlModel.getPreprandialGlucoseMax() == null ? "" : mScSavedGlucoseControlModel.getPreprandialGlucoseMax();
        mPostprandialGlucose = mScSavedGlucoseControlModel.getPostprandialGlucose() == null ? "" : mScSavedGlucoseControlModel.getPostprandialGlucose();
        mPostprandialGlucoseMax = mScSavedGlucoseControlModel.getPostprandialGlucoseMax() == null ? "" : mScSavedGlucoseControlModel.getPostprandialGlucoseMax();
        mGlucoseControlContent = mScSavedGlucoseControlModel.getGlucoseControlContent() == null ? "" : mScSavedGlucoseControlModel.getGlucoseControlContent();
        
        GlucoseControlInformationModel glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_name));
        glucoseControlInformationModel.setValue(mGlucoseControlName);
        glucoseControlInformationModel.setUnit((""));
        list.add(glucoseControlInformationModel);
        
        glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_hbalc));
        glucoseControlInformationModel.setValue(mhbAlc);
        glucoseControlInformationModel.setUnit(("%"));
        list.add(glucoseControlInformationModel);
        
        glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_preprandial_glucose) + getResources().getString(R.string.must_add));
        glucoseControlInformationModel.setValue(mPreprandialGlucose);
        glucoseControlInformationModel.setUnit(("mmol/L"));
        list.add(glucoseControlInformationModel);
        
        glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_preprandial_glucosemax));
        glucoseControlInformationModel.setValue(mPreprandialGlucoseMax);
        glucoseControlInformationModel.setUnit(("mmol/L"));
        list.add(glucoseControlInformationModel);
        
        glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_postprandial_glucose) + getResources().getString(R.string.must_add));
        glucoseControlInformationModel.setValue(mPostprandialGlucose);
        glucoseControlInformationModel.setUnit(("mmol/L"));
        list.add(glucoseControlInformationModel);
        
        glucoseControlInformationModel = new GlucoseControlInformationModel();
        glucoseControlInformationModel.setTitle(getResources().getString(R.string.glucose_control_postprandial_glucose_max));
        glucoseControlInformationModel.setValue(mPostprandialGlucoseMax);
        glucoseControlInformationModel.setUnit(("mmol/L"));
        list.add(glucoseControlInformationModel);
        
        return list;
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // The page name must match the one in onPause so Umeng pairs start and end.
        MobclickAgent.onPageStart("添加控糖目标");
        MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("添加控糖目标");
        MobclickAgent.onPause(this);
    }
    
    /**
     * Receives the add or modify response. The operation is fixed when the callback is built, not
     * read from mMode later.
     */
    private class AddOrEditResultInterface implements SCResultInterface
    {
        
        private int mOperation;
        
        public AddOrEditResultInterface(int operation)
        {
            mOperation = operation;
        }
        
        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError)
        {
            // Dialog and keyboard are cleared on every success callback. Only success code 3000
            // closes the screen; any other code leaves it open with no message.
            dismissProgressDialog();
            hiddenKeyboart();
            if (3000 == scInformation.getSuccessCode())
            {
                if (mOperation == 1)
                {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.add_success),
                            Toast.LENGTH_SHORT).show();
                    // Add success returns result code 1000 with no data.
                    setResult(1000);
                }
                else
                {
                    // The update broadcast is sent before the model extra is added, so the
                    // broadcast carries no plan. Only the result intent given to setResult(10,
                    // ...) holds the edited plan.
                    Intent intent = new Intent("com.valredor.broadcast.updatecontrolscheme");
                    sendBroadcast(intent);
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    intent.putExtra("glucoseControlSchedule", mScSavedGlucoseControlModel);
                    setResult(10, intent);
                }
                finish();
            }
        }
        
        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
        {
            // The error text is always computed, but it is shown only for code 1099. Otherwise add
            // shows the server's reason and edit shows a generic modify failure.
            dismissProgressDialog();
            String errorStr = ErrorOperation.getErrorMessage(scError, AddOrEditGlucoseControlSchemeActivity.this);
            if(scError.getErrorCode() == 1099){
                Toast.makeText(AddOrEditGlucoseControlSchemeActivity.this, errorStr, Toast.LENGTH_SHORT).show();
            }else{
                if (mOperation == 1)
                {
                    Toast.makeText(getApplicationContext(),
                            scError.getStrErrorReason(), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                            getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
                }
            }
        }
        
        /**
         * Cancel and finish do nothing, so the dialog is dismissed only through onSuccess or
         * onFailure.
         */
        @Override
        public void onCancle(SCSuccess scInformation, SCError scError)
        {
            
        }
        
        @Override
        public void onFinish(SCSuccess scInformation, SCError scError)
        {
            
        }
        
    }
}
