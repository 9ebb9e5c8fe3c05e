/*
 * Shows a paged, pull-to-refresh list of the staff who can deliver one purchased service. The
 * service model arrives in the intent extra "servicemodel", and pages are loaded from the SDK
 * using its product id and comcode. Pressing a staff row's select-time button builds an
 * appointment URL and opens it in the appointment screen. mPage, isGetNewest and
 * mScStaffServiceList are shared by the pull-down, pull-up and response paths. The callbacks use
 * the list view and adapter that setContentView builds, so it has to run first.
 */
package com.valredor.yundihealth.activity.myuser.manage.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCStaffServiceModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.ServiceStaffAdapter;
import com.valredor.yundihealth.activity.service.ServiceAppointmentProcessAcvitity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: MyStaffServiceInfoActivity
 * @Description: (显示选择服务人员的Activity)
 * 
 */
public class MyStaffServiceInfoActivity extends TitleActivity implements
		PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Next page to request. It starts at 1, is reset to 1 on pull-down, and only advances when a
	 * response holds at least one item, so after an empty page the next pull-up asks for the same
	 * page again.
	 */
	private int mPage = 1;// 当前页码
	private int mCount = 10;// 每页内容数
	/**
	 * When true, the next successful response replaces the list instead of appending to it. It
	 * starts true, so the first load also clears the list, and the response handler sets it back
	 * to false after clearing.
	 */
	private boolean isGetNewest = true;
	private Intent mIntent;//此Activity的intent
	private Bundle mBundle;//此Activity的bundle
	private SCPurchseServiceModel mScPurchseServiceModel; //病症service模型
	/**
	 * These default to "" so the staff request always gets a non-null string, even when the model
	 * lacks the field.
	 */
	private String serviceProductId = "";//病症service对应的productId
	private String comcode = "";//病症service对应的comcode
	private String servicePeopleName = "";//当前selected的service的name
	private String type;//service的type

	private View staffServiceEmptyView;
	private PullToRefreshListView mServiceStaffInfoListView; // 服务人员pulltorefreshlistview控件
	private ServiceStaffAdapter mAdapter;// BaseAdapter

	private List<SCStaffServiceModel> mScStaffServiceList = new ArrayList<SCStaffServiceModel>(); //定义服务人员的list
	/**
	 * The adapter stores each row's staff model as the button tag; a button without a tag is
	 * ignored.
	 */
	private ServiceStaffAdapter.OnSeclectTimeClickListener mOnSeclectTimeClickListener = new ServiceStaffAdapter.OnSeclectTimeClickListener() {
		@Override
		public void onClick(View view) {
			Button seclectTimeButton = (Button) view;
			SCStaffServiceModel scstaffmodel = (SCStaffServiceModel) seclectTimeButton.getTag();
			if(scstaffmodel!=null) {
				showProcessDialog(scstaffmodel);
			}
		}
	};

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.selcet_serviec_staff);
	}

	@Override
	protected void setContentView() throws Exception {
		// Automatic activity duration tracking is switched off because page timing is reported by
		// onPageStart and onPageEnd in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_staff_service);

		//拿到传过来的服务的model
		mIntent = getIntent();
		if (mIntent != null) {
			mBundle = mIntent.getExtras();
			mScPurchseServiceModel = (SCPurchseServiceModel) mBundle.getSerializable("servicemodel");
			serviceProductId = (mScPurchseServiceModel.getServiceProductId()==null?"":mScPurchseServiceModel.getServiceProductId().toString());
			comcode = (mScPurchseServiceModel.getComcode()==null?"":mScPurchseServiceModel.getComcode().toString());
		}

		mServiceStaffInfoListView = (PullToRefreshListView) findViewById(R.id.myservice_staff_list_lv);
		staffServiceEmptyView = findViewById(R.id.activity_staff_service_view);
		mAdapter = new ServiceStaffAdapter(mScStaffServiceList, this);
		mAdapter.setOnSeclectTimeClickListener(mOnSeclectTimeClickListener);
		mServiceStaffInfoListView.setAdapter(mAdapter);
		// BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
		// page.
		mServiceStaffInfoListView.setMode(PullToRefreshBase.Mode.BOTH);

		mServiceStaffInfoListView.setOnRefreshListener(this);
		mServiceStaffInfoListView.setOnItemClickListener(onItemClickListener());
	}

	@Override
	protected void initWidget() throws Exception {
	}

	@Override
	protected void startInvoke() throws Exception {
		showProgressDialog();
		// The first load uses mPage 1 with isGetNewest still true, so the list is cleared before
		// it is filled.
		getServiceStaffData(mPage, mCount);
	}

	private AdapterView.OnItemClickListener onItemClickListener() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int pos, long id) {
				if(pos <= 0 && pos <= mScStaffServiceList.size()){
					//进行预约日程
				}
			}
		};
	}

	/**
	 * No dialog is shown here. The method combines the tapped staff member's id with the purchased
	 * service's product id, order service id and user id into an appointment URL, then passes it
	 * as "website_url".
	 */
	private void showProcessDialog(SCStaffServiceModel scstaffmodel) {
		String personId = scstaffmodel.getServicePeopleId();
		String serviceProductId = mScPurchseServiceModel.getServiceProductId().toString();
		String orderServiceId = mScPurchseServiceModel.getOrderServiceId().toString();
		String userId = mScPurchseServiceModel.getUserId();
		String url = SCSDKOpenAPI.getInstance(this).getAppointmentUrl(personId,serviceProductId,orderServiceId,userId);
		// This local Bundle is separate from the mBundle field, which holds the incoming extras.
		Bundle mBundle = new Bundle();
		mBundle.putString("website_url",url);
		openActivity(ServiceAppointmentProcessAcvitity.class, mBundle);
	}

	/**
	 * 这个方法是获取服务人员的具体信息
	 * @param page
	 * @param counts
	 */
	private void getServiceStaffData(int page, int counts) {
		SCResultInterface ri = new SCResultInterface() {
			@Override
			public <T> void onSuccess(T responseObjcet, SCSuccess successInfo,
									  SCError errorInfo) {
				// The spinner and the progress dialog are stopped before the null check, so they
				// also end when the response is null.
				mServiceStaffInfoListView.onRefreshComplete();
				dismissProgressDialog();
				if (responseObjcet != null) {
				// Example: pull-down sets mPage to 1 and isGetNewest to true. A response of 10
				// items clears the list, adds the 10, and moves mPage to 2. Pull-up then requests
				// page 2 and appends to the list.
				if (isGetNewest) {
						mScStaffServiceList.clear();
						isGetNewest = false;
				}
				List<SCStaffServiceModel> tempList = (List<SCStaffServiceModel>) responseObjcet;
					for (int i = 0; i < tempList.size(); i++) {
						mScStaffServiceList.add(tempList.get(i));
					}
					// The empty view depends on the whole accumulated list, not on this page
					// alone.
					if(mScStaffServiceList.size()==0){
						staffServiceEmptyView.setVisibility(View.VISIBLE);
					}else
						staffServiceEmptyView.setVisibility(View.GONE);
				if (tempList.size() > 0) {
						mPage ++;
					}
				mAdapter.refreshListView(mScStaffServiceList);
				}
		}

		@Override
		public void onFinish(SCSuccess successInfo, SCError errorInfo) {
		}

		@Override
		public void onFailure(SCSuccess successInfo, SCError errorInfo,
								  Throwable throwable) {
				// A failure leaves the list, mPage and isGetNewest unchanged, so a retry asks for
				// the same page.
				mServiceStaffInfoListView.onRefreshComplete();
				dismissProgressDialog();
			}
		@Override
		public void onCancle(SCSuccess successInfo, SCError errorInfo) {
			// Cancel only dismisses the dialog; it does not call onRefreshComplete on the list
			// view.
			dismissProgressDialog();
		}

	};
		ValredorAPIImpl.getInstance(this).getServiceStaffList(serviceProductId, comcode, ri,
				page,counts,SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Current date and time in abbreviated form, shown as the last-updated label on the pull
		// header.
		String label = DateUtils.formatDateTime(this,System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Both values are reset before the fetch so that its response replaces the list rather
		// than appending to it.
		this.mPage = 1;
		this.isGetNewest = true;
		getServiceStaffData(mPage, mCount);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Appends to the list. mPage was already advanced by the last non-empty response.
		this.isGetNewest = false;
		getServiceStaffData(mPage, mCount);
	}

	/* (non-Javadoc)
	 * @see com.valredor.yundihealth.activity.TitleActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		// This page name must match the one passed to onPageEnd in onPause.
		MobclickAgent.onPageStart("选择服务医生");
		MobclickAgent.onResume(this);
	}
	
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("选择服务医生");
		MobclickAgent.onPause(this);
	}
}
