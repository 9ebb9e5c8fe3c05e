/*
 * Shows every stored measurement of one BMI record as a list of rows, each with a title, a value
 * and a unit. The record arrives as a "bmimodel" extra in setContentView and is shown at once in
 * initWidget, which then asks the server for the record's full detail by its id. On success the
 * first returned model replaces the rows; on failure the rows are rebuilt from the passed-in
 * model. getBmiHistoryDetailData turns any model into the same fourteen rows, writing each display
 * string into the shared string fields as it goes.
 */
package com.valredor.yundihealth.activity.myuser.manage.bmi;

import android.os.Bundle;
import android.widget.ListView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.BmiHistoryDetailAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.BmiInformationModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class BmiHistoryActivity extends TitleActivity {

    /**
     * The record passed by the caller; it supplies the first display, the id for the server lookup
     * and the rows used after a failure, so it must be present.
     */
    private SCBMIModel mSCBMIModel;
    private Bundle mBundle;
    private ListView mBmiHistoryDetailLv;
    private BmiHistoryDetailAdapter mBmiHistoryDetailAdapter;

    /**
     * These fields hold the display strings from the most recent call to getBmiHistoryDetailData
     * and are overwritten on each call.
     */
    private String mMeasureTime;
    private String mFatFreeWeight;
    private String mWeight;
    private String mHeight;
    private String mBmi;
    private String mFat;
    private String mSubFatRate;
    private String mVisceralFatLevel;
    private String mMoisture;
    private String mMuscleMass;
    private String mBoneMass;
    private String mProtein;
    private String mBasicMetabalicRate;
    private String mBodyAge;

    private List<BmiInformationModel> mBmiInformationModels;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.user_weight_history_detail);
    }

    @Override
    protected void setContentView() throws Exception {
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_bmi_history);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();

            // Without a "bmimodel" extra this field stays null.
            if (mBundle != null && mBundle.get("bmimodel") != null) {
                mSCBMIModel = (SCBMIModel) mBundle.get("bmimodel");
            }
        }

    }

    @Override
    protected void initWidget() throws Exception {
        mBmiHistoryDetailLv = (ListView) findViewById(R.id.acitivity_bmi_history_detail_lv);

        // Rows are shown from the passed model before the request, so the list already has content
        // while the server answers.
        mBmiHistoryDetailAdapter = new BmiHistoryDetailAdapter(getBmiHistoryDetailData(mSCBMIModel), BmiHistoryActivity.this);
        mBmiHistoryDetailLv.setAdapter(mBmiHistoryDetailAdapter);

        // The lookup asks only the server, and both callbacks refresh this same adapter instead of
        // creating a new one.
        SCSDKOpenAPI.getInstance(BmiHistoryActivity.this).getBmiHistoryDetail(mSCBMIModel.getBmiId(), new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                if (t != null) {
                    ArrayList<SCBMIModel> mDataList = new ArrayList<SCBMIModel>();
                    // The comparison is on the exact class, so only an ArrayList itself is
                    // accepted; any other result type is ignored and the rows from the passed
                    // model stay.
                    if (t.getClass().equals(mDataList.getClass())) {
                        List<SCBMIModel> mBmiModels = (List<SCBMIModel>) t;
                        // Only the first returned model is displayed.
                        SCBMIModel mScBmiModel = mBmiModels.get(0);
                        mBmiHistoryDetailAdapter.refreshListView(getBmiHistoryDetailData(mScBmiModel));
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // Rebuilds the rows from the passed model, so a failed request still leaves its
                // values on screen.
                mBmiHistoryDetailAdapter.refreshListView(getBmiHistoryDetailData(mSCBMIModel));
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Empty because loading and the server request already happen in initWidget.
     */
    @Override
    protected void startInvoke() throws Exception {

    }

    /**
     * Builds fourteen rows in a fixed order, each with a title from resources, a display value and
     * a unit string.
     */
    private List<BmiInformationModel> getBmiHistoryDetailData(SCBMIModel mScBmiModel) {
        List<BmiInformationModel> mInformationModels = new ArrayList<BmiInformationModel>();

        // Each empty field becomes "--" so its row still shows; any other value is passed through
        // as the model's string.
        mMeasureTime = Utils.isEmpty(mScBmiModel.getMeasureTime()) ? "--" : mScBmiModel.getMeasureTime();
        mFatFreeWeight = Utils.isEmpty(mScBmiModel.getFatFreeWeight()) ? "--" : mScBmiModel.getFatFreeWeight();
        mWeight = Utils.isEmpty(mScBmiModel.getWeight()) ? "--" : mScBmiModel.getWeight();
        mHeight = Utils.isEmpty(mScBmiModel.getHeight()) ? "--" : mScBmiModel.getHeight();
        mBmi = Utils.isEmpty(mScBmiModel.getBmi()) ? "--" : mScBmiModel.getBmi();
        mFat = Utils.isEmpty(mScBmiModel.getFat()) ? "--" : mScBmiModel.getFat();
        mSubFatRate = Utils.isEmpty(mScBmiModel.getSubFatRate()) ? "--" : mScBmiModel.getSubFatRate();
        mVisceralFatLevel = Utils.isEmpty(mScBmiModel.getVisceralFatLevel()) ? "--" : mScBmiModel.getVisceralFatLevel();
        mMoisture = Utils.isEmpty(mScBmiModel.getMoisture()) ? "--" : mScBmiModel.getMoisture();
        mMuscleMass = Utils.isEmpty(mScBmiModel.getMuscleMass()) ? "--" : mScBmiModel.getMuscleMass();
        mBoneMass = Utils.isEmpty(mScBmiModel.getBoneMass()) ? "--" : mScBmiModel.getBoneMass();
        mProtein = Utils.isEmpty(mScBmiModel.getProtein()) ? "--" : mScBmiModel.getProtein();
        mBasicMetabalicRate = Utils.isEmpty(mScBmiModel.getBasicMetabalicRate()) ? "--" : mScBmiModel.getBasicMetabalicRate();
        // isEmptyOrZero decides which body ages show "--"; any other value is parsed as a float
        // and truncated to an int, so "35.6" shows as 35.
        mBodyAge = Utils.isEmptyOrZero(mScBmiModel.getBodyAge()) ? "--" : String.format("%d", Float.valueOf(mScBmiModel.getBodyAge()).intValue());

        BmiInformationModel mBmiInformationModel1 = new BmiInformationModel();
        mBmiInformationModel1.setTitle(getResources().getString(R.string.measure_time));
        mBmiInformationModel1.setValue(mMeasureTime);
        // Measure time, BMI and visceral fat level take an empty unit.
        mBmiInformationModel1.setUnit("");
        mInformationModels.add(mBmiInformationModel1);

        BmiInformationModel mBmiInformationModel2 = new BmiInformationModel();
        mBmiInformationModel2.setTitle(getResources().getString(R.string.user_fat_free_weight));
        mBmiInformationModel2.setValue(mFatFreeWeight);
        mBmiInformationModel2.setUnit("kg");
        mInformationModels.add(mBmiInformationModel2);

        BmiInformationModel mBmiInformationModel3 = new BmiInformationModel();
        mBmiInformationModel3.setTitle(getResources().getString(R.string.user_weight));
        mBmiInformationModel3.setValue(mWeight);
        mBmiInformationModel3.setUnit("kg");
        mInformationModels.add(mBmiInformationModel3);

        BmiInformationModel mBmiInformationModel4 = new BmiInformationModel();
        mBmiInformationModel4.setTitle(getResources().getString(R.string.user_height));
        mBmiInformationModel4.setValue(mHeight);
        mBmiInformationModel4.setUnit("cm");
        mInformationModels.add(mBmiInformationModel4);

        BmiInformationModel mBmiInformationModel5 = new BmiInformationModel();
        mBmiInformationModel5.setTitle(getResources().getString(R.string.user_bmi));
        mBmiInformationModel5.setValue(mBmi);
        mBmiInformationModel5.setUnit("");
        mInformationModels.add(mBmiInformationModel5);

        BmiInformationModel mBmiInformationModel6 = new BmiInformationModel();
        mBmiInformationModel6.setTitle(getResources().getString(R.string.user_fat));
        mBmiInformationModel6.setValue(mFat);
        // Fat, sub fat rate, moisture and protein use a percent unit.
        mBmiInformationModel6.setUnit("%");
        mInformationModels.add(mBmiInformationModel6);

        BmiInformationModel mBmiInformationModel7 = new BmiInformationModel();
        mBmiInformationModel7.setTitle(getResources().getString(R.string.user_sub_fat_rate));
        mBmiInformationModel7.setValue(mSubFatRate);
        mBmiInformationModel7.setUnit("%");
        mInformationModels.add(mBmiInformationModel7);

        BmiInformationModel mBmiInformationModel8 = new BmiInformationModel();
        mBmiInformationModel8.setTitle(getResources().getString(R.string.user_visceral_fat_level));
        mBmiInformationModel8.setValue(mVisceralFatLevel);
        mBmiInformationModel8.setUnit("");
        mInformationModels.add(mBmiInformationModel8);

        BmiInformationModel mBmiInformationModel9 = new BmiInformationModel();
        mBmiInformationModel9.setTitle(getResources().getString(R.string.user_moisture));
        mBmiInformationModel9.setValue(mMoisture);
        mBmiInformationModel9.setUnit("%");
        mInformationModels.add(mBmiInformationModel9);

        BmiInformationModel mBmiInformationModel10 = new BmiInformationModel();
        mBmiInformationModel10.setTitle(getResources().getString(R.string.user_muscle_mass));
        mBmiInformationModel10.setValue(mMuscleMass);
        mBmiInformationModel10.setUnit("kg");
        mInformationModels.add(mBmiInformationModel10);

        BmiInformationModel mBmiInformationModel11 = new BmiInformationModel();
        mBmiInformationModel11.setTitle(getResources().getString(R.string.user_bone_mass));
        mBmiInformationModel11.setValue(mBoneMass);
        mBmiInformationModel11.setUnit("kg");
        mInformationModels.add(mBmiInformationModel11);

        BmiInformationModel mBmiInformationModel12 = new BmiInformationModel();
        mBmiInformationModel12.setTitle(getResources().getString(R.string.user_protein));
        mBmiInformationModel12.setValue(mProtein);
        mBmiInformationModel12.setUnit("%");
        mInformationModels.add(mBmiInformationModel12);

        BmiInformationModel mBmiInformationModel13 = new BmiInformationModel();
        mBmiInformationModel13.setTitle(getResources().getString(R.string.user_basic_metabalic_rate));
        mBmiInformationModel13.setValue(mBasicMetabalicRate);
        // Basic metabolic rate is the only row in kcal.
        mBmiInformationModel13.setUnit("kcal");
        mInformationModels.add(mBmiInformationModel13);

        BmiInformationModel mBmiInformationModel14 = new BmiInformationModel();
        mBmiInformationModel14.setTitle(getResources().getString(R.string.user_body_age));
        mBmiInformationModel14.setValue(mBodyAge);
        // The unit is the Chinese word for years of age.
        mBmiInformationModel14.setUnit("岁");
        mInformationModels.add(mBmiInformationModel14);

        return mInformationModels;
    }
}
