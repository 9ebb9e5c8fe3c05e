/*
 * Adapter that shows BMI records as rows of date, time, weight with a unit, and BMI value. getView
 * inflates the row layout only when no recycled view is offered. It keeps the row's four TextViews
 * in a BmiViewHolder stored as the view's tag and fills them from the record at that position.
 * refreshListView swaps in a new list and tells the list view to redraw.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valredor.sdk.model.SCBMIModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.List;

/**
 * BMI历史纪录列表适配器
 * 
 */
public class BmiHistoryListAdapter extends BaseAdapter {
	/**
	 * 绑定的数据
	 */
	private List<SCBMIModel> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public BmiHistoryListAdapter(Context pContext, List<SCBMIModel> pList) {
		mList = pList;
		mContext = pContext;

		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * 返回绑定的数据条数
	 */
	@Override
	public int getCount() {
		// A null list counts as empty, so the list view asks for no rows.
		return mList != null ? mList.size() : 0;
	}

	/**
	 * 返回相应的position
	 */
	@Override
	public Object getItem(int position) {
		// Returns the index itself, not the record; callers that need the model must read it from
		// the list they passed in.
		return position;
	}

	/**
	 * 返回相应索引的ID
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * 自定义ViewHolder
	 */
	public class BmiViewHolder {

		// 日期
		private TextView dateTv;

		// 时间
		private TextView timeTv;

		// 体重
		private TextView weightTv;

		// BMI
		private TextView bmiTv;

	}

	/**
	 * 绑定数据的自定义布局
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (mList != null) {
			BmiViewHolder mHolder;
			// When a recycled view is offered, the holder saved in its tag is reused, which skips
			// the findViewById lookups.
			if (convertView == null) {
				// 获得列表行布局
				convertView = mInflater.inflate(R.layout.bmi_list_item, null);
				mHolder = new BmiViewHolder();
				mHolder.dateTv = (TextView) convertView
						.findViewById(R.id.bmi_textview_date);
				mHolder.timeTv = (TextView) convertView
						.findViewById(R.id.bmi_textview_time);
				mHolder.weightTv = (TextView) convertView
						.findViewById(R.id.bmi_textview_weight);
				mHolder.bmiTv = (TextView) convertView
						.findViewById(R.id.bmi_textview_value);
				convertView.setTag(mHolder);
			} else {
				mHolder = (BmiViewHolder) convertView.getTag();
			}
			if (mHolder != null) {
				SCBMIModel model = mList.get(position);
				if (model != null) {
					// measureTime is parsed as "yyyy-MM-dd HH:mm:ss" and reformatted twice, once
					// keeping the date part and once keeping hour and minute. For example, a time
					// of 08:30:15 shows as 08:30.
					String mDate = Utils.StringPattern(model.getMeasureTime(),
							"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
					String mTime = Utils.StringPattern(model.getMeasureTime(),
							"yyyy-MM-dd HH:mm:ss", "HH:mm");
					String mWeight = model.getWeight() == null ? "" : model
							.getWeight();
					String mBmi = model.getBmi() == null ? "" : model.getBmi();
					mHolder.dateTv.setText(mDate);
					mHolder.timeTv.setText(mTime);
					// A null weight becomes an empty string, so that row shows only the kg unit
					// text.
					mHolder.weightTv.setText(mWeight
							+ convertView.getResources()
									.getString(R.string.kg));
					mHolder.bmiTv.setText(mBmi);
				}
			}
		}
		return convertView;
	}

	/**
	 * 动态刷新ListView
	 */
	public void refreshListView(List<SCBMIModel> pList) {
		// 刷新后，指定新的数据集合
		mList = pList;

		// The adapter keeps the passed list object itself, so later changes to that list appear
		// after the next notifyDataSetChanged.
		notifyDataSetChanged();
	}

}
