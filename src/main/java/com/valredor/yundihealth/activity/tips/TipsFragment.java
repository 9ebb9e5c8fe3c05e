/*
 * Presents a fixed two-row tips menu and opens an article list screen for the row the user taps.
 * initWidget reads the staff info, finds the list and title views, and binds the rows from getData
 * through a SimpleAdapter. The click listener then maps the tapped row position to an activity, so
 * the row order in getData decides which screen each position opens.
 */
package com.valredor.yundihealth.activity.tips;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipsFragment extends BaseFragment {
	private List<Map<String, Object>> mTipsItmeList = new ArrayList<Map<String, Object>>();
	private ListViewForScrollView mTipsListView;
	private BaseFragmentActivity mActivity;
	private TextView mTitleTextView;
	private SCStaffModel mStaffModel;

	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {
		mActivity = mContainActivity;
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Hides the fragment's root view entirely whenever it is not the visible menu page; GONE
		// means it also takes no layout space. Before the view has been created, nothing is
		// changed.
		if (this.getView() != null) {
			this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	protected void initWidget(View v) {
		mStaffModel = Utils.getStaffInfo(getActivity());
		mTipsListView = (ListViewForScrollView) v.findViewById(R.id.fragment_tips_listview);
		mTitleTextView = (TextView) v.findViewById(R.id.fragment_tips_title_textview);
		// The "tipsitem" key of each row map is bound to the tips_item view of the row layout.
		SimpleAdapter Adapter = new SimpleAdapter(getActivity(), getData(), R.layout.fragment_tips_item_style,
				new String[] { "tipsitem" }, new int[] { R.id.tips_item });
		mTipsListView.setAdapter(Adapter);
		mTipsListView.setOnItemClickListener(OnItemClick());
	}

	private AdapterView.OnItemClickListener OnItemClick() {
		AdapterView.OnItemClickListener itemOnClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order in getData: 0 is the study row and 1 is the tips row.
				// Any other position does nothing.
				switch (position) {
					case 0:
						openActivity(StudyArticleActivity.class);
						break;
					case 1:
						openActivity(GroupArticleActivity.class);
						break;
					default:
						break;
				}
			}

			// Builds an SDK result callback that opens ArticleServiceInfo on success; the finish,
			// failure and cancel callbacks do nothing.
			private SCResultInterface scResultInterface() {
				return new SCResultInterface() {

					@Override
					public <T> void onSuccess(T object, SCSuccess scInformation, SCError scError) {
						openActivity(ArticleServiceInfo.class);
					}

					@Override
					public void onFinish(SCSuccess scInformation, SCError scError) {
					}

					@Override
					public void onFailure(SCSuccess scInformation, SCError scError, Throwable e) {
					}

					@Override
					public void onCancle(SCSuccess scInformation, SCError scError) {
					}
				};
			}
		};
		return itemOnClickListener;
	}

	/**
	 * Builds the two rows in display order, each map holding its label text under "tipsitem".
	 * Adding, removing or reordering rows shifts the positions handled in onItemClick.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tipsitem", getString(R.string.tips_study_item_text));
		list.add(map);

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("tipsitem", getString(R.string.tips_tips_item_text));
		list.add(map1);

		return list;
	}

	@Override
	protected void startInvoke(View v) {
	}

	public static TipsFragment newInstance(String param1, int param2) {
		TipsFragment fragment = new TipsFragment();
		return fragment;
	}

	@Override
	protected View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot set to false, so the caller attaches the returned view to its
		// container.
		return inflater.inflate(R.layout.fragment_tips, container, false);
	}

	@Override
	protected void lazyLoad() {
	}
}
