/*
 * Shows a user's profile read-only: the user model arrives as a serializable "userinfo" extra and
 * is flattened into a string map with derived baby age and stage entries. Four lists of row
 * definitions, one per section, are loaded from a bundled JSON file. setContentView must build the
 * map and lists before startInvoke wraps each list, with the shared map, in its own adapter. Each
 * onResume asks the SDK for fresh user data, and the callback replaces the model, rebuilds the map
 * and refreshes all four adapters.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyQueryUserInfoAdapter;
import com.valredor.yundihealth.activity.utils.JsonFileReader;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.UserListInfoModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QueryUserInfoActivity extends TitleActivity {

	private SCUserModel mScUserModel;
	private Intent mIntent;
	private Bundle mBundle;
	
	
	private CircleImageView mHeadImageView;
	private ListViewForScrollView mUserBasicInfoListView;
	private ListViewForScrollView mUserHealthInfoListView;
	private ListViewForScrollView mUserLifeInfoListView;
	private ListViewForScrollView mUserBabyInfoListView;
	
	/**
	 * getUserListInfoJson replaces these empty lists with lists parsed from the JSON file, so
	 * these first instances never reach an adapter.
	 */
	private List<UserListInfoModel>  mBasicInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel>  mHealthInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel>  mLifeInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel>  mBabyInfoList = new ArrayList<UserListInfoModel>();
	/**
	 * Rebuilt from the model on each successful refresh, then given the two derived baby entries
	 * again.
	 */
	private Map<String, String> mInfoMap = new HashMap<String, String>();
	
	private MyQueryUserInfoAdapter mAdapterBasic, mAdapterHealth, mAdapterLife,mAdapterBaby;
	
	/**
	 * The asset name and the section keys that pick each list out of the same JSON text.
	 */
	private static final String fileName = "UserListInfo.json";
	private static final String babyType = "babyInfo";
	private static final String basicType = "basicInfo"; 
	private static final String healthType = "healthInfo";
	private static final String lifeType = "lifeInfo";
	private String date;

	@Override
	protected void changeTitleText()
	{
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_add_basic_data_title_text);
		mTopTitleMenu.setText(R.string.edit);
		// Opens the edit screen with whichever model this screen holds at the time of the click.
		mTopTitleMenu.setOnClickListener(addEditOnClick());
	}
	
	@Override
	protected void setContentView() throws Exception {
		BanTingApplication.getInstance().pushActivity(this);
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_myuser_check_myuser);
		mIntent = getIntent();
		if (mIntent != null && mIntent.getExtras() != null) {
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
			// The birth value is kept in a field so the derived age and stage can be recomputed
			// after later refreshes.
			date = mScUserModel.getBabyBirth();
		}
		
		mInfoMap = JsonFileReader.toMap(mScUserModel);
		// Adding the derived entries after toMap puts them in the same map the adapters read, and
		// put replaces any entry with the same key.
		mInfoMap.put("babyAge", Utils.birthToAge(date));
		mInfoMap.put("babySegMent", Utils.praserSegMent(date));
		// Must run here, before startInvoke, because the adapters are built from the lists this
		// call assigns.
		getUserListInfoJson();//获取用户信息结构化数据表
	}

	@Override
	protected void initWidget() throws Exception {
		mHeadImageView = (CircleImageView) findViewById(R.id.activity_myuser_check_myuser_info_user_avatar_imageview);
		mUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
		mUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
		mUserLifeInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_life_style_health_info_listview);
		mUserBabyInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_baby_info_health_info_listview);
	}

	@Override
	protected void startInvoke() throws Exception {	

		//头像
		if(mScUserModel.getAvatar() != null && !TextUtils.isEmpty(mScUserModel.getAvatar()))
		{
			SCSDKOpenAPI.getInstance(this).imageLoader(mScUserModel.getAvatar(), mHeadImageView,null);
		}
		
		// Each adapter receives the map reference held at this moment, so reassigning mInfoMap
		// later does not reach them; the callback passes the new map through refreshListView
		// instead.
		mAdapterBasic = new MyQueryUserInfoAdapter(mBasicInfoList, mInfoMap, QueryUserInfoActivity.this);
		mAdapterHealth = new MyQueryUserInfoAdapter(mHealthInfoList, mInfoMap, QueryUserInfoActivity.this);
		mAdapterLife = new MyQueryUserInfoAdapter(mLifeInfoList, mInfoMap, QueryUserInfoActivity.this);
		mAdapterBaby = new MyQueryUserInfoAdapter(mBabyInfoList, mInfoMap, QueryUserInfoActivity.this);
		
		mUserBasicInfoListView.setAdapter(mAdapterBasic);
		mUserHealthInfoListView.setAdapter(mAdapterHealth);
		mUserLifeInfoListView.setAdapter(mAdapterLife);
		mUserBabyInfoListView.setAdapter(mAdapterBaby);
	}
	
	private void getUserListInfoJson()
	{
		// The asset is read once, and the same text is parsed four times, once per section key.
		String jsonStr = JsonFileReader.getJson(QueryUserInfoActivity.this, fileName);
		mBasicInfoList = JsonFileReader.setInfoListData(jsonStr, basicType);
		mHealthInfoList = JsonFileReader.setInfoListData(jsonStr, healthType);
		mLifeInfoList = JsonFileReader.setInfoListData(jsonStr, lifeType);
		mBabyInfoList = JsonFileReader.setInfoListData(jsonStr, babyType);
		
	}
	
	private View.OnClickListener addEditOnClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openNextActivity(EditUserInfoActivity.class);
			}
		};
	}
	
	private void openNextActivity(Class<?> pClass) {
		Intent intent = new Intent(this, pClass);
		Bundle bundle = new Bundle();
		// Uses the same "userinfo" key that setContentView reads, so the edit screen receives the
		// model in the form this screen expects.
		bundle.putSerializable("userinfo", mScUserModel);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/******************友盟************************************/
	@Override
	public void onResume() {
		super.onResume();
		//更新用户信息
		SCSDKOpenAPI.getInstance(QueryUserInfoActivity.this).getUserInfo(mScUserModel.getUserId(), QueryUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
		MobclickAgent.onPageStart("查看基本信息");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("查看基本信息");
		MobclickAgent.onPause(this);
	}

	

	
	/*******************SDK接口方法********************************/
	/**
	 * 用户信息更新
	 */
	private SCResultInterface QueryUserInfo() {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T tInstance, SCSuccess successResultLevel, SCError sCError) {
				if (tInstance != null) {
					List<SCUserModel> scUserModels = (List<SCUserModel>) tInstance;
					// Only the first model of the returned list is used.
					mScUserModel = scUserModels.get(0);
					// toMap yields a fresh map without the derived baby entries, which is why they
					// are added again below.
					mInfoMap = JsonFileReader.toMap(mScUserModel);
					//头像
					if(mScUserModel.getAvatar() != null && !TextUtils.isEmpty(mScUserModel.getAvatar()))
					{
						SCSDKOpenAPI.getInstance(QueryUserInfoActivity.this).imageLoader(mScUserModel.getAvatar(), mHeadImageView,null);
					}
					date = mScUserModel.getBabyBirth();
					mInfoMap.put("babyAge", Utils.birthToAge(date));
					mInfoMap.put("babySegMent", Utils.praserSegMent(date));
					// The section lists are unchanged and only the map is new, yet each adapter is
					// handed both to redraw.
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
					mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
					mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
				}
			}

			@Override
			public void onFinish(SCSuccess successResultLevel, SCError sCError) {
			}

			@Override
			public void onFailure(SCSuccess successResultLevel, SCError scError, Throwable throwable) {
			}

			@Override
			public void onCancle(SCSuccess successResultLevel, SCError scError) {
			}
		};
	}
}
