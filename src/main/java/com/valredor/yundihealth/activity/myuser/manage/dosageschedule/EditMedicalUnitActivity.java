/*
 * Screen for editing a single dose value carried in a serializable model passed through the
 * launching intent's extras. On creation it reads the model, keeps its maximum dose and shows its
 * current value in the input field. The confirm button in the title bar validates the input,
 * writes the trimmed text back into the same model and returns it on the same intent before
 * finishing. The intent, bundle and model fields are shared between loading and saving.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.widget.ClearEditText;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

public class EditMedicalUnitActivity extends TitleActivity {

    /**
     * Result code handed back to the caller together with the edited model.
     */
    private final int CODE_MODIFY = 101;

    /**
     * Extras key used both to read the incoming model and to return the updated one.
     */
    private final String BUNDLE_NAME = "info";

    private Bundle mBundle;

    private Intent mIntent;

    private ClearEditText mValueClearEditText;

    private AddMyUserInformationModel addMyUserInformationModel;

    /**
     * Kept as text from the model and parsed only during validation.
     */
    private String maxDrugDose;

    @Override
    protected void changeTitleText() {
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(saveMedicalUnit());
    }

    private View.OnClickListener saveMedicalUnit() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                hiddenKeyboart();
                // On invalid input a toast explains why and the screen stays open with nothing
                // returned.
                if (checkValueValid()) {
                    addMyUserInformationModel.setValue(mValueClearEditText.getText().toString().trim());
                    // Reuses the incoming bundle, so the caller gets back the same extras with
                    // only the model's value changed.
                    mBundle.putSerializable(BUNDLE_NAME, addMyUserInformationModel);
                    mIntent.putExtras(mBundle);
                    setResult(CODE_MODIFY, mIntent);
                    finish();
                }
            }
        };
    }

    private boolean checkValueValid() {
        // Input of only spaces trims to empty and is rejected here.
        if (mValueClearEditText.getText() == null || TextUtils.isEmpty(mValueClearEditText.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.dose_volume_not_null), Toast.LENGTH_SHORT).show();
            return false;
        } else {
            try {
                float dose = Float.parseFloat(mValueClearEditText.getText().toString().trim());
                // Text such as "0.0" parses to zero and is rejected; unparsable text like "abc"
                // throws and is caught below.
                if (dose == 0) {
                    Toast.makeText(getApplicationContext(), R.string.dose_volume_not_0, Toast.LENGTH_SHORT).show();
                    return false;
                }
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.dose_volume_not_valid, Toast.LENGTH_SHORT).show();
                return false;
            }
            float maxDD = Float.parseFloat(maxDrugDose);
            float inputDD = Float.parseFloat(mValueClearEditText.getText().toString().trim());
            // For example, a maximum of "5" and an input of "7.5" shows a warning but still
            // returns true, so the value is saved.
            if (inputDD > maxDD) {
                Toast.makeText(getApplicationContext(), R.string.dose_volume_max_drug_dose, Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_editmedicalunit);
        mValueClearEditText = (ClearEditText) findViewById(R.id.change_values_clearedittext);
        // The intent, bundle and model are assigned only when extras exist, and the save path
        // relies on them.
        if (getIntent().getExtras() != null) {
            mIntent = getIntent();
            mBundle = mIntent.getExtras();
            addMyUserInformationModel = (AddMyUserInformationModel) mBundle.getSerializable(BUNDLE_NAME);
            String value = addMyUserInformationModel.getValue();
            addMyUserInformationModel.getTitle();
            maxDrugDose = addMyUserInformationModel.getMaxDrugDose();
            mValueClearEditText.setText(value);
        }
    }

    /**
     * Required by the base class but has no work to do on this screen.
     */
    @Override
    protected void initWidget() throws Exception {
    }

    @Override
    protected void startInvoke() throws Exception {
    }
}
