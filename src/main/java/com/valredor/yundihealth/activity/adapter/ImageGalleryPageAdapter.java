/*
 * Supplies ViewPager pages that each show one attachment from a list of strings in a zoomable
 * PhotoView. instantiateItem builds a view per position, tags it with that position, and either
 * hands the string to the SDK image loader as a URL or shows a default drawable when Utils.isEmpty
 * reports it empty. Each completed load stores its bitmap in a shared map keyed by the tag's
 * position, which callers read through getImageMap. Long presses go to an optional listener set
 * with setImageLongClickListener.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.HashMap;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class ImageGalleryPageAdapter extends PagerAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private OnImageLongClickListener mImageClickListener;
	private List<String> mSCBasicSymptomsAttachList;
    
    /**
     * Filled only when a load completes, keyed by page position; destroyItem does not touch it, so
     * entries stay after their page is removed.
     */
    private HashMap<Integer, Bitmap> imageMap = new HashMap<Integer, Bitmap>();
	
	public ImageGalleryPageAdapter(Context context, List<String> mSCBasicSymptomsAttachList) {
		
		this.mContext = context;
		this.mSCBasicSymptomsAttachList = mSCBasicSymptomsAttachList;
		this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public HashMap<Integer, Bitmap> getImageMap() {
		
		return imageMap;
	}
	
	@Override
	public int getCount() {
		
		// A null list yields zero pages, so the pager never asks instantiateItem for a position.
		if(mSCBasicSymptomsAttachList != null) {
			return mSCBasicSymptomsAttachList.size();
		}
		return 0;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		
		final String attach = mSCBasicSymptomsAttachList.get(position);
		
		final PhotoView photoView = new PhotoView(mContext);
            // The tag lets onLoadingComplete recover the page index from the view it is given; for
            // example, the bitmap for page 2 lands under key 2.
            photoView.setTag(position);
		if(!Utils.isEmpty(attach)) {
			String avatarURLString = attach;
			
			SCSDKOpenAPI.getInstance(mContext).imageLoader(avatarURLString, photoView, null, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    
                }
                
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    
                    ImageView imageView = (ImageView) view;
                    imageView.setImageBitmap(loadedImage);
                    
                    //记录已加载图片
                    if (imageView.getTag() != null) {
                        // This local shadows the method's position parameter and is read back from
                        // the tag.
                        int position = (Integer) imageView.getTag();
                        imageMap.put(position, loadedImage);
                    }
                }
                
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
		} else {
		    photoView.setImageResource(R.drawable.health_record_add_ill_case_pics_default_bg);
		}
        
        photoView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {

                if (mImageClickListener != null) {
                    mImageClickListener.onImageLongClick(photoView, position);
                }

                // Returning true consumes the long press even when no listener is set.
                return true;
            }
        });
	
		container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return photoView;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		
		// The object is the PhotoView returned by instantiateItem, so it can be removed directly.
		container.removeView((View)object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		
		// instantiateItem returns the view itself as the page key, so identity of view and key
		// decides the match.
		return view.equals(object);
	}
	
	public void setImageLongClickListener(OnImageLongClickListener imageClickListener) {
		
		mImageClickListener = imageClickListener;
	}
	
	/**
	 * Receives the pressed PhotoView and its page index.
	 */
	public interface OnImageLongClickListener {
		
		public void onImageLongClick(View view, int position);
	}

}
