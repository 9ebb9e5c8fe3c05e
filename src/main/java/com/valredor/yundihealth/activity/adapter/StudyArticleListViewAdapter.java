/*
 * Binds article models to list rows that show an image, a title, a summary and a relative post
 * time. getView reuses row views through ViewHolder and parses the post-date string into a Date.
 * It passes that Date to Utils.getTimeDiff to get the displayed time. It also asks the SDK image
 * loader for the photo at a URL that SCNetUrl builds from the stored path. The listener from
 * getImageLoadingListener puts the loaded bitmap into the row's ImageView. refreshListView swaps
 * the list and asks the ListView to bind again.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StudyArticleListViewAdapter extends BaseAdapter {

	private LayoutInflater mInflater = null;
	private List<SCArticleModel> mArticleList;
	private Context mContext = null;
	
	/**
	 * Caches the four child views of a row so they are looked up once per inflated view.
	 */
	public static class ViewHolder {
		public ImageView mArticleImageView;
		public TextView mArticleTitletView;
		public TextView mArticleSummarytView;
		public TextView mArticleTimeView;
	}
	
	/**
	 * The list comes first and the context second, which is the reverse of the staff adapter's
	 * constructor.
	 */
	public StudyArticleListViewAdapter(List<SCArticleModel> articleModels, Context context) {
		this.mContext = context;
		this.mArticleList = articleModels;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null list counts as 0 rows, so getView is never asked for a row.
		int count = 0;
		if (null != mArticleList) {
			count =  mArticleList.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Always returns null, so a click handler cannot get the article through getItem and has
		// to index the list itself.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null != mArticleList) {
			// A view is inflated only when none is recycled, and its holder is stored in the tag
			// for reuse.
			if (null == convertView) {
				convertView = mInflater.inflate(R.layout.activity_tips_study_article_list_item_style, null);
				holder = new ViewHolder();
				holder.mArticleImageView = (ImageView) convertView.findViewById(R.id.activity_tips_article_cicle_imageview);
				holder.mArticleTitletView = (TextView) convertView.findViewById(R.id.activity_tips_article_title);
				holder.mArticleSummarytView = (TextView) convertView.findViewById(R.id.activity_tips_article_summry);
				holder.mArticleTimeView = (TextView) convertView.findViewById(R.id.activity_tips_article_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			if (null != holder) {
				SCArticleModel msScArticleModel = mArticleList.get(position);
				String titleString = msScArticleModel.getTitle();
				String summaryString = "";
				// A null summary is shown as an empty string.
				if (null == msScArticleModel.getSummary()) {
					summaryString = "";
				} else {
					summaryString = msScArticleModel.getSummary();
				}
				
				// A missing or empty post date shows a fixed fallback label instead of a computed
				// difference.
				if (null == msScArticleModel.getPostdate() || TextUtils.isEmpty(msScArticleModel.getPostdate().toString())) {
					holder.mArticleTimeView.setText("1月前");
				} else {
					String timeString = msScArticleModel.getPostdate();
					// The stored string must match this pattern. If parsing fails, the exception
					// is only printed and the time view keeps its old text, which on a recycled
					// row is the previous article's time.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
					try {
						Date date = sdf.parse(timeString);
						holder.mArticleTimeView.setText(Utils.getTimeDiff(date));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
				
				holder.mArticleTitletView.setText(titleString);
				holder.mArticleSummarytView.setText(summaryString);
				// The default picture is set first, so a row with no photo, or one still loading,
				// never shows an image left from a recycled row.
				holder.mArticleImageView.setImageResource(R.drawable.article_default);
				// The photo path is trimmed. If it is null or blank, no load is requested and the
				// default picture stays.
				if (null != msScArticleModel.getPhoto() &&!TextUtils.isEmpty(msScArticleModel.getPhoto().toString().trim())) {
					
					String uri = msScArticleModel.getPhoto().toString().trim();
					// The stored path is turned into a full request URL by SCNetUrl before it is
					// handed to the loader.
					String url = SCNetUrl.getInstance().getARTICLE_GET(uri);
					SCSDKOpenAPI.getInstance(mContext).imageLoader(url, holder.mArticleImageView, null, getImageLoadingListener());
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Builds a new listener on each call. Only the completion callback acts: it casts the view it
	 * receives back to ImageView and sets the bitmap. The other callbacks leave the default
	 * picture in place.
	 */
	private ImageLoadingListener getImageLoadingListener() {
		ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				ImageView articleImageView = (ImageView) view;
				articleImageView.setImageBitmap(loadedImage);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		};
		
		return imageLoadingListener;
	}
   
	/**
	 * Replaces the backing list and triggers a rebind. Passing null empties the list, because
	 * getCount then returns 0.
	 */
	public void refreshListView(List<SCArticleModel> articleModels) {
		this.mArticleList = articleModels;
		notifyDataSetChanged();
	}
}
