/*
 * Rejects a scheme or report with a written reason. setContentView reads the id, type and name
 * from the extras, and the submit button runs rejectScheme, which checks the reason and the
 * network, then posts the id, type and reason. Nothing is loaded when the page opens.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 驳回方案（或健康报告），须填写原因
 * 传入：scheme_id、scheme_type（0 报告 1 用药 2 血压监测 3 血糖监测 4 控压 5 控糖）、scheme_name
 * 驳回成功后 setResult(1000)
 */
public class SchemeRejectActivity extends TitleActivity {

    /**
     * Stay 0, 0 and null when the page is opened without extras.
     */
    private int mSchemeId;
    private int mSchemeType;
    private String mSchemeName;

    private TextView mNameTextView;
    private EditText mReasonEditText;
    private Button mSubmitButton;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.scheme_reject_title);
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_scheme_reject);
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle != null) {
            mSchemeId = bundle.getInt("scheme_id");
            mSchemeType = bundle.getInt("scheme_type");
            mSchemeName = bundle.getString("scheme_name");
        }
    }

    @Override
    protected void initWidget() throws Exception {
        mNameTextView = (TextView) findViewById(R.id.scheme_reject_name_textview);
        mReasonEditText = (EditText) findViewById(R.id.scheme_reject_reason_edittext);
        mSubmitButton = (Button) findViewById(R.id.scheme_reject_submit_button);
        mNameTextView.setText(mSchemeName == null ? "" : mSchemeName);
        mSubmitButton.setOnClickListener(this);
    }

    /**
     * Left empty: the page loads nothing and sends only what the user types.
     */
    @Override
    protected void startInvoke() throws Exception {
    }

    private void rejectScheme() {
        // The trimmed text goes through Utils.deleteEmoji before the empty check, so the check and
        // the memo that is sent both use the cleaned text.
        String reason = Utils.deleteEmoji(mReasonEditText.getText().toString().trim());
        if (Utils.isEmpty(reason)) {
            Toast.makeText(this, R.string.scheme_reject_reason_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Checked after the reason, so an empty reason is reported even when offline.
        if (!Utils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Unlike a forward, no reviewer id is sent; the reason travels as memo.
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("medicalId", mSchemeId);
        parameter.put("medicaltype", mSchemeType);
        parameter.put("memo", reason);
        showProgressDialog();
        ValredorAPIImpl.getInstance(this).rejectScheme(parameter, new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError) {
                dismissProgressDialog();
                // Hides the keyboard opened for the reason field before the page closes.
                hiddenKeyboart();
                Toast.makeText(SchemeRejectActivity.this, R.string.scheme_reject_success, Toast.LENGTH_SHORT).show();
                setResult(1000);
                finish();
            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                // A failure keeps the page and its text for a retry; the message comes from
                // ErrorOperation for the returned error.
                dismissProgressDialog();
                Toast.makeText(SchemeRejectActivity.this, ErrorOperation.getErrorMessage(scError, SchemeRejectActivity.this), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; only the submit button is handled here.
        super.onClick(v);
        if (v == mSubmitButton) {
            rejectScheme();
        }
    }
}
