/*
 * Shows one health report in a WebView and lets staff move it through its review workflow. The
 * flag and status read from the launching intent decide two things: which report URL is loaded
 * (editable or read-only), and which action bar is visible (submit, approve or release). Each
 * action is confirmed in a dialog and then sent to the server through a shared result callback. A
 * success, a return from the forward or reject screens, or the back button all end the activity
 * with result code 1000, so the caller can refresh.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicalRecordModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.utils.Utils;

public class HealthReportInformationActivity extends TitleActivity {

    /**
     * Extras of the launching intent; the report model is read from them under the key
     * "medical_record_info".
     */
    private Bundle mBundle;
    private SCMedicalRecordModel medicalRecordModel;
    private String mHealthReportUrl;
    private WebView mWebView;

    /**
     * Compared only against flag: a value of "1" allows the editable URL and action bars in
     * initWidget.
     */
    private final String HEALTH_REPORT_MODIFY_OK = "1";
    /**
     * The status codes below are compared against status to pick the action bar.
     */
    private final String HEALTH_REPORT_WAITINGSUBMIT = "0";
    private final String HEALTH_REPORT_WATINGVERIFY = "1";
    private final String HEALTH_REPORT_WATINGRELEASE = "2";
    private final String HEALTH_REPORT_HASRELEAS = "3";
    private final String HEALTH_REPORT_WATINGPERFECT = "4";
    /**
     * Copied from the model with null turned into "", so the equals checks in initWidget never
     * compare against null.
     */
    private String flag;
    private String status;
    private Button mForwardButton;
    private Button mRejectButton;
    private Button mReleaseButton;
    private Button mSubmitButton;
    private Button mApproveButton;
    /**
     * The signed-in staff member; their person ID is passed when building the editable report URL.
     */
    private SCStaffModel scStaffModel;
    /**
     * Containers for the three action bars; initWidget shows at most one of them.
     */
    private View mSubmitView;
    private View mReleaseView;
    private View mApproveView;

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_mystaff_health_report_information);
        // Must run before initWidget, because flag, status and the model are read there.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            medicalRecordModel = (SCMedicalRecordModel) mBundle.getSerializable("medical_record_info");
        }
        flag = medicalRecordModel.getFlag()==null?"":medicalRecordModel.getFlag();
        status = medicalRecordModel.getStatus()==null?"":medicalRecordModel.getStatus();
        scStaffModel = Utils.getStaffInfo(this);
    }

    @Override
    protected void changeTitleText() {
        // Back from the title bar reports 1000, just as a finished action does.
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.health_report_title);
        mTopTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                setResult(1000);
                finish();
            }
        });
    }

    @Override
    protected void initWidget() throws Exception {
        mSubmitView = findViewById(R.id.view_submit);
        mReleaseView = findViewById(R.id.view_release);
        mApproveView = findViewById(R.id.view_approve);
        mSubmitButton = (Button) findViewById(R.id.status_submit);
        mReleaseButton = (Button) findViewById(R.id.status_release);
        mApproveButton = (Button) findViewById(R.id.status_approve);
        mForwardButton = (Button) findViewById(R.id.status_forward);
        mRejectButton = (Button) findViewById(R.id.status_reject);
        // The activity is the listener for all five buttons, and onClick tells them apart by
        // identity.
        mSubmitButton.setOnClickListener(this);
        mApproveButton.setOnClickListener(this);
        mReleaseButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mRejectButton.setOnClickListener(this);
        // Editable reports get the modify URL; the visible action bar depends on the report status
        if (flag.equals(HEALTH_REPORT_MODIFY_OK) && status.equals(HEALTH_REPORT_WAITINGSUBMIT)) {
            // The editable URL also carries the staff person ID; the read-only URL in the later
            // branches takes only the user and record IDs.
            mHealthReportUrl = SCSDKOpenAPI.getInstance(this).ModifyHealthReportDetailUrl(medicalRecordModel.getUserId(), medicalRecordModel.getMedicalRecordId(),scStaffModel.getPersonID());
            mSubmitView.setVisibility(View.VISIBLE);
            mApproveView.setVisibility(View.GONE);
            mReleaseView.setVisibility(View.GONE);
        } else if (flag.equals(HEALTH_REPORT_MODIFY_OK) && status.equals(HEALTH_REPORT_WATINGVERIFY)) {
            mHealthReportUrl = SCSDKOpenAPI.getInstance(this).ModifyHealthReportDetailUrl(medicalRecordModel.getUserId(), medicalRecordModel.getMedicalRecordId(),scStaffModel.getPersonID());
            mApproveView.setVisibility(View.VISIBLE);
            mReleaseView.setVisibility(View.GONE);
            mSubmitView.setVisibility(View.GONE);
        }else if (flag.equals(HEALTH_REPORT_MODIFY_OK) && status.equals(HEALTH_REPORT_WATINGPERFECT)) {
            mHealthReportUrl = SCSDKOpenAPI.getInstance(this).ModifyHealthReportDetailUrl(medicalRecordModel.getUserId(), medicalRecordModel.getMedicalRecordId(),scStaffModel.getPersonID());
            mReleaseView.setVisibility(View.GONE);
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }else if (flag.equals(HEALTH_REPORT_MODIFY_OK) && status.equals(HEALTH_REPORT_WATINGRELEASE)) {
            mHealthReportUrl = SCSDKOpenAPI.getInstance(this).getHealthReportDetailUrl(medicalRecordModel.getUserId(), medicalRecordModel.getMedicalRecordId());
            mReleaseView.setVisibility(View.VISIBLE);
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }else {
            mHealthReportUrl = SCSDKOpenAPI.getInstance(this).getHealthReportDetailUrl(medicalRecordModel.getUserId(), medicalRecordModel.getMedicalRecordId());
            mReleaseView.setVisibility(View.GONE);
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startInvoke() throws Exception {
        // This loads the URL chosen in initWidget, so initWidget must have run before this method.
        mWebView = (WebView) this.findViewById(R.id.wv_health_report);
        WebSettings settings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on for the report page before it loads.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.loadUrl(mHealthReportUrl);

    }

    @Override
    public void onClick(View view) {
        // The base class handles its own views first; none of the checks below match those views.
        super.onClick(view);
        if (view == mReleaseButton){
            appReles();
        }else if (view == mSubmitButton){
            submitScheme();
        }else if (view == mApproveButton){
            approveScheme();
        }else if (view == mForwardButton){
            Bundle bundle = new Bundle();
            // Integer.parseInt throws NumberFormatException if the record ID is not numeric. Type
            // 0 is sent with every health report passed to the forward screen.
            bundle.putInt("scheme_id",Integer.parseInt(medicalRecordModel.getMedicalRecordId()));
            bundle.putInt("scheme_type",0);
            bundle.putString("scheme_name",medicalRecordModel.getMedicalRecordName());
            // Request code 11 is shared with the reject screen, and onActivityResult matches on
            // it.
            openActivityForResult(SchemeForwardActivity.class,bundle,11);
        }else if (view == mRejectButton){
            Bundle bundle = new Bundle();
            bundle.putInt("scheme_id",Integer.parseInt(medicalRecordModel.getMedicalRecordId()));
            bundle.putInt("scheme_type",0);
            bundle.putString("scheme_name",medicalRecordModel.getMedicalRecordName());
            openActivityForResult(SchemeRejectActivity.class,bundle,11);
        }
    }

    /**
     * Asks for confirmation and then sends the release request. The call is the same as in
     * approveScheme and submitScheme; only the dialog text and button label differ.
     */
    private void appReles(){
        new AlertDialog.Builder(this)
                .setTitle(medicalRecordModel.getMedicalRecordName())
                .setMessage(getString(R.string.confirm_release))
                .setPositiveButton(R.string.status_release, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The whole model is sent with its record and person IDs, and the result
                        // is fetched from the server only. The reply arrives later in the callback
                        // from modifyStatusResultInterface.
                        ValredorAPIImpl.getInstance(HealthReportInformationActivity.this).modifyHealthReportStatus(
                                medicalRecordModel.getMedicalRecordId(),
                                medicalRecordModel.getPersonid(),
                                medicalRecordModel,
                                modifyStatusResultInterface(),
                                SCEnum.STYLE_GETDATA.SERVERONLY
                        );

                        // The dialog closes right away; the request keeps running and reports to
                        // the callback.
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirms approval of the report, then sends the same status request as appReles.
     */
    private void approveScheme(){
        new AlertDialog.Builder(this)
                .setTitle(medicalRecordModel.getMedicalRecordName())
                .setMessage(getString(R.string.pass_verify))
                .setPositiveButton(R.string.status_verify, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ValredorAPIImpl.getInstance(HealthReportInformationActivity.this).modifyHealthReportStatus(
                                medicalRecordModel.getMedicalRecordId(),
                                medicalRecordModel.getPersonid(),
                                medicalRecordModel,
                                modifyStatusResultInterface(),
                                SCEnum.STYLE_GETDATA.SERVERONLY
                        );

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Confirms submission of the report; among the three actions, only this one shows a progress
     * dialog while the request runs.
     */
    private void submitScheme(){
        new AlertDialog.Builder(this)
                .setTitle(medicalRecordModel.getMedicalRecordName())
                .setMessage(getString(R.string.upload_verify))
                .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress dialog opens before the request starts, so the callback can
                        // close it on success or failure.
                        showProgressDialog();
                        ValredorAPIImpl.getInstance(HealthReportInformationActivity.this).modifyHealthReportStatus(
                                medicalRecordModel.getMedicalRecordId(),
                                medicalRecordModel.getPersonid(),
                                medicalRecordModel,
                                modifyStatusResultInterface(),
                                SCEnum.STYLE_GETDATA.SERVERONLY
                        );

                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * A new callback is built for each request, and all three actions share its handling. Success
     * closes the screen with 1000, and failure keeps the screen open so the action can be tried
     * again.
     */
    private SCResultInterface modifyStatusResultInterface(){
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError) {
                // Success is acted on only when a result object arrives: the progress dialog is
                // closed, a message is shown, and 1000 is returned.
                if (result != null){
                    dismissProgressDialog();
                    Toast.makeText(HealthReportInformationActivity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    setResult(1000);
                    finish();
                }
            }

            @Override
            public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
                // On failure the progress dialog is closed and a failure message is shown, but the
                // activity stays open.
                dismissProgressDialog();
                Toast.makeText(HealthReportInformationActivity.this, getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
            }

            // Cancel and finish events need no handling here.
            @Override
            public void onCancle(SCSuccess scSuccess, SCError scError) {
            }

            @Override
            public void onFinish(SCSuccess scSuccess, SCError scError) {

            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the forward or reject screen closes this one with 1000, whatever result
        // code they set, since the report may have changed there.
        if (requestCode == 11){
            setResult(1000);
            finish();
        }

    }
}
