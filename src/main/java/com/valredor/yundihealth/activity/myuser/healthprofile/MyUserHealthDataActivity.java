/*
 * Shows a member's symptom records by placing a LeftHealthDataFragment in
 * myuser_health_data_content and wiring its own title bar. setContenView reads the member from the
 * "userinfo" extra first. That member is then handed to the fragment and to the add-symptom page,
 * so initFragments depends on the read having happened. The back button finishes, and the menu
 * button opens MyUserAddSymptomActivity.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.healthdata.LeftHealthDataFragment;

/**
 * 用户健康信息：会员的症状记录列表（LeftHealthDataFragment），右上角添加症状
 */
public class MyUserHealthDataActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Bundle mBundle;
    private SCUserModel mScUserModel;

    protected Button mTopBackBtn;
    protected TextView mTopTitleTextView;
    protected Button mTopMenuBtn;

    @Override
    protected void setContenView() {
        setContentView(R.layout.activity_myuser_health_data);
        // Without extras or "userinfo" the member stays null, and that null is passed on.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle.get("userinfo") != null) {
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
    }

    @Override
    protected void initWidget() {
        mTopBackBtn = (Button) findViewById(R.id.activity_title_layout_btn_back);
        mTopTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
        mTopMenuBtn = (Button) findViewById(R.id.activity_title_layout_btn_menu);
        mTopTitleTextView.setText(R.string.myuser_health_data_title);
        mTopMenuBtn.setText(R.string.button_add);
        mTopBackBtn.setOnClickListener(this);
        mTopMenuBtn.setOnClickListener(this);
    }

    @Override
    protected void initFragments() {
        // The fragment is tagged with its class name, so it can be found again by that tag.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.myuser_health_data_content,
                LeftHealthDataFragment.newInstance("LeftHealthDataFragment", 0, mScUserModel),
                LeftHealthDataFragment.class.getName());
        ft.commit();
    }

    @Override
    protected void startInvoke() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_back:
                finish();
                break;
            case R.id.activity_title_layout_btn_menu:
                // 添加症状：MyUserAddSymptomActivity 保存后广播 updateusersymptom，列表刷新
                Intent intent = new Intent(this, MyUserAddSymptomActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mScUserModel);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
