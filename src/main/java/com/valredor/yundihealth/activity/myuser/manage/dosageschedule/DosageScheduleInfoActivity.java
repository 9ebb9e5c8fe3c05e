/*
 * Shows one medication scheme passed in the launching Intent's extras: its name in the title, its
 * remark text, a per-drug dose list, an assessment list and an effect line chart built from each
 * drug's class. The scheme's flag and status decide whether an edit menu, a submit panel or an
 * approve/forward/reject panel appears. Submit and approve change the status on the model, send it
 * to the server and close the screen on success. Edit (request 10) and forward/reject (request 11)
 * open other screens, whose results either restart this screen with new extras or close it with
 * result 1000. The model read in setContentView is shared by every later step, so the widget,
 * title and chart setup all depend on it being present.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.DosageScheduleInfoAssessExpandableListAdapter;
import com.valredor.yundihealth.activity.adapter.DosageScheduleMedicalAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.MyUserMedicalEffectChartConfig;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ExpandableListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: DosageScheduleInfoActivity
 * @Description:用药方案详情页
 */
public class DosageScheduleInfoActivity extends TitleActivity {

    private DosageScheduleMedicalAdapter mAdapter;

    private ExpandableListViewForScrollView mDoseList;

    private DosageScheduleInfoAssessExpandableListAdapter mAssessListAdapter;

    private ExpandableListViewForScrollView mAssessList;

    private static final String TAG = DosageScheduleInfoActivity.class.getSimpleName();

    private Bundle mBundle;

    private SCMedicalSchemeModel medicalSchemeModel;

    /**
     * Effect records loaded from local storage by getMedicalEffectData; stays null until that
     * callback delivers an ArrayList, and only getEffectValue reads it.
     */
    private List<SCMedicalEffectModel> mEffectModels;

    /**
     * Start-time strings for the five effect curves; setValueToChart assigns them all the same
     * literal before handing them to the chart config.
     */
    private String mVeryShortTimeInt;

    private String mShortTimeInt;

    private String mMiddleTimeInt;

    private String mLongTimeInt;

    private String mVeryLongTimeInt;

    /**
     * Set by getChartValue as drug classes are scanned and never cleared inside this instance; a
     * restart through refresh builds a new instance with all five false.
     */
    private boolean mIsVeryShortTime;

    private boolean mIsShortTime;

    private boolean mIsMiddleTime;

    private boolean mIsLongTime;

    private boolean mIsVeryLongTime;

    private LineChart mEffectViewBackground;

    private LineChart mEffectView;

    private SCUserModel scUserModel;

    private Button mSubmitButton;

    private Button mApproveButton;

    private Button mForwardButton;

    private Button mRejectButton;

    private View mApproveView;

    private View mSubmitView;

    private View mBottomView;

    /**
     * Copies of the scheme's flag and status with null replaced by "", so the equalsIgnoreCase
     * checks in initWidget cannot throw.
     */
    private String flag;

    private String status;

    private TextView mTextView;

    private ScrollView mRootScrollView;

    /**
     * Draws the effect curves on mEffectView over mEffectViewBackground; it is filled and
     * refreshed in setValueToChart.
     */
    private MyUserMedicalEffectChartConfig mMyUserMedicalEffectChartConfig;
    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        // 用药方案详情页标题Text
        if (medicalSchemeModel != null) {
            String titleStr = "";
            // A null name leaves the title as the empty string.
            if (medicalSchemeModel.getMedicalSchemeName() != null) {
                titleStr = medicalSchemeModel.getMedicalSchemeName().trim();
                // Trimmed names longer than 8 characters are cut, e.g. a 10-character name
                // "ABCDEFGHIJ" becomes "ABCDEFGH...".
                if (titleStr.length() > 8) {
                    titleStr = titleStr.substring(0, 8) + "...";
                }
            }
            mTopTitleTextView.setText(titleStr);
            if (medicalSchemeModel.getStatus() != null && "1".equals(medicalSchemeModel.getFlag())) {// 未发布
                // With the outer check already requiring flag "1", this holds when the status ends
                // with "0" or ends with "1", so the edit menu appears in both of those states and
                // in no other.
                if ("0".endsWith(medicalSchemeModel.getStatus())||(medicalSchemeModel.getFlag()!=null&&"1".endsWith(medicalSchemeModel.getStatus()))&&"1".equals(medicalSchemeModel.getFlag())) {// 未上传
                    mTopTitleMenu.setText(R.string.edit);// 编辑
                    mTopTitleMenu.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // 编辑用药方案
                            Intent intent = new Intent(DosageScheduleInfoActivity.this, EditDosageScheduleActivity.class);
                            // With no extras the edit screen is not opened at all; request code 10
                            // is matched in onActivityResult.
                            if (mBundle != null) {
                                intent.putExtras(mBundle);
                                startActivityForResult(intent, 10);
                            }
                        }
                    });
                }
            }
        }
        mTopTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Result 1000 is what the caller receives whenever this screen is left through the
                // back button.
                setResult(1000);
                finish();
            }
        });

    }

    @Override
    protected void setContentView() {
        // 把当前Activity放入application全局集合中，便于后续操作，如退出整个应用
        BanTingApplication.getInstance().pushActivity(this);

        setContentView(R.layout.activity_myuser_manage_dosage_schedule_info);
        // Extras are the only source of the scheme; without them medicalSchemeModel stays null and
        // initWidget dereferences it.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // Started before the scheme is read; its result only lands in mEffectModels through
            // the callback from getMedicalEffectDataResult.
            getMedicalEffectData();
            if (mBundle != null) {
                if (mBundle.get("doseSchedule") != null) {
                    // The scheme and the user are read only when the "doseSchedule" key is
                    // present; "userinfo" is cast without its own check.
                    medicalSchemeModel = (SCMedicalSchemeModel) mBundle.get("doseSchedule");
                    scUserModel = (SCUserModel) mBundle.get("userinfo");
                }
            }
        }
    }

    @Override
    protected void initWidget() {

        mRootScrollView = (ScrollView) findViewById(R.id.sv_root);
        mTextView = (TextView) findViewById(R.id.dosage_schedule_description);
        // The remark is prefixed with a string resource and shown only when the scheme content is
        // non-null and non-empty.
        if (medicalSchemeModel.getMedicalSchemeContent() != null && !TextUtils.isEmpty(medicalSchemeModel.getMedicalSchemeContent().toString())) {
            mTextView.setText(getResources().getString(R.string.doseschedule_remark)+
                    medicalSchemeModel.getMedicalSchemeContent().toString());
        }
        mBottomView = findViewById(R.id.bottom_layout);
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
        flag = medicalSchemeModel.getFlag() == null ? "" : medicalSchemeModel.getFlag();
        status = medicalSchemeModel.getStatus() == null ? "" : medicalSchemeModel.getStatus();
        // Flag "1" with status "0" shows the submit panel; status "1" shows the approve panel; any
        // other status hides the whole bottom bar.
        if (!Utils.isEmpty(medicalSchemeModel.getFlag()) && medicalSchemeModel.getFlag().equalsIgnoreCase("1")) {
            if (status.equalsIgnoreCase("0")) {
                mBottomView.setVisibility(View.VISIBLE);
                mSubmitView.setVisibility(View.VISIBLE);
                mApproveView.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("1")) {
                mBottomView.setVisibility(View.VISIBLE);
                mSubmitView.setVisibility(View.GONE);
                mApproveView.setVisibility(View.VISIBLE);
            } else {
                mBottomView.setVisibility(View.GONE);
                mSubmitView.setVisibility(View.GONE);
                mApproveView.setVisibility(View.GONE);
            }
        } else {
            // For any flag other than "1" both panels are hidden while mBottomView keeps the
            // visibility it has in the layout.
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }
        // ---------用药方案详情---------//
        mAdapter = new DosageScheduleMedicalAdapter(getApplicationContext(), getDoseData());
        // The dose adapter is built from the scheme's detail list, which may be null when the
        // scheme has no details.
        mDoseList = (ExpandableListViewForScrollView) findViewById(R.id.dosage_schedule_info_medicine_expandablelistview);
        mDoseList.setAdapter(mAdapter);
        mDoseList.setGroupIndicator(null);//去掉默认带的箭头
        mDoseList.setDivider(null);

        // ---------评价---------//
        mAssessListAdapter = new DosageScheduleInfoAssessExpandableListAdapter(DosageScheduleInfoActivity.this);
        mAssessList = (ExpandableListViewForScrollView) findViewById(R.id.dosage_schedule_info_assess_expandablelistview);
        mAssessList.setAdapter(mAssessListAdapter);
        mAssessList.setGroupIndicator(null);//去掉默认带的箭头
        mAssessList.setDivider(null);

        // ---------疗效---------//
        mEffectView = (LineChart) findViewById(R.id.medical_effect);
        mEffectViewBackground = (LineChart) findViewById(R.id.medical_effect_background);
        // The chart config is created here, but curves are only set later by setValueToChart in
        // startInvoke.
        mMyUserMedicalEffectChartConfig = new MyUserMedicalEffectChartConfig(mEffectView, mEffectViewBackground, null);
        Log.e(TAG, "mEffectView set");
    }

    @Override
    protected void startInvoke() {
        // The count is taken once before any group is expanded, while the collapsed list shows one
        // row per group, so every group is opened exactly once.
        int mDosageScheduleInfoMedicineGroupCount = mDoseList.getCount();
        for (int i = 0; i < mDosageScheduleInfoMedicineGroupCount; i++) {
            mDoseList.expandGroup(i);
        }

        int mDosageScheduleInfoAssessGroupCount = mAssessList.getCount();
        for (int i = 0; i < mDosageScheduleInfoAssessGroupCount; i++) {
            mAssessList.expandGroup(i);
        }
        // Drawn after the lists are expanded; setValueToChart relies on
        // mMyUserMedicalEffectChartConfig from initWidget.
        setValueToChart();
        // Posted so the scroll runs after the expanded lists and chart have been laid out;
        // scrolling immediately would be overtaken by the growing content.
        mRootScrollView.post(new Runnable() {
            @Override
            public void run() {
                mRootScrollView.fullScroll(ScrollView.FOCUS_UP);
            }
        });
    }

    // activity页面跳转的回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Edit screen returning 1000 with extras restarts this screen; request 11 (forward or
        // reject) closes it with 1000 whatever the result code, so the caller reloads.
        if (requestCode == 10 && resultCode == 1000) {
            // data is dereferenced directly, so the edit screen is expected to send an Intent
            // whenever it returns 1000.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                refresh(bundle);
            }
        } else if (requestCode == 11) {
            setResult(1000);
            finish();
        }
    }

    /**
     * Finishes this instance and starts a new one with the returned bundle, so every field, flag
     * and view is rebuilt from the edited scheme instead of being patched in place.
     */
    private void refresh(Bundle bundle) {
        finish();
        Intent intent = new Intent(this, DosageScheduleInfoActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private void getMedicalEffectData() {
        // Reads local data only, page 1 with page size 10 as passed here.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getMeicalEffectData(getMedicalEffectDataResult(), SCEnum.STYLE_GETDATA.LOCALONLY, 1, 10);
    }

    private SCResultInterface getMedicalEffectDataResult() {
        SCResultInterface scResultInterface = new SCResultInterface() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T obj, SCSuccess success, SCError error) {
                if (obj != null) {
                    // Accepted only when the runtime class is exactly ArrayList; any other List
                    // type is ignored and mEffectModels keeps its previous value.
                    if (obj.getClass().equals(new ArrayList<SCMedicalEffectModel>().getClass())) {
                        mEffectModels = (List<SCMedicalEffectModel>) obj;
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // Failures are only logged; the screen goes on with mEffectModels unchanged.
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
        return scResultInterface;
    }

    private void setValueToChart() {

        if (medicalSchemeModel != null) {
            // A null detail list skips both the curve flags and the chart refresh, so the chart
            // keeps whatever the config shows by default.
            List<SCMedicalSchemeDetailModel> list = medicalSchemeModel.getMedicalSchemeDetail();
            if (list != null) {
                for (SCMedicalSchemeDetailModel medicalSchemeDetailModel : list) {
                    if (medicalSchemeDetailModel != null) {
                        if (medicalSchemeDetailModel.getDrugModel() != null) {
                            // 获取药品的分类（囧）
                            String drugEffectClass = medicalSchemeDetailModel.getDrugModel().getFourthClassId();
                            // Details with a null drug are skipped; each class code only ever
                            // turns flags on, so mixed drugs yield the union of their curves.
                            getChartValue(drugEffectClass);
                        }
                    }
                }

                // The last argument is passed as null here; only the five curve flags come from
                // the scheme.
                mMyUserMedicalEffectChartConfig.setMedicalEffectInfo(mIsVeryShortTime, mIsShortTime, mIsMiddleTime, mIsLongTime, mIsVeryLongTime,null);

                //默认效果曲线会根据数据模式自动计算，通常会显示最右侧，如果想要对其进行干预，可通过下方方法来对对应的效果起始时间进行指定
                mVeryLongTimeInt = "2099-09-09 06:00:00";
                // Every curve gets the same start-time string, overriding the automatically
                // computed position as the comment above describes.
                mLongTimeInt = "2099-09-09 06:00:00";
                mMiddleTimeInt = "2099-09-09 06:00:00";
                mShortTimeInt = "2099-09-09 06:00:00";
                mVeryShortTimeInt = "2099-09-09 06:00:00";

                mMyUserMedicalEffectChartConfig.setMedicalEffectTimeInfo(mVeryShortTimeInt, mShortTimeInt, mMiddleTimeInt,
                        mLongTimeInt, mVeryLongTimeInt);

                // Called last so the flags and start times set above are both applied before
                // drawing.
                mMyUserMedicalEffectChartConfig.refresh();//对图表进行刷新，保证所有数据的设定正确无遗漏，在所有的MyUserMedicalEffectChartConfig操作完毕后尽量调用
            }
        }

    }

    private void getChartValue(String drugEffectClass) {
        // Codes are matched case-insensitively against the drug's fourth-level class id; a null or
        // unknown code turns no flag on, e.g. a scheme with drugs "41" and "43" shows the
        // very-short and middle curves.
        if ("41".equalsIgnoreCase(drugEffectClass)) {// 极短
            mIsVeryShortTime = true;
        } else if ("42".equalsIgnoreCase(drugEffectClass)) {// 短
            mIsShortTime = true;
        } else if ("43".equalsIgnoreCase(drugEffectClass)) {// 中
            mIsMiddleTime = true;
        } else if ("44".equalsIgnoreCase(drugEffectClass)) {// 长
            mIsLongTime = true;
        } else if ("45".equalsIgnoreCase(drugEffectClass)) {// 极长
            mIsVeryLongTime = true;
        } else if ("46".equalsIgnoreCase(drugEffectClass)) {// 中短
            mIsShortTime = true;
            mIsMiddleTime = true;
        } else if ("47".equalsIgnoreCase(drugEffectClass)) {// 极短、中
            mIsVeryShortTime = true;
            mIsMiddleTime = true;
        }
    }

    private String getEffectValue(String type) {
        String effectValue = "";
        // Returns "" when no effects were loaded or type is null or empty.
        if (mEffectModels != null && type != null && !TextUtils.isEmpty(type)) {
            for (SCMedicalEffectModel medicalEffectModel : mEffectModels) {
                String effectClass = medicalEffectModel.getMedicalEffectClass();
                if (effectClass != null) {
                    // Later matches overwrite earlier ones, so with duplicate classes the last
                    // record's data wins.
                    if (type.equalsIgnoreCase(effectClass)) {
                        effectValue = medicalEffectModel.getMedicalEffectData();
                    }
                }
            }
        }
        return effectValue;
    }

    /**
     * Returns null when there is no scheme or the scheme has no detail list; the adapter receives
     * that value as is.
     */
    private List<SCMedicalSchemeDetailModel> getDoseData() {
        List<SCMedicalSchemeDetailModel> models = null;
        if (medicalSchemeModel != null) {
            models = medicalSchemeModel.getMedicalSchemeDetail();
        }
        return models;
    }
    /**
     * Shared by submit and approve: success closes the screen with a toast, failure keeps it open
     * and shows the mapped error text.
     */
    private SCResultInterface changeDoseSchduleStatusResult() {
        SCResultInterface scrInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T obj, SCSuccess success, SCError error) {
                dismissProgressDialog();
                Toast.makeText(DosageScheduleInfoActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                // Finishes without calling setResult, unlike the back button and request 11.
                finish();
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                dismissProgressDialog();
                // The error is turned into a message by ErrorOperation with the category value 6.
                String errorMsg = ErrorOperation.getResponseMessage(error, 6);
                Toast.makeText(DosageScheduleInfoActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
        return scrInterface;
    }

    private void submitScheme() {
        new AlertDialog.Builder(this).setTitle(medicalSchemeModel.getMedicalSchemeName())
                .setMessage(getString(R.string.upload_verify))
                .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        // The status is changed on the shared model before the request; the
                        // failure callback leaves that change in place.
                        medicalSchemeModel.setStatus("1");
                        // SERVERONLY sends the whole modified model to the server rather than
                        // storing it locally.
                        SCSDKOpenAPI.getInstance(DosageScheduleInfoActivity.this).modifyMedicalSchemeData(medicalSchemeModel, changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        }).show();
    }

    private void approveScheme() {
        new AlertDialog.Builder(this).setTitle(medicalSchemeModel.getMedicalSchemeName())
                .setMessage(getString(R.string.pass_verify))
                .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showProgressDialog();
                        // Approval writes status "2", which initWidget treats as the "other" case
                        // that hides the bottom bar.
                        medicalSchemeModel.setStatus("2");
                        SCSDKOpenAPI.getInstance(DosageScheduleInfoActivity.this).modifyMedicalSchemeData(medicalSchemeModel, changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        // The parent handler runs first, so its own title buttons keep working alongside these
        // four.
        super.onClick(v);
        if (v == mSubmitButton) {
            submitScheme();
        } else if (v == mApproveButton) {
            approveScheme();
        } else if (v == mForwardButton) {
            Bundle bundle = new Bundle();
            // The scheme id string is parsed to int; a null or non-numeric id throws
            // NumberFormatException here.
            bundle.putInt("scheme_id", Integer.parseInt(medicalSchemeModel.getMedicalSchemeId()));
            // Scheme type 1 is sent to both forward and reject screens.
            bundle.putInt("scheme_type", 1);
            bundle.putString("scheme_name", medicalSchemeModel.getMedicalSchemeName());
            openActivityForResult(SchemeForwardActivity.class, bundle, 11);
        } else if (v == mRejectButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("scheme_id", Integer.parseInt(medicalSchemeModel.getMedicalSchemeId()));
            bundle.putInt("scheme_type", 1);
            bundle.putString("scheme_name", medicalSchemeModel.getMedicalSchemeName());

            // Shares request code 11 with forward, so either screen's return closes this one with
            // result 1000.
            openActivityForResult(SchemeRejectActivity.class, bundle, 11);
        }
    }
}
