/*
 * Shows standard medication schemes as an expandable list: each group row is one scheme from mList
 * and its children are that scheme's medicalSchemeDetail entries. Group and child views are filled
 * straight from the list by position, and refreshData swaps the whole list and redraws. The only
 * action is the group row's use button. It starts AddDosageScheduleActivity with the member in
 * mScUserModel under "userinfo" and the tapped scheme under "standardSchedule". Child rows are
 * display only.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.AddDosageScheduleActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * 标准用药方案列表：一组一个方案，子项为方案的药品；点“使用”以该方案为底新增用户的用药方案
 */
public class StandardDosageScheduleListExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Replaced as a whole by refreshData; a null list shows no groups.
     */
    private List<SCMedicalSchemeModel> mList;
    /**
     * Member passed on to the add page with every use-button tap.
     */
    private SCUserModel mScUserModel;

    public StandardDosageScheduleListExpandableListAdapter(List<SCMedicalSchemeModel> list, Context context, SCUserModel scUserModel) {
        mList = list;
        mContext = context;
        mScUserModel = scUserModel;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void refreshData(List<SCMedicalSchemeModel> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A scheme with a null detail list reports zero children.
        List<SCMedicalSchemeDetailModel> details = mList.get(groupPosition).getMedicalSchemeDetail();
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mList.get(groupPosition).getMedicalSchemeDetail().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions, so they change when refreshData reorders or replaces the list.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Rows are recycled; inflate only when there is no recycled view, then rebind every field
        // below.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.standard_dosage_schedule_group_item, null);
        }
        final SCMedicalSchemeModel model = mList.get(groupPosition);
        TextView nameTextView = (TextView) convertView.findViewById(R.id.standard_dosage_schedule_name_textview);
        TextView tagTextView = (TextView) convertView.findViewById(R.id.standard_dosage_schedule_tag_textview);
        Button useButton = (Button) convertView.findViewById(R.id.standard_dosage_schedule_use_button);
        nameTextView.setText(model.getMedicalSchemeName());
        // Tags join as "first/second": "A" and "B" give "A/B", a missing first tag gives "/B", and
        // a missing second tag gives "A".
        String firstTag = model.getFirstClassTag() != null ? model.getFirstClassTag() : "";
        String secondTag = model.getSecondClassTag() != null ? "/" + model.getSecondClassTag() : "";
        tagTextView.setText(firstTag + secondTag);
        // A focusable button inside a list row takes focus from the row, which would stop the
        // group from expanding on tap.
        useButton.setFocusable(false);
        // The listener is set again on each bind, so a recycled row opens the scheme now at its
        // position, captured in the final model.
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("userinfo", mScUserModel);
                bundle.putSerializable("standardSchedule", model);
                Intent intent = new Intent(mContext, AddDosageScheduleActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_medicine_child_item_style, null);
        }
        SCMedicalSchemeDetailModel detail = mList.get(groupPosition).getMedicalSchemeDetail().get(childPosition);
        SCDrugModel drug = detail.getDrugModel();
        // The name falls back from the detail's own drug name to the drug model's getDrugCName
        // value, then to empty text.
        String drugName = detail.getDrugName() != null ? detail.getDrugName() : (drug != null && drug.getDrugCName() != null ? drug.getDrugCName() : "");
        // The product name is shown in parentheses, e.g. "(X)", and left blank when neither source
        // has one.
        String productName = detail.getProductName() != null ? detail.getProductName() : (drug != null ? drug.getProductName() : null);
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_drug_cname_textview)).setText(drugName);
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_product_name_textview)).setText(productName != null ? "(" + productName + ")" : "");
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_dose_textview)).setText(detail.getDrugDose() != null ? detail.getDrugDose() : "");
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_dose_unit_textview)).setText((detail.getDrugDoseUnit() != null ? detail.getDrugDoseUnit() : "") + "/次");
        // The dose count starts at 1, so "3" reads entry 2 of doseschedule_takenumber.
        String times = "";
        if (!Utils.isEmpty(detail.getDrugDoseTimes())) {
            times = mContext.getResources().getStringArray(R.array.doseschedule_takenumber)[Integer.parseInt(detail.getDrugDoseTimes()) - 1];
        }
        // The take time is used as a zero-based index, so "0" reads entry 0 of
        // doseschedule_taketime.
        String takeTime = "";
        if (!Utils.isEmpty(detail.getDrugTimeSchedule())) {
            takeTime = mContext.getResources().getStringArray(R.array.doseschedule_taketime)[Integer.parseInt(detail.getDrugTimeSchedule())];
        }
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_taketime_textview)).setText(times);
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_timeschedule_textview)).setText(takeTime);
        // The drug class joins up to three levels with "/", e.g. "A/B/C"; without a drug model it
        // stays empty.
        String drugClass = "";
        if (drug != null) {
            drugClass = (drug.getFirstClass() != null ? drug.getFirstClass() : "")
                    + (drug.getSecondClass() != null ? "/" + drug.getSecondClass() : "")
                    + (drug.getThirdClass() != null ? "/" + drug.getThirdClass() : "");
        }
        ((TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_classify_textview)).setText(drugClass);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows ignore taps; the only action in this list is the group button.
        return false;
    }
}
