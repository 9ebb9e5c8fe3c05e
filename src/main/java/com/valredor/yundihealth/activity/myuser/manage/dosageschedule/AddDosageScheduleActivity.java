/*
 * Builds a medication scheme for one user and submits it to the server, either as a new scheme or
 * as an edit of an existing one depending on mIsEdit. The user, and optionally a scheme to start
 * from, arrive in the intent extras, and initWidget fills the name, description and mDetailModels
 * from that scheme. Drugs are added through a search screen and doses are changed through an
 * editor screen, both returning through onActivityResult. DrugAdapter changes the times per day
 * and the take time in place on the same detail objects. The confirm button validates the input,
 * assembles the model and calls the add or modify API, finishing with result code 1000 on success.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 新增用药方案：名称、说明、药品（从搜索药品选择，每次用量、每日次数、服用时间）。
 * 标准方案"使用"传入的"standardSchedule"作为新方案的底稿，"新增"为空白；
 * EditDosageScheduleActivity 以同一页面修改传入的方案。
 */
public class AddDosageScheduleActivity extends TitleActivity {

    /**
     * Request code for the drug search screen; its result is only used when it comes back with
     * code 1000 and the chosen drugs.
     */
    private static final int REQUEST_SEARCH_DRUG = 10;

    /**
     * Request code for the dose editor opened from a row; its result is only applied when it
     * carries CODE_MODIFY.
     */
    private static final int REQUEST_MODIFY_DOSE = 11;

    private static final int CODE_MODIFY = 101;

    /**
     * Extra key used both to send the dose to the editor and to read the edited dose back.
     */
    private final String BUNDLE_NAME = "info";

    /** 修改已有方案时为true */
    protected boolean mIsEdit = false;

    /**
     * The incoming extras; in edit mode they are reused as the result data, so the caller also
     * gets "userinfo" back.
     */
    private Bundle mBundle;

    private SCUserModel mScUserModel;

    /**
     * Scheme to start from: "doseSchedule" in edit mode, "standardSchedule" otherwise, or null for
     * a blank new scheme.
     */
    private SCMedicalSchemeModel mMedicalSchemeModel;

    /**
     * Rows shown and saved; in edit mode these are the same objects as the passed scheme's
     * details, so row edits change that scheme in place.
     */
    private List<SCMedicalSchemeDetailModel> mDetailModels = new ArrayList<SCMedicalSchemeDetailModel>();

    /**
     * Rows removed during an edit that already exist on the server; they are sent as the delete
     * list on save.
     */
    private List<SCMedicalSchemeDetailModel> mDeletedDetailModels = new ArrayList<SCMedicalSchemeDetailModel>();

    private EditText mNameEditText;

    private EditText mContentEditText;

    private Button mAddDrugButton;

    private ListView mDrugListView;

    private DrugAdapter mAdapter;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(mIsEdit ? R.string.dosage_scheme_edit : R.string.dosage_scheme_add);
        mTopTitleMenu.setText(R.string.button_confirm);
        // Confirm hides the keyboard and runs saveScheme, which does all of the validation.
        mTopTitleMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyboart();
                saveScheme();
            }
        });
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        // Automatic activity timing is turned off because onResume and onPause report the page by
        // name with onPageStart and onPageEnd.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_dosage_schedule_add);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            mScUserModel = (SCUserModel) mBundle.get("userinfo");
            // mIsEdit is already correct here because a subclass sets it in its constructor,
            // before any lifecycle callback runs.
            mMedicalSchemeModel = (SCMedicalSchemeModel) mBundle.get(mIsEdit ? "doseSchedule" : "standardSchedule");
        }
    }

    @Override
    protected void initWidget() {
        mNameEditText = (EditText) findViewById(R.id.dosage_schedule_add_name_edittext);
        mContentEditText = (EditText) findViewById(R.id.dosage_schedule_add_content_edittext);
        mAddDrugButton = (Button) findViewById(R.id.dosage_schedule_add_drug_button);
        mDrugListView = (ListView) findViewById(R.id.dosage_schedule_add_listview);

        if (mMedicalSchemeModel != null) {
            mNameEditText.setText(mMedicalSchemeModel.getMedicalSchemeName());
            mContentEditText.setText(mMedicalSchemeModel.getMedicalSchemeContent());
            if (mMedicalSchemeModel.getMedicalSchemeDetail() != null) {
                for (SCMedicalSchemeDetailModel detail : mMedicalSchemeModel.getMedicalSchemeDetail()) {
                    // Edit keeps the original rows so their ids still match the server; otherwise
                    // each row goes through copyDetail.
                    mDetailModels.add(mIsEdit ? detail : copyDetail(detail));
                }
            }
        }
    }

    @Override
    protected void startInvoke() {
        // The adapter reads mDetailModels directly, so later changes to the list only need
        // notifyDataSetChanged.
        mAdapter = new DrugAdapter(this);
        mDrugListView.setAdapter(mAdapter);
        mAddDrugButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mScUserModel);
                openActivityForResult(SearchDrugActivity.class, bundle, REQUEST_SEARCH_DRUG);
            }
        });
    }

    /** 新方案不带原方案的明细id */
    private SCMedicalSchemeDetailModel copyDetail(SCMedicalSchemeDetailModel detail) {
        SCMedicalSchemeDetailModel model = new SCMedicalSchemeDetailModel();
        model.setDrugId(detail.getDrugId());
        model.setDrugName(detail.getDrugName());
        model.setProductName(detail.getProductName());
        model.setDrugDose(detail.getDrugDose());
        model.setDrugDoseTimes(detail.getDrugDoseTimes());
        model.setDrugDoseUnit(detail.getDrugDoseUnit());
        model.setDrugTimeSchedule(detail.getDrugTimeSchedule());
        model.setFirstClass(detail.getFirstClass());
        model.setSecondClass(detail.getSecondClass());
        model.setThirdClass(detail.getThirdClass());
        model.setFourthClass(detail.getFourthClass());
        model.setFirstClassId(detail.getFirstClassId());
        model.setSecondClassId(detail.getSecondClassId());
        model.setThirdClassId(detail.getThirdClassId());
        model.setFourthClassId(detail.getFourthClassId());
        model.setDrugModel(detail.getDrugModel());
        return model;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The search result carries a list of SCDrugModel under "thirdclassid"; other result codes
        // or missing extras are ignored.
        if (requestCode == REQUEST_SEARCH_DRUG && resultCode == 1000 && data != null && data.getExtras() != null) {
            List<SCDrugModel> drugModels = (List<SCDrugModel>) data.getExtras().get("thirdclassid");
            addDrugs(drugModels);
        } else if (requestCode == REQUEST_MODIFY_DOSE && resultCode == CODE_MODIFY && data != null && data.getExtras() != null) {
            // lintType carries the row position that DrugAdapter sent, so the new dose goes back
            // to that row; for example, a click on row 2 returns lintType 2.
            AddMyUserInformationModel informationModel = (AddMyUserInformationModel) data.getExtras().getSerializable(BUNDLE_NAME);
            mDetailModels.get(informationModel.getLintType()).setDrugDose(informationModel.getValue());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one row per chosen drug with dose 1, once a day and take time 0, which are the first
     * entries of both spinners; a null list changes nothing.
     */
    private void addDrugs(List<SCDrugModel> drugModels) {
        if (drugModels == null) {
            return;
        }
        for (SCDrugModel drug : drugModels) {
            // Because mDetailModels grows inside this loop, a drug listed twice in the same
            // result, as in [A, A], is added only once.
            if (isRepeatDrug(drug)) {
                continue;
            }
            SCMedicalSchemeDetailModel model = new SCMedicalSchemeDetailModel();
            model.setDrugId(drug.getDrugId());
            model.setDrugName(drug.getDrugCName());
            model.setProductName(drug.getProductName());
            model.setDrugDoseUnit(drug.getDrugDoseUnit());
            model.setDrugDose("1");
            model.setDrugDoseTimes("1");
            model.setDrugTimeSchedule("0");
            model.setFirstClass(drug.getFirstClass());
            model.setSecondClass(drug.getSecondClass());
            model.setThirdClass(drug.getThirdClass());
            model.setFourthClass(drug.getFourthClass());
            model.setFirstClassId(drug.getFirstClassId());
            model.setSecondClassId(drug.getSecondClassId());
            model.setThirdClassId(drug.getThirdClassId());
            model.setFourthClassId(drug.getFourthClassId());
            // The drug model is kept so the dose editor can later read its maximum dose.
            model.setDrugModel(drug);
            mDetailModels.add(model);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches by drug id only; a drug with a null id never counts as a repeat.
     */
    private boolean isRepeatDrug(SCDrugModel drug) {
        for (SCMedicalSchemeDetailModel model : mDetailModels) {
            if (drug.getDrugId() != null && drug.getDrugId().equals(model.getDrugId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks each row's dose in order and stops at the first bad one with its own toast: empty,
     * not a number such as "abc", or a value that parses to zero such as "0.0".
     */
    private boolean checkValueValid() {
        for (SCMedicalSchemeDetailModel model : mDetailModels) {
            if (Utils.isEmpty(model.getDrugDose())) {
                Toast.makeText(getApplicationContext(), R.string.dose_volume_not_null, Toast.LENGTH_SHORT).show();
                return false;
            }
            try {
                if (Float.parseFloat(model.getDrugDose()) == 0) {
                    Toast.makeText(getApplicationContext(), R.string.dose_volume_not_0, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.dose_volume_not_valid, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    private void saveScheme() {
        // The name is trimmed and passed through Utils.deleteEmoji before the empty check, so the
        // check applies to the cleaned text.
        String name = Utils.deleteEmoji(mNameEditText.getText().toString().trim());
        if (Utils.isEmpty(name)) {
            Toast.makeText(getApplicationContext(), R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (mDetailModels.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.dosage_scheme_detail_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a user nothing is saved and no message is shown.
        if (mScUserModel == null || !checkValueValid()) {
            return;
        }

        final SCMedicalSchemeModel model;
        if (mIsEdit) {
            // Editing updates the passed scheme object and sends the rows removed during this edit
            // for deletion.
            model = mMedicalSchemeModel;
            model.setMedicalSchemeDetailDel(mDeletedDetailModels);
        } else {
            // A new scheme belongs to the selected user and, when Utils.getStaffInfo returns
            // staff, records that staff member; type, status and flag take fixed values.
            model = new SCMedicalSchemeModel();
            model.setUserId(mScUserModel.getUserId());
            model.setUserName(mScUserModel.getName());
            SCStaffModel scStaffModel = Utils.getStaffInfo(this);
            if (scStaffModel != null) {
                model.setPersonId(scStaffModel.getPersonID());
                model.setPersonName(scStaffModel.getPersonName());
            }
            model.setMedicalSchemeType("0");
            model.setStatus("0");
            model.setFlag("1");
            // The record time is the current local time in the pattern yyyy-MM-dd HH:mm:ss.
            model.setRecordDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        }
        model.setMedicalSchemeName(name);
        model.setMedicalSchemeContent(Utils.deleteEmoji(mContentEditText.getText().toString().trim()));
        // The adapter's live list is sent, so it includes the dose and spinner edits made on the
        // rows.
        model.setMedicalSchemeDetail(mDetailModels);

        SCResultInterface resultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                dismissProgressDialog();
                if (mIsEdit) {
                    SCMedicalSchemeModel saved = model;
                    // A non-empty list result supplies the server's saved scheme; otherwise the
                    // local model is returned to the caller.
                    if (result instanceof List && !((List<?>) result).isEmpty()) {
                        saved = (SCMedicalSchemeModel) ((List<?>) result).get(0);
                    }
                    Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
                    mBundle.putSerializable("doseSchedule", saved);
                    Intent intent = new Intent();
                    intent.putExtras(mBundle);
                    setResult(1000, intent);
                } else {
                    Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
                    // A new scheme returns only the result code, with no data.
                    setResult(1000);
                }
                finish();
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                dismissProgressDialog();
                // A null error shows an empty toast.
                Toast.makeText(getApplicationContext(), error != null ? error.getStrErrorReason() : "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }
        };

        // Only onSuccess and onFailure dismiss this dialog.
        showProgressDialog();
        if (mIsEdit) {
            SCSDKOpenAPI.getInstance(this).modifyMedicalSchemeData(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        } else {
            SCSDKOpenAPI.getInstance(this).addMedicalSchemeData(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    /** 方案药品列表：用量点击修改，每日次数和服用时间下拉选择，可删除 */
    private class DrugAdapter extends BaseAdapter {

        private Context mContext;

        public DrugAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mDetailModels.size();
        }

        @Override
        public Object getItem(int position) {
            return mDetailModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and ignores convertView, so each row's listeners are
            // bound to the model at this position.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.dosage_schedule_add_drug_item, null);
            final SCMedicalSchemeDetailModel model = mDetailModels.get(position);

            TextView nameTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_add_item_drugname);
            TextView classTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_add_item_drugclass);
            TextView doseTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_add_item_dose);
            Spinner timesSpinner = (Spinner) convertView.findViewById(R.id.dosage_schedule_add_item_times);
            Spinner takeTimeSpinner = (Spinner) convertView.findViewById(R.id.dosage_schedule_add_item_taketime);
            ImageView deleteImageView = (ImageView) convertView.findViewById(R.id.dosage_schedule_add_item_delete);

            // Shows the drug name followed by the product name in parentheses, as in X(Y); either
            // part is left out when it is null.
            nameTextView.setText((model.getDrugName() != null ? model.getDrugName() : "")
                    + (model.getProductName() != null ? "(" + model.getProductName() + ")" : ""));
            // Joins up to three class levels with slashes, as in A/B/C; a null level is skipped
            // along with its slash.
            classTextView.setText((model.getFirstClass() != null ? model.getFirstClass() : "")
                    + (model.getSecondClass() != null ? "/" + model.getSecondClass() : "")
                    + (model.getThirdClass() != null ? "/" + model.getThirdClass() : ""));
            // For example, a dose of "1" with unit "mg" shows as "1mg/次".
            doseTextView.setText((model.getDrugDose() != null ? model.getDrugDose() : "")
                    + (model.getDrugDoseUnit() != null ? model.getDrugDoseUnit() : "") + "/次");
            doseTextView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddMyUserInformationModel informationModel = new AddMyUserInformationModel();
                    informationModel.setTitle(getString(R.string.modify_dose));
                    informationModel.setValue(model.getDrugDose());
                    informationModel.setLintType(position);
                    // The maximum dose can only be sent for rows that still hold a drug model;
                    // otherwise null is sent.
                    informationModel.setMaxDrugDose(model.getDrugModel() != null ? model.getDrugModel().getMaxDrugDose() : null);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(BUNDLE_NAME, informationModel);
                    openActivityForResult(EditMedicalUnitActivity.class, bundle, REQUEST_MODIFY_DOSE);
                }
            });

            ArrayAdapter<CharSequence> timesAdapter = ArrayAdapter.createFromResource(mContext, R.array.doseschedule_takenumber, android.R.layout.simple_spinner_item);
            timesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            timesSpinner.setAdapter(timesAdapter);
            if (!Utils.isEmpty(model.getDrugDoseTimes())) {
                // Stored times are 1-based while spinner indexes are 0-based: "3" selects index 2,
                // and index 2 is stored back as "3".
                timesSpinner.setSelection(Integer.parseInt(model.getDrugDoseTimes()) - 1);
            }
            timesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    model.setDrugDoseTimes(String.valueOf(index + 1));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            ArrayAdapter<CharSequence> takeTimeAdapter = ArrayAdapter.createFromResource(mContext, R.array.doseschedule_taketime, android.R.layout.simple_spinner_item);
            takeTimeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            takeTimeSpinner.setAdapter(takeTimeAdapter);
            if (!Utils.isEmpty(model.getDrugTimeSchedule())) {
                // The take time is stored as the spinner index itself, so "0" selects the first
                // entry.
                takeTimeSpinner.setSelection(Integer.parseInt(model.getDrugTimeSchedule()));
            }
            takeTimeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    model.setDrugTimeSchedule(String.valueOf(index));
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            deleteImageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDetailModels.remove(model);
                    // Only rows that already have a server detail id are queued for deletion; rows
                    // added in this session are just dropped.
                    if (mIsEdit && model.getSchemeDetailId() != null) {
                        mDeletedDetailModels.add(model);
                    }
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name depends on the mode so that add and edit are tracked separately; it must
        // match the name passed to onPageEnd in onPause.
        MobclickAgent.onPageStart(mIsEdit ? "编辑用药方案" : "新增用药方案");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mIsEdit ? "编辑用药方案" : "新增用药方案");
        MobclickAgent.onPause(this);
    }
}
