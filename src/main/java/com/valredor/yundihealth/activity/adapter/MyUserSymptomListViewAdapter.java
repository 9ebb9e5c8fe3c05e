/*
 * Renders a timeline of symptom records, one row per record, showing the record's formatted date,
 * its description and up to three image grids for its symptom, medical-record and prescription
 * attachments. For each non-empty attachment list, getView builds a fresh
 * MyUserSymptomImageAdapter and gives it a fixed image type and the row position. It also forwards
 * the single listener set through setImageClickListener, so a tap in any grid reaches the same
 * callback. The listener is read only while getView runs, so it must be set before rows are drawn.
 * refreshListView replaces the backing list and triggers a redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.litesuits.android.async.Log;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;

import java.util.List;

public class MyUserSymptomListViewAdapter extends BaseAdapter
{
	private final static String TAG = MyUserSymptomListViewAdapter.class.getSimpleName();
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Backing records in display order. getCount treats null as an empty list, and getView then
	 * returns the recycled view untouched.
	 */
	private List<SCBasicSymptomsModel> mSymptomList;
	private MyUserSymptomImageAdapter.SymptomImageClickListener imageClickListener;
	
	/**
	 * Affects only rows drawn after this call, because each nested adapter receives the listener
	 * when getView creates it.
	 */
	public void setImageClickListener(MyUserSymptomImageAdapter.SymptomImageClickListener imageClickListener)
	{
		this.imageClickListener = imageClickListener;
	}
	
	public MyUserSymptomListViewAdapter(List<SCBasicSymptomsModel> symptomModel, Context context)
	{
		this.mContext = context;
		mSymptomList = symptomModel;
		mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() 
	{
		int i = 0;
		if (mSymptomList != null) 
		{
			i = mSymptomList.size();
		}
		return i;
	}

	@Override
	public Object getItem(int position) 
	{
		return mSymptomList.get(position);
	}

	@Override
	public long getItemId(int position) 
	{
		// Returns 0 for every position, so callers must identify rows by position rather than by
		// id.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		Log.e(TAG,"refresh listview");
		if (mSymptomList != null) 
		{
			ViewHolder viewHolder;
			
			// Looks up all child views once per inflated row and caches them in the tag, so
			// recycled rows skip the findViewById calls.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.activity_symptom_listview_item, null);
				viewHolder = new ViewHolder();
	
				viewHolder.timelineImageView = (ImageView) convertView.findViewById(R.id.symptom_timeline_imageview);
				viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.symptom_time_textview);
				viewHolder.symptomTextView = (TextView) convertView.findViewById(R.id.symptom_description_textview);
				viewHolder.checkReportOtherInfoView = convertView.findViewById(R.id.symptom_otherinfo);
				viewHolder.medicalRecordOtherInfoView = convertView.findViewById(R.id.medical_record_otherinfo);
				viewHolder.prescriptionOtherInfoView = convertView.findViewById(R.id.prescription_otherinfo);
				viewHolder.checkReportImageGridView = (NoScrollGridView) convertView.findViewById(R.id.symptom_image_gridview);
				viewHolder.medicalRecordImageGridView = (NoScrollGridView) convertView.findViewById(R.id.medical_record_image_gridview);
				viewHolder.prescriptionImageGridView = (NoScrollGridView) convertView.findViewById(R.id.prescription_image_gridview);
				viewHolder.dividerView = convertView.findViewById(R.id.divider_view);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
		
			if (viewHolder != null) 
			{
				// Chooses the timeline segment from the row's place in the list. With one record,
				// the only row gets the single segment; with three records, rows 0, 1 and 2 get
				// start, middle and end.
				if (position == 0) 
				{
					if (mSymptomList.size() == 1) 
					{
						viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_single);
					}
					else
					{
						viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_start);
					}
				}
				else if (position == mSymptomList.size() - 1) 
				{
					viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_end);
				}
				else
				{
					viewHolder.timelineImageView.setBackgroundResource(R.drawable.timeline_middle);
				}
				
				// The divider below a row is hidden only on the last row, for example row 2 of
				// three.
				if (position == mSymptomList.size() - 1) 
				{
					viewHolder.dividerView.setVisibility(View.GONE);
				}
				else
				{
					viewHolder.dividerView.setVisibility(View.VISIBLE);
				}
				
				SCBasicSymptomsModel symptomModel = mSymptomList.get(position);
				
				viewHolder.timeTextView.setText(Utils.formatDisplayDateAndTime(symptomModel.getRecordDate()));
				
				// An empty description shows a gray placeholder string instead. The text color is
				// set on both branches because a recycled row keeps the previous row's color.
				if (Utils.isEmpty(symptomModel.getSymptomsDescription())) 
				{
					viewHolder.symptomTextView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
					viewHolder.symptomTextView.setText(R.string.default_empty_symptom);
				}
				else
				{
					viewHolder.symptomTextView.setTextColor(mContext.getResources().getColor(R.color.black));
					viewHolder.symptomTextView.setText(symptomModel.getSymptomsDescription());	
				}
				
				// Each attachment section is shown only when its list is non-null and non-empty;
				// otherwise the whole section is hidden, so a recycled row does not show the
				// previous record's images. The grids get image types 2, 0 and 1, which lets the
				// shared click listener tell the three sections apart.
				if (symptomModel.getSymptomAttachFiles() != null && !symptomModel.getSymptomAttachFiles().isEmpty())
				{
					viewHolder.checkReportOtherInfoView.setVisibility(View.VISIBLE);
					MyUserSymptomImageAdapter mAdapter = new MyUserSymptomImageAdapter(mContext, symptomModel.getSymptomAttachFiles());
					mAdapter.setImageType(2);
					mAdapter.setSymptomIndex(position);
					if (imageClickListener != null) 
					{
						mAdapter.setSymptomImageClickListener(imageClickListener);
					}
				    
					viewHolder.checkReportImageGridView.setAdapter(mAdapter);
				}
				else
				{
					viewHolder.checkReportOtherInfoView.setVisibility(View.GONE);
				}
				
				if (symptomModel.getMedicalRecordAttachFiles() != null && !symptomModel.getMedicalRecordAttachFiles().isEmpty())
				{
					viewHolder.medicalRecordOtherInfoView.setVisibility(View.VISIBLE);
					MyUserSymptomImageAdapter mAdapter = new MyUserSymptomImageAdapter(mContext, symptomModel.getMedicalRecordAttachFiles());
					mAdapter.setImageType(0);
					mAdapter.setSymptomIndex(position);
					if (imageClickListener != null) 
					{
						mAdapter.setSymptomImageClickListener(imageClickListener);
					}
				    
					viewHolder.medicalRecordImageGridView.setAdapter(mAdapter);
				}
				else
				{
					viewHolder.medicalRecordOtherInfoView.setVisibility(View.GONE);
				}
				
				if (symptomModel.getPrescriptionAttachFiles() != null && !symptomModel.getPrescriptionAttachFiles().isEmpty())
				{
					viewHolder.prescriptionOtherInfoView.setVisibility(View.VISIBLE);
					MyUserSymptomImageAdapter mAdapter = new MyUserSymptomImageAdapter(mContext, symptomModel.getPrescriptionAttachFiles());
					mAdapter.setImageType(1);
					mAdapter.setSymptomIndex(position);
					if (imageClickListener != null) 
					{
						mAdapter.setSymptomImageClickListener(imageClickListener);
					}
				    
					viewHolder.prescriptionImageGridView.setAdapter(mAdapter);
				}
				else
				{
					viewHolder.prescriptionOtherInfoView.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}
	
	/**
	 * Replaces the list by reference and redraws; the nested image adapters are rebuilt when the
	 * rows are drawn again.
	 */
	public void refreshListView(List<SCBasicSymptomsModel> symptomModel)
	{
		mSymptomList = symptomModel;
		notifyDataSetChanged();
	}

	public static class ViewHolder 
	{
		public ImageView timelineImageView;
		public TextView timeTextView;
		public TextView symptomTextView;
		public NoScrollGridView checkReportImageGridView;
		public NoScrollGridView medicalRecordImageGridView;
		public NoScrollGridView prescriptionImageGridView;
		public View checkReportOtherInfoView;
		public View medicalRecordOtherInfoView;
		public View prescriptionOtherInfoView;
		public View dividerView;
	}
}
