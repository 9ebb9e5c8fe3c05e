/*
 * Shows a list of articles gathered from the categories the server returns for the signed-in staff
 * member. Loading runs in two stages: refreshData asks the SDK for categories of level "1" and
 * type "0", and the category callback then sends one article request per category. Each article
 * callback appends its page to the shared scArticleModelList, re-sorts the whole list by article
 * id and passes it to the adapter, so the list grows as responses arrive. Tapping a row sends the
 * chosen article to ArticleServiceInfo in a Bundle.
 */
package com.valredor.yundihealth.activity.tips;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.StudyArticleListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GroupArticleActivity extends TitleActivity {
	private SCArticleCateModel mScArticleCateModel;
	private SCArticleModel mScArticleModel;
	private SCStaffModel msScStaffModel;
	private Bundle mBundle;
	/**
	 * Page and page size used by every per-category article request, so each request asks page 1
	 * for five articles.
	 */
	private int mPage = 1;
	private final int mCount = 5;
	private PullToRefreshListView mStudyArticlePullToRefreshListView;
	private List<SCArticleCateModel> scArticleCateModelList;
	/**
	 * Starts empty so the adapter can be built on it before any data arrives, and every article
	 * callback appends to this same list.
	 */
	private List<SCArticleModel> scArticleModelList = new ArrayList<SCArticleModel>();
	private StudyArticleListViewAdapter msStudyArticleListViewAdapter;

	@Override
	protected void setContentView() {
		BanTingApplication.getInstance().pushActivity(this);
		setContentView(R.layout.activity_tips_study_article);
		// Starts the category request as soon as the layout is set. Results come back through
		// resultInterface.
		refreshData();
	}

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText("知识窗");
	}

	@Override
	protected void initWidget() {
		// One Bundle is reused for every tap, and each tap overwrites its "userinfo" entry before
		// opening the detail screen.
		mBundle = new Bundle();
		mStudyArticlePullToRefreshListView = (PullToRefreshListView) findViewById(R.id.myuser_manage_health_article_pull_to_refresh_listview);
	}

	@Override
	protected void startInvoke() {
		msStudyArticleListViewAdapter = new StudyArticleListViewAdapter(scArticleModelList, this);
		mStudyArticlePullToRefreshListView.setFocusable(true);
		mStudyArticlePullToRefreshListView.setOnItemClickListener(onClick());
		mStudyArticlePullToRefreshListView.setAdapter(msStudyArticleListViewAdapter);
	}

	private AdapterView.OnItemClickListener onClick() {
		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 1 is treated as the first article, so position 3 opens
				// scArticleModelList.get(2). The size check ignores taps beyond the last article.
				if (scArticleModelList != null && (position - 1) < scArticleModelList.size()) {
					mBundle.putSerializable("userinfo", scArticleModelList.get(position - 1));
					openActivity(ArticleServiceInfo.class, mBundle);
				}
			}
		};
		return itemClickListener;
	}

	/**
	 * Appends every item of the page, in order, to the shared list. It returns the page argument,
	 * not the shared list.
	 */
	private List<SCArticleModel> refreshList(List<SCArticleModel> scArticleModelList1) {
		for (SCArticleModel scArticleModel : scArticleModelList1)
		{
			scArticleModelList.add(scArticleModel);
		}
		return scArticleModelList1;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.activity_title_layout_btn_back:
				finish();
				break;
			default:
				break;
		}	
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void refreshData() {
		mScArticleCateModel = new SCArticleCateModel();	
		// The staff record supplies the person id that scopes the category request.
		msScStaffModel = Utils.getStaffInfo(getApplicationContext());
		
		mScArticleCateModel.setCateLevel("1");
		mScArticleCateModel.setCateType("0");
		mScArticleCateModel.setPersonId(msScStaffModel.getPersonID());
		// Asks only the server (SERVERONLY) for page 1 with a count of 5 categories.
		SCSDKOpenAPI.getInstance(this).getArticleCateData(mScArticleCateModel, resultInterface, 1, 5,
				SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	/**
	 * Category callback. Only success code 3000 with an ArrayList result starts the per-category
	 * article requests.
	 */
	SCResultInterface resultInterface = new SCResultInterface() {

		@Override
		public void onSuccess(Object object, SCSuccess scInformation, SCError scError) {
			try {
				if (3000 == scInformation.getSuccessCode()) {
					// getClass().equals matches the exact runtime class, so only
					// java.util.ArrayList passes. Generic arguments are erased, so the element
					// type is not checked.
					if (object != null && object.getClass().equals(new ArrayList<SCArticleCateModel>().getClass())) {
						scArticleCateModelList = (List<SCArticleCateModel>) object;
						for (int i = 0; i < scArticleCateModelList.size(); i++) {
							// A new model for each category carries only that category's id into
							// its own article request, and each request gets a fresh callback.
							mScArticleModel = new SCArticleModel();
							mScArticleModel.setCateId(scArticleCateModelList.get(i).getCateId());
							SCSDKOpenAPI.getInstance(getApplicationContext()).getArticleData(mScArticleModel,
									scResultInterface(), mPage, mCount, SCEnum.STYLE_GETDATA.SERVERONLY);
						}
					}
				}
			} catch (Exception e) {
				// An exception here ends the loop, so categories after the failing one get no
				// article request.
				e.printStackTrace();
			}

		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {
		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable e) {
			SCLog.sysout(scError);
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}
	};

	/**
	 * Builds a new callback for each article request. All of these callbacks write into
	 * scArticleModelList, so with three categories the list is appended to three times.
	 */
	private SCResultInterface scResultInterface() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T object, SCSuccess scInformation, SCError scError) {
					if (3000 == scInformation.getSuccessCode()) {
						if (object != null && object.getClass().equals(new ArrayList<SCArticleModel>().getClass())) {
							refreshList((List<SCArticleModel>) object);
							mPage = 1;
							if (scArticleModelList.size() > 0 || scArticleModelList != null) {
								// The whole accumulated list is re-sorted on every response, so
								// articles end up ordered by id across categories rather than
								// grouped by category.
								orderArticleInfo(scArticleModelList);
								msStudyArticleListViewAdapter.refreshListView(scArticleModelList);
							}
						}
					}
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

	/**
	 * Pull-up only stamps the loading layout with the current date and time and then ends the
	 * refresh at once. Pull-down does nothing.
	 */
	private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
		return new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				String label = DateUtils.formatDateTime(GroupArticleActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				mStudyArticlePullToRefreshListView.onRefreshComplete();
			}
		};
	}

	/**
	 * Orders articles by article id, compared as a double in ascending order: ids 9 and 12 give
	 * 9.0 < 12.0, so 9 comes first.
	 */
	class ComparatorAticle implements Comparator
	{
		
		public int compare(Object arg0, Object arg1) {
			SCArticleModel article1 = (SCArticleModel) arg0;
			SCArticleModel article2 = (SCArticleModel) arg1;
			int flag = Double.valueOf(article1.getArticleId()) > Double.valueOf(article2.getArticleId()) ? 1 : -1;
			return flag;
		}
	}

	/**
	 * Sorts the given list in place, and callers pass the shared scArticleModelList.
	 */
	private void orderArticleInfo(List<SCArticleModel> user) {
		ComparatorAticle comparatorAticle = new ComparatorAticle();
		Collections.sort(user, comparatorAticle);
	}
}
