/*
 * Lets a staff member pass a scheme or report to another reviewer. setContentView reads the scheme
 * id, type and name from the extras, and startInvoke loads candidate reviewers into mStaffList,
 * which the adapter shares. The submit button runs forwardScheme, which takes the checked reviewer
 * from the adapter's state map, checks the network and posts the id, type, reviewer and memo.
 * Success closes the page with result 1000.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffInfoModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.StaffInfoListViewAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转发方案（或健康报告）给另一位医护人员审核
 * 传入：scheme_id、scheme_type（0 报告 1 用药 2 血压监测 3 血糖监测 4 控压 5 控糖）、scheme_name
 * 转发成功后 setResult(1000)
 */
public class SchemeForwardActivity extends TitleActivity {

    /**
     * Stay 0, 0 and null when the page is opened without extras.
     */
    private int mSchemeId;
    private int mSchemeType;
    private String mSchemeName;

    private TextView mNameTextView;
    private TextView mEmptyTextView;
    private ListView mStaffListView;
    private EditText mMemoEditText;
    private Button mSubmitButton;

    private StaffInfoListViewAdapter mAdapter;
    /**
     * The same list object is given to the adapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<SCStaffInfoModel> mStaffList = new ArrayList<SCStaffInfoModel>();

    /**
     * Only one request is made here, for page 1 with up to 50 reviewers.
     */
    private int mPage = 1;
    private int mCount = 50;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.scheme_forward_title);
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_scheme_forward);
        Bundle bundle = getIntent() == null ? null : getIntent().getExtras();
        if (bundle != null) {
            mSchemeId = bundle.getInt("scheme_id");
            mSchemeType = bundle.getInt("scheme_type");
            mSchemeName = bundle.getString("scheme_name");
        }
    }

    @Override
    protected void initWidget() throws Exception {
        mNameTextView = (TextView) findViewById(R.id.scheme_forward_name_textview);
        mEmptyTextView = (TextView) findViewById(R.id.scheme_forward_empty_textview);
        mStaffListView = (ListView) findViewById(R.id.scheme_forward_listview);
        mMemoEditText = (EditText) findViewById(R.id.scheme_forward_memo_edittext);
        mSubmitButton = (Button) findViewById(R.id.scheme_forward_submit_button);
        // A missing name is shown as empty text.
        mNameTextView.setText(mSchemeName == null ? "" : mSchemeName);
        mAdapter = new StaffInfoListViewAdapter(this, mStaffList);
        mStaffListView.setAdapter(mAdapter);
        // The activity handles this click itself in onClick.
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    protected void startInvoke() throws Exception {
        showProgressDialog();
        // Reviewers are requested for this scheme's id and type, from the server only.
        ValredorAPIImpl.getInstance(this).getReviewDoctor(mSchemeId, mSchemeType, mPage, mCount,
                getDoctorResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private SCResultInterface getDoctorResult() {
        return new SCResultInterface() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError) {
                dismissProgressDialog();
                // The old list is cleared before adding, so a result that is not a list leaves the
                // page empty and shows the empty hint.
                mStaffList.clear();
                if (result instanceof List) {
                    mStaffList.addAll((List<SCStaffInfoModel>) result);
                }
                mAdapter.refreshListView(mStaffList);
                mEmptyTextView.setVisibility(mStaffList.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // On failure the hint is shown and the list is left as it was.
                mEmptyTextView.setVisibility(View.VISIBLE);
                Toast.makeText(SchemeForwardActivity.this, ErrorOperation.getErrorMessage(scError, SchemeForwardActivity.this), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {
            }
        };
    }

    /**
     * 选中的医护人员（列表里只能勾选一位）
     */
    private SCStaffInfoModel getSelectedStaff() {
        // States are keyed by list position; a missing key counts as unchecked, and the first
        // checked position wins.
        HashMap<Integer, Boolean> states = mAdapter.mStaffInfoStates;
        for (int i = 0; i < mStaffList.size(); i++) {
            Boolean checked = states.get(i);
            if (checked != null && checked) {
                return mStaffList.get(i);
            }
        }
        return null;
    }

    private void forwardScheme() {
        SCStaffInfoModel staff = getSelectedStaff();
        // The selection is checked before the network, so with no reviewer chosen only the
        // choose-doctor toast appears.
        if (staff == null) {
            Toast.makeText(this, R.string.scheme_forward_choose_doctor, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> parameter = new HashMap<String, Object>();
        parameter.put("medicalId", mSchemeId);
        parameter.put("medicaltype", mSchemeType);
        parameter.put("personId", staff.getPersonId());
        // The memo is trimmed and may be empty; it is sent as it is.
        parameter.put("memo", mMemoEditText.getText().toString().trim());
        showProgressDialog();
        ValredorAPIImpl.getInstance(this).forwardScheme(parameter, new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError) {
                dismissProgressDialog();
                hiddenKeyboart();
                Toast.makeText(SchemeForwardActivity.this, R.string.scheme_forward_success, Toast.LENGTH_SHORT).show();
                // The caller sees result 1000 only on success; a failure keeps the page open for
                // another try.
                setResult(1000);
                finish();
            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                Toast.makeText(SchemeForwardActivity.this, ErrorOperation.getErrorMessage(scError, SchemeForwardActivity.this), Toast.LENGTH_SHORT).show();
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
            forwardScheme();
        }
    }
}
