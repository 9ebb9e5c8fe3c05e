/*
 * Shows the details of one drug passed in the intent, titled with the passed drug name or a
 * default title when none is given.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.widget.TextView;

import com.valredor.sdk.model.SCDrugModel;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;

/**
 * 药品说明：显示搜索药品列表中所点药品的信息
 */
public class MedicineInfoActivity extends TitleActivity {

    private SCDrugModel mDrugModel;

    private String mDrugName;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(mDrugName != null ? mDrugName : getString(R.string.medicine_info));
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_medicine_info);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // The title comes from this string extra and is read separately from the drug model
            // itself.
            mDrugName = getIntent().getStringExtra("drugmodeltomedicinedetail");
            mDrugModel = (SCDrugModel) getIntent().getExtras().getSerializable("medicaleinformation");
        }
    }

    @Override
    protected void initWidget() {
        // Without a drug model, every field keeps its layout default.
        if (mDrugModel == null) {
            return;
        }
        setValue(R.id.medicine_info_name_textview, mDrugModel.getDrugCName());
        setValue(R.id.medicine_info_product_name_textview, mDrugModel.getProductName());
        setValue(R.id.medicine_info_spec_textview, mDrugModel.getDrugSpec());
        // The class path joins levels with slashes, as in A/B/C; a null first level with a present
        // second level gives "/B".
        String drugClass = (mDrugModel.getFirstClass() != null ? mDrugModel.getFirstClass() : "")
                + (mDrugModel.getSecondClass() != null ? "/" + mDrugModel.getSecondClass() : "")
                + (mDrugModel.getThirdClass() != null ? "/" + mDrugModel.getThirdClass() : "");
        setValue(R.id.medicine_info_class_textview, drugClass);
        setValue(R.id.medicine_info_usage_textview, mDrugModel.getDrugUsage());
        setValue(R.id.medicine_info_company_textview, mDrugModel.getDrugCompany());
        setValue(R.id.medicine_info_instruction_textview, mDrugModel.getDrugInstruction());
    }

    /**
     * A null value becomes an empty string, so a view never keeps stale or placeholder text.
     */
    private void setValue(int textViewId, String value) {
        ((TextView) findViewById(textViewId)).setText(value != null ? value : "");
    }

    @Override
    protected void startInvoke() {
    }
}
