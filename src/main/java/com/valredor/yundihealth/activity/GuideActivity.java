/*
 * Guide screen whose single start button opens the login screen and closes the guide.
 */
package com.valredor.yundihealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valredor.yundihealth.R;

/**
 * 首次启动的引导界面，点击"立即体验"进入登录界面
 * （WelcomeActivity 中首次启动标志为 true 时打开）
 */
public class GuideActivity extends BasisActivity implements View.OnClickListener {

	private Button mStartButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		mStartButton = (Button) findViewById(R.id.guide_start_button);
		mStartButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_start_button:
			startActivity(new Intent(GuideActivity.this, LoginActivity.class));
			// Finishing removes the guide from the back stack, so pressing back from login does
			// not return here.
			finish();
			break;
		default:
			break;
		}
	}
}
