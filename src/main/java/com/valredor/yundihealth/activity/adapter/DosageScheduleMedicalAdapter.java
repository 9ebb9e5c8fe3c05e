/*
 * Drives a two-level list in which one fixed group sits above one child row for each scheme detail
 * in the held list. The group row is a header layout with no data bound to it. Each child row
 * reuses a ViewHolder and is filled from the detail and its drug model, with numeric codes turned
 * into labels from string arrays. refreshListView swaps in a new list and asks attached views to
 * redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * 服药计划方案药品列表
 */
public class DosageScheduleMedicalAdapter extends BaseExpandableListAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Backing data for the child rows; it may be null, in which case there are no children.
     */
    private List<SCMedicalSchemeDetailModel> mList;

    public DosageScheduleMedicalAdapter(Context mContext, List<SCMedicalSchemeDetailModel> mList) {
        this.mContext = mContext;
        this.mList = mList;
        // The inflater is fetched once here and reused for every group and child view.
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    @Override
    public int getGroupCount() {
        // Exactly one group exists, so every child is addressed by its child position alone.
        return 1;
    }


    @Override
    public int getChildrenCount(int groupPosition) {
        return mList != null ? mList.size() : 0;
    }


    @Override
    public Object getGroup(int groupPosition) {
        // The group carries no model, so a constant placeholder is returned.
        return 1;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Only childPosition is used, since the single group owns the whole list.
        return mList != null ? mList.get(childPosition) : null;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }


    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, which shift when the list is replaced, so they are declared
        // unstable.
        return false;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // An existing header view is returned unchanged, because nothing in it depends on the
        // data.
        if (convertView == null) {
            convertView = mInflater
                    .inflate(
                            R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_parent_item_style,
                            null);
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        // With a null list no view is inflated and convertView is returned as it was passed in.
        if (mList != null) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater
                        .inflate(
                                R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_medicine_child_item_style,
                                null);
                viewHolder = new ViewHolder();
                viewHolder.nameTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_drug_cname_textview);
                viewHolder.businessNameTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_product_name_textview);
                viewHolder.takeTimeTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_taketime_textview);
                viewHolder.doseScheduleTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_timeschedule_textview);
                viewHolder.timesTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_dose_textview);
                viewHolder.unitTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_dose_unit_textview);
                viewHolder.typeTextView = (TextView) convertView
                        .findViewById(R.id.dosage_schedule_info_medicine_classify_textview);
                viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.line_imageview);
                convertView.setTag(viewHolder);
            } else {
                // A recycled row already holds its ViewHolder in its tag, set in the branch above,
                // so the findViewById lookups are skipped.
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if (viewHolder != null) {
                SCMedicalSchemeDetailModel scUserDoseModel = mList.get(childPosition);
                if (scUserDoseModel != null) {
                    SCDrugModel scDrugModel = scUserDoseModel.getDrugModel();
                    if (scDrugModel != null) {
                        String drugName = scDrugModel.getDrugCName() != null ? scDrugModel.getDrugCName() : "";
                        // A product name is wrapped in parentheses, so "N" is shown as "(N)"; a
                        // missing name shows nothing.
                        String drugBusinessName = scDrugModel.getProductName() != null ? "(" + scDrugModel.getProductName() + ")" : "";
                        String drugTakeNumber = scUserDoseModel.getDrugDoseTimes() != null ? scUserDoseModel.getDrugDoseTimes() : "";
                        if (!Utils.isEmpty(drugTakeNumber)) {
                            // The stored count is one-based, so a value of "2" selects array index
                            // 1; a non-numeric value makes Integer.parseInt throw.
                            drugTakeNumber = mContext.getResources().getStringArray(R.array.doseschedule_takenumber)[Integer.parseInt(drugTakeNumber) - 1];
                            // Only the text between the first '(' and the first ')' of the chosen
                            // entry is kept, so an entry of the form a(b) shows b.
                            drugTakeNumber = drugTakeNumber.substring(drugTakeNumber.indexOf('(') + 1, drugTakeNumber.indexOf(')'));
                        }
                        String drugTakeSchedule = scUserDoseModel.getDrugTimeSchedule() != null ? scUserDoseModel.getDrugTimeSchedule() : "";
                        if (!Utils.isEmpty(drugTakeSchedule)) {
                            // Unlike the count above, this code is used directly as a zero-based
                            // index, so "0" selects the first entry.
                            drugTakeSchedule = mContext.getResources().getStringArray(R.array.doseschedule_taketime)[Integer.parseInt(drugTakeSchedule)];
                        }
                        String drugDose = scUserDoseModel.getDrugDose() != null ? scUserDoseModel.getDrugDose() : "";
                        // Each missing class level becomes an empty segment, so the separators
                        // always appear, giving "//" when all three are null.
                        String drugClass = (scDrugModel.getFirstClass() != null ? scDrugModel.getFirstClass() : "")
                                + "/" + (scDrugModel.getSecondClass() != null ? scDrugModel.getSecondClass() : "")
                                + "/" + (scDrugModel.getThirdClass() != null ? scDrugModel.getThirdClass() : "");
                        // The unit is always followed by the per-dose suffix, so a null unit still
                        // shows "/次".
                        String unit = (scUserDoseModel.getDrugDoseUnit() != null ? scUserDoseModel.getDrugDoseUnit() : "") + "/次";

                        // The last row gets the end-of-line drawable and every other row gets the
                        // middle one; the drawable is set on each bind because rows are recycled.
                        // With three items, only position 2 gets the end drawable.
                        if (childPosition == mList.size() - 1) {
                            viewHolder.mImageView.setBackgroundResource(R.drawable.line_view_bule_end_activate_bg);
                        } else {
                            viewHolder.mImageView.setBackgroundResource(R.drawable.line_view_bule_medium_activate_bg);
                        }
                        viewHolder.nameTextView.setText(drugName);
                        viewHolder.businessNameTextView.setText(drugBusinessName);
                        viewHolder.takeTimeTextView.setText(drugTakeNumber);
                        viewHolder.doseScheduleTextView.setText(drugTakeSchedule);
                        viewHolder.timesTextView.setText(drugDose);
                        viewHolder.unitTextView.setText(unit);
                        viewHolder.typeTextView.setText(drugClass);
                    }
                }
            }
        }
        return convertView;
    }


    @Override
    public boolean isChildSelectable(int i, int i2) {
        // Rows are display-only, so child clicks are not delivered as selections.
        return false;
    }


    public void refreshListView(List<SCMedicalSchemeDetailModel> list) {
        // The reference is replaced rather than copied, so later changes to the passed list show
        // up at the next redraw.
        mList = list;
        notifyDataSetChanged();
    }


    /**
     * Caches the row's view lookups and is stored in the row view's tag, so a recycled row can be
     * rebound without searching its layout again.
     */
    public static class ViewHolder {
        public TextView nameTextView;
        public TextView businessNameTextView;
        public TextView takeTimeTextView;
        public TextView doseScheduleTextView;
        public TextView timesTextView;
        public TextView unitTextView;
        public TextView typeTextView;
        public ImageView mImageView;
    }
}
