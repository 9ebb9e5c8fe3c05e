/*
 * Supplies one grid cell per attachment of a single symptom record. Each cell shows an image
 * loaded asynchronously from the attachment's storage URL, or a default picture when that URL is
 * null. The owning list adapter creates one instance per attachment list and calls setImageType,
 * setSymptomIndex and setSymptomImageClickListener before handing it to a grid. A tap then reports
 * the image type, the symptom row and the cell position together.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valredor.sdk.model.SCBasicAttachModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;

import java.util.List;

public class MyUserSymptomImageAdapter extends BaseAdapter 
{
	/**
	 * Attachments shown in the grid. It may be null, in which case getCount reports zero cells.
	 * refresh replaces it wholesale.
	 */
	private List<SCBasicAttachModel> mSCBasicSymptomsAttachList;
	private Context context;
	/**
	 * Row index of the owning symptom in the outer list. It is copied into the image view's tag
	 * and passed back on every click.
	 */
	private int symptomIndex;
	/**
	 * Category value chosen by the caller and passed unchanged to the click listener; this class
	 * never interprets it.
	 */
	private int mImageType;
	private SymptomImageClickListener imageClickListener;
	
	public void setSymptomIndex(int index) 
	{
		this.symptomIndex = index;
	}
	
	public void setImageType(int type)
	{
		this.mImageType = type;
	}
	
	public void setSymptomImageClickListener(SymptomImageClickListener clickListener)
	{
		this.imageClickListener = clickListener;
	}
	
	public MyUserSymptomImageAdapter(Context context,List<SCBasicAttachModel> mSCBasicSymptomsAttachList)
	{
		this.context = context;
		this.mSCBasicSymptomsAttachList = mSCBasicSymptomsAttachList;
	}
	
	@Override
	public int getCount() 
	{
		return mSCBasicSymptomsAttachList != null ? mSCBasicSymptomsAttachList.size() : 0;
	}

	@Override
	public Object getItem(int position) 
	{
		return position;
	}

	@Override
	public long getItemId(int position) 
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		if (convertView == null) 
		{
			// A holder is inflated and attached only for fresh views; recycled views already carry
			// their holder in the tag.
			convertView = LayoutInflater.from(context).inflate(R.layout.activity_myuser_symptom_image_item, null);
			ViewHolder viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		
		SCBasicAttachModel m = mSCBasicSymptomsAttachList.get(position);
		ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		
		if (m.getAttachFileStorageUrl() != null)
		{
			String avatarURLString = m.getAttachFileStorageUrl();
			
			// Loads through the SDK's image loader. onLoadingComplete sets the bitmap on the view
			// the loader passes back, and the start, failure and cancel callbacks do nothing.
			SCSDKOpenAPI.getInstance(context).imageLoader(avatarURLString, viewHolder.mImageView, null, new ImageLoadingListener() 
			{
				@Override
				public void onLoadingStarted(String imageUri, View view) {}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
				{
					ImageView imageView = (ImageView) view;
					imageView.setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {}
			});
			
			// The click handler is installed only when a listener was set before the grid asked
			// for this cell. Position is captured per cell, so tapping the third image of symptom
			// row 4 calls onClick(v, type, 4, 2).
			if (imageClickListener != null) 
			{
				viewHolder.mImageView.setTag(symptomIndex);
				viewHolder.mImageView.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (imageClickListener != null) 
						{
							imageClickListener.onClick(v, mImageType, symptomIndex, position);
						}
					}
				});
			}
		}
		else
		{
			viewHolder.mImageView.setImageResource(R.drawable.health_record_add_ill_case_pics_default_bg);
		}	
		
		return convertView;
	}

	/**
	 * Swaps in a new attachment list by reference and asks the grid to redraw.
	 */
	public void refresh(List<SCBasicAttachModel> mSCBasicSymptomsAttachList)
	{
		this.mSCBasicSymptomsAttachList = mSCBasicSymptomsAttachList;
		notifyDataSetChanged();
	}
	
	public class ViewHolder
	{
		public ImageView mImageView;
		
		public ViewHolder(View cellView)
		{
			this.mImageView = (ImageView) cellView.findViewById(R.id.myuser_symptom_imageview);
		}
	}
	
	public interface SymptomImageClickListener 
	{
		public void onClick(View view, int imageType, int symptomIndex, int imageIndex);
	}
}
