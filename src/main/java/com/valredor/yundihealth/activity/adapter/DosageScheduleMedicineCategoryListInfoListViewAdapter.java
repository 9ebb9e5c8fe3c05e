/*
 * Backs a multi-select list of drug entries where each row shows the drug name with its product
 * name in parentheses, its specification, a slash-joined three-level classification, a check box
 * and a detail link. Checked rows are kept as position strings in mClickPosition. The check box
 * listener toggles them, isChecked reads them while binding, and bundleDrugModels turns them back
 * into models. The detail link opens MedicineInfoActivity with the drug name and the whole model
 * as extras.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valredor.sdk.model.SCDrugModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.MedicineInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 服药计划药品列表大类多选
 */
public class DosageScheduleMedicineCategoryListInfoListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<SCDrugModel> mScDrugModels;
	private Context mContext;
	private Intent mIntent;
	private Bundle mBundle;
	/**
	 * Static, so it is shared by every instance, and each constructor call replaces it.
	 * getIsSelected therefore returns the map built by the most recently created adapter.
	 */
	private static HashMap<Integer, Boolean> isSelected;
	/**
	 * Positions are stored as decimal strings, and contains and remove match them by string
	 * equality. Clicking row 3 twice adds "3" and then removes it.
	 */
	private List<String> mClickPosition = new ArrayList<>();
	public DosageScheduleMedicineCategoryListInfoListViewAdapter(List<SCDrugModel> scDrugModels, Context context) {
		super();
		mContext = context;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null list, mScDrugModels stays null and getCount reports 0 until refreshListView
		// supplies a list. The list is held by reference, not copied.
		if(scDrugModels != null) {
			mScDrugModels = scDrugModels;
		}
		isSelected = new HashMap<Integer, Boolean>();
		initDate();
	}

	private void initDate(){
		// The null test sits in the loop condition, so a null list simply leaves the map empty.
		for(int i=0; mScDrugModels != null && i < mScDrugModels.size(); i++) {
			getIsSelected().put(i,false);
		}
	}

	/**
	 * Appends into the held list in place. Callers must call notifyDataSetChanged for the new rows
	 * to appear.
	 */
	public void addLast(List<SCDrugModel> scDrugModels)
	{
		if(scDrugModels != null && scDrugModels.size() == 0)
		{
		}
		for(SCDrugModel scDrugModel : scDrugModels)
		{
			mScDrugModels.add(scDrugModel);
		}
	}
	
	@Override
	public int getCount() {
		return mScDrugModels != null ? mScDrugModels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mScDrugModels.get(position) != null) ? (mScDrugModels.get(position)) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the row id.
		return mScDrugModels != null ? position : 0;
	}

	/**
	 * Results follow click order, not list order. Stored positions at or beyond the current size
	 * are skipped: after the list shrinks from 10 to 5 rows, a stored "7" is dropped.
	 */
	public List<SCDrugModel> bundleDrugModels() {
		List<SCDrugModel> bundleDrugModels = new ArrayList<>();
		for(String position : mClickPosition) {
			if(mScDrugModels.size() > Integer.valueOf(position)) {
				bundleDrugModels.add(mScDrugModels.get(Integer.valueOf(position)));
			}
		}
		return bundleDrugModels;
	}

	/**
	 * Linear scan that parses every stored string on each call, so binding a row costs one pass
	 * over all selections.
	 */
	private boolean isChecked(int position) {
		boolean isChecked = false;
		for(String checkPosition : mClickPosition) {
			if(position == Integer.valueOf(checkPosition)) {
				isChecked = true;
				break;
			}
		}
		return isChecked;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if(mScDrugModels != null)
		{
			final ViewHolder viewHolder;
			// Inflation and the findViewById lookups happen once per recycled view; later binds
			// reuse the holder stored in the tag.
			if(convertView == null)
			{
				convertView = mInflater.inflate(R.layout.activity_myuser_manage_dosage_schedule_medicine_category_list_info_item_style, null);
				viewHolder = new ViewHolder();
				viewHolder.medicineDetailTextview = (TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_detail_textview);
				viewHolder.medicineCheckBox = (CheckBox) convertView.findViewById(R.id.dosage_schedule_info_medicine_checkbox);
				viewHolder.medicineDrugCnameTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_drug_cname_textview);
				viewHolder.medicineDrugSpecificationTextView = (TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_drug_specification_textview);
				viewHolder.medicineClassifyTextview = (TextView) convertView.findViewById(R.id.dosage_schedule_info_medicine_classify_textview);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			
			if(viewHolder != null)
			{
				
				final SCDrugModel scDrugModel = mScDrugModels.get(position);

				if(scDrugModel != null)
				{
					SpannableString spannableString = getMedicalInfoValue(scDrugModel);
					viewHolder.medicineDrugCnameTextView.setText(spannableString);
					String drugSpecification = scDrugModel.getDrugSpec() == null ? "" : scDrugModel.getDrugSpec();
					viewHolder.medicineDrugSpecificationTextView.setText(drugSpecification);
					// Each present level except the last carries a trailing slash. First "A",
					// second null and third "C" give "A/C", while a null third level leaves
					// "A/B/".
					String firstClass = scDrugModel.getFirstClass() == null ? "" : scDrugModel.getFirstClass() + "/";
					String secondClass = scDrugModel.getSecondClass() == null ? "" : scDrugModel.getSecondClass() + "/";
					String thirdClass = scDrugModel.getThirdClass() == null ? "" :scDrugModel.getThirdClass();
					viewHolder.medicineClassifyTextview.setText(firstClass + secondClass + thirdClass);
					// Listener and checked state are reset on every bind because a recycled view
					// still holds the previous row's values. setChecked does not fire the
					// OnClickListener, so restoring the state does not toggle the selection.
					viewHolder.medicineCheckBox.setOnClickListener(checkBoxOnClick(position));
					viewHolder.medicineCheckBox.setChecked(isChecked(position));
					viewHolder.medicineDetailTextview.setOnClickListener(gotoMedicalDetail(scDrugModel));

				}
			}
		}
		
		return convertView;
	}

	private SpannableString getMedicalInfoValue(SCDrugModel scDrugModel) {
		String businessName = scDrugModel.getDrugCName() != null ? scDrugModel.getDrugCName() : "";
		String productName = scDrugModel.getProductName() != null ? scDrugModel.getProductName() : "";
		// A name "X" with product "Y" gives "X(Y) ", length 5. Range 0..1 gets black text at 1.1x,
		// and range 1..5 gets gray text at normal size. An empty name makes the first spans
		// zero-length.
		String tips = businessName + "(" + productName + ") ";
		SpannableString spannableString = new SpannableString(tips);
		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.black)), 0, businessName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_gray)), businessName.length(), tips.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new RelativeSizeSpan(1.1f), 0, businessName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置大小为原来的1.1倍
		spannableString.setSpan(new RelativeSizeSpan(1.0f), businessName.length(), tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置大小为原来的1.0倍
		return spannableString;
	}

	private View.OnClickListener gotoMedicalDetail(final SCDrugModel scDrugModel) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// One Intent and one Bundle are reused across clicks. Each click overwrites the
				// same two keys before startActivity.
				if(mIntent == null) {
					mIntent = new Intent(mContext, MedicineInfoActivity.class);
				}
				mIntent.putExtra("drugmodeltomedicinedetail", scDrugModel.getDrugCName());
				mBundle = mBundle == null ? new Bundle() : mBundle;
				mBundle.putSerializable("medicaleinformation", scDrugModel);
				mIntent.putExtras(mBundle);
				mContext.startActivity(mIntent);
			}
		};
	}

	private View.OnClickListener checkBoxOnClick(final int position) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mClickPosition.contains(String.valueOf(position))) {
					mClickPosition.remove(String.valueOf(position));
				} else {
					mClickPosition.add(String.valueOf(position));
				}

			}
		};
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
	}

	private static class ViewHolder {
		private TextView medicineDrugCnameTextView;
		private TextView medicineDrugSpecificationTextView;
		private TextView medicineProductNameTextView;
		private TextView medicineDoseTextview;
		private TextView medicineDoseUnitTextview;
		private TextView medicineClassifyTextview;
		private TextView medicineDetailTextview;
		private CheckBox medicineCheckBox;
	}

	/**
	 * Replaces the list reference without clearing mClickPosition, so earlier checks now apply to
	 * whatever rows sit at those indexes in the new list.
	 */
	public void refreshListView(List<SCDrugModel> list)
	{
		mScDrugModels = list;
		notifyDataSetChanged();
	}
}
