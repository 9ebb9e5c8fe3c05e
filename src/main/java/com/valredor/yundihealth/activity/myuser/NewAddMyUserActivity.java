/*
 * Entry screen for adding a member: the basic-info button opens AddUserInfoActivity for a result,
 * and the extras it returns are kept in mBundle. The symptom, blood-glucose and medication-plan
 * buttons forward mBundle to their screens and show a toast instead until it is set, so basic info
 * must be added first. The title menu just finishes the activity, and onResume/onPause report the
 * page to Umeng analytics.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserAddSymptomActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.AddBGRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.AddDosageScheduleActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 新版添加会员activity
 */
public class NewAddMyUserActivity extends TitleActivity {
    private Button mAddBasicIinformationBtn;
    private Button mAddBasicSymptomsBtn;
    private Button mAddBloodGlucoseBtn;
    private Button mAddMedicationPlanBtn;
    private Bundle mBundle;
    private Intent mInten;
    /** 获取我的会员资料 */
    private SCUserModel scUserModel;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.myuser_menu_add_members);
        // Mode 3 shows a title menu, used here as a finish button that closes the screen.
        mTopTitleMenu.setText(R.string.add_myuser_menu_finsh_text);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setContentView() throws Exception {


        // Automatic activity duration tracking is turned off, so timing comes from the
        // onPageStart/onPageEnd pair in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_new_add_myuser);
    }

    @Override
    protected void initWidget() throws Exception {
        mAddBasicIinformationBtn = (Button) findViewById(R.id.new_add_myuser_btn_basic_information);
        mAddBasicSymptomsBtn = (Button) findViewById(R.id.new_add_myuser_btn_basic_symptoms);
        mAddBloodGlucoseBtn = (Button) findViewById(R.id.new_add_myuser_btn_blood_glucose);
        mAddMedicationPlanBtn = (Button) findViewById(R.id.new_add_myuser_btn_medication_plan);
    }

    @Override
    protected void startInvoke() throws Exception {

    }

    @Override
    protected void startInvokeTitle() {
        super.startInvokeTitle();
    }

    /**
     * Dispatches on the clicked view's id; ids not listed fall through to default and do nothing.
     */
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.new_add_myuser_btn_basic_information:
                mInten = new Intent(this, AddUserInfoActivity.class);
                // Request code 1000 is the only one onActivityResult acts on.
                startActivityForResult(mInten, 1000);
                break;
            case R.id.new_add_myuser_btn_basic_symptoms:
                // mBundle is non-null only after AddUserInfoActivity returned successfully.
                if (mBundle != null) {
                    mInten = new Intent(this, MyUserAddSymptomActivity.class);
                    mInten.putExtras(mBundle);
                    startActivity(mInten);
                } else {
                    Toast.makeText(this, R.string.new_add_myuser_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.new_add_myuser_btn_blood_glucose:
                if (mBundle != null) {
                    Intent intent = new Intent(this, AddBGRecordActivity.class);
                    intent.putExtras(mBundle);
                    // Request codes 2008 here and 9 below are not checked in onActivityResult, so
                    // results from those screens are ignored.
                    startActivityForResult(intent, 2008);
                } else {
                    Toast.makeText(this, R.string.new_add_myuser_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.new_add_myuser_btn_medication_plan:
                if (mBundle != null) {
                    Intent intent1 = new Intent(this, AddDosageScheduleActivity.class);
                    intent1.putExtras(mBundle);
                    startActivityForResult(intent1,9);
                } else {
                    Toast.makeText(this, R.string.new_add_myuser_toast, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1000; any other result, such as backing out, keeps the previous
        // bundle, and a later success replaces it.
        if (requestCode == 1000 && resultCode == 1000) {
            mBundle = data.getExtras();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must equal the one passed to onPageEnd in onPause for the pair to match.
        MobclickAgent.onPageStart("添加会员"); // 统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加会员");
        MobclickAgent.onPause(this);
    }
}
