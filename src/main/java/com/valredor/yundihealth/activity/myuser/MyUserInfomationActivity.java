/*
 * Shows a member's profile as three lists of title/value rows: basic details, service details and
 * health details. The member model comes serialized in the launching intent under "userinfo";
 * setContentView reads it, initWidget binds the list views, and startInvoke builds one adapter per
 * section and then requests BMI data from the SDK. Height and weight rows start empty and are
 * rebuilt only when the server returns at least one BMI record. Each row builder swaps in an empty
 * SCUserModel when the member is null, so absent fields show as empty strings.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyUserInformationAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.AddMyUserInformationModel.MYUSERINFO;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 会员资料activity
 */
public class MyUserInfomationActivity extends TitleActivity {

	/** 获取我的会员资料 */
	private SCUserModel mUserModel;
	/** 基本资料适配器 */
	private MyUserInformationAdapter mAdapterBase;
	/** 服务信息适配器 */
	private MyUserInformationAdapter mAdapterService;
	/** 健康信息适配器 */
	private MyUserInformationAdapter mAdapterHealth;

	/** 基本资料ListView */
	private ListViewForScrollView mMyUserBasicInfoListView;
	/** 服务信息ListView */
	private ListViewForScrollView mMyUserServerInfoListView;
	/** 健康信息ListView */
	private ListViewForScrollView mMyUserHealthInfoListView;

	/** 传我的会员资料 */
	private final String BUNDLE_NAME = "userinfo";

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.myuser_info);
	}

	@Override
	protected void initWidget() {
		// Only the basic and health list views are looked up, so mMyUserServerInfoListView stays
		// null in the code shown.
		mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
		mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview);
	}

	@Override
	protected void setContentView() {
		BanTingApplication.getInstance().pushActivity(this);
		setContentView(R.layout.activity_myuser_add_myuser);

		// When the extra holds no model, an empty SCUserModel stands in, so the row builders read
		// nulls and show empty values; getBMI then returns early because the empty model has no
		// user id.
		Intent mInten = getIntent();
		if (mInten != null) {
			mUserModel = (SCUserModel) mInten.getExtras().getSerializable(BUNDLE_NAME);
			if (mUserModel == null) {
				mUserModel = new SCUserModel();
			}
		}
	}

	@Override
	protected void startInvoke() {

		// The health section is built with null height and weight, so those two rows show empty
		// values until getBMI's callback fills them.
		mAdapterBase = new MyUserInformationAdapter(getBaseData(), getApplicationContext());
		mAdapterService = new MyUserInformationAdapter(getServiceData(), getApplicationContext());
		mAdapterHealth = new MyUserInformationAdapter(getHealthData(null, null), getApplicationContext());

		mMyUserBasicInfoListView.setAdapter(mAdapterBase);
		// Guarded because initWidget never assigns the service list view; while it is null the
		// service adapter is built but not attached.
		if (mMyUserServerInfoListView != null) {
			mMyUserServerInfoListView.setAdapter(mAdapterService);
		}
		mMyUserHealthInfoListView.setAdapter(mAdapterHealth);

		// Called after the adapters are attached, because the success callback reads the health
		// adapter back from its list view.
		getBMI();
	}

	/**
	 * 获取BMI数据
	 */
	private void getBMI() {

		// Without a user id no request is made, and height and weight stay empty.
		if (mUserModel == null || mUserModel.getUserId() == null) {
			return;
		}

		SCSDKOpenAPI.getInstance(this).getBMIData(mUserModel, new SCResultInterface() {

			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T data, SCSuccess scInformation, SCError scError) {
				// The SDK hands back an untyped result; this code expects a list of SCBMIModel and
				// ignores an empty or null one.
				List<SCBMIModel> listData = (List<SCBMIModel>) data;
				if (listData == null || listData.size() == 0) {
					return;
				}

				// Only the first record is used; with three records returned, height and weight
				// come from element 0 alone.
				SCBMIModel bmimModel = listData.get(0);
				if (bmimModel != null) {
					// The adapter read here is the mAdapterHealth object set in startInvoke.
					// Passing getHealthData a fresh list rebuilds all eight health rows,
					// re-reading the disease and history fields from mUserModel.
					MyUserInformationAdapter adapter = (MyUserInformationAdapter) mMyUserHealthInfoListView.getAdapter();
					adapter.refreshListView(getHealthData(bmimModel.getHeight(), bmimModel.getWeight()));
				}
			}

			// onFinish, onFailure and onCancle do nothing, so a failed or cancelled request leaves
			// height and weight empty.
			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {

			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		}, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
	}

	/**
	 * 获取基本资料
	 * @return List<AddMyUserInformationModel>
	 */
	private List<AddMyUserInformationModel> getBaseData() {
		List<AddMyUserInformationModel> lists = new ArrayList<AddMyUserInformationModel>();
		String empty = "";
		// Reassigning the field means later builders and getBMI see the same fallback model.
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_name));
		model.setValue(mUserModel.getName() == null ? empty : mUserModel.getName());
		model.setListType(MYUSERINFO.BASEINFO);
		// setLintType receives the row's position within its section, here 0 to 4 for the five
		// basic rows.
		model.setLintType(0);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_sex));
		// Gender goes to Utils.praserSex as it is, without the null check the other fields get.
		model.setValue(Utils.praserSex(mUserModel.getGender()));
		model.setListType(MYUSERINFO.BASEINFO);
		model.setLintType(1);

		lists.add(model);

		model = new AddMyUserInformationModel();
		// The birthday row is empty both when birth is null and when getBirthday cannot parse it.
		model.setTitle(getResources().getString(R.string.usercenter_birthday));
		/* 时间yyyy-MM-dd -> yyyy年MM月dd日 */
		model.setValue(mUserModel.getBirth() == null ? empty : getBirthday(mUserModel.getBirth()));
		model.setListType(MYUSERINFO.BASEINFO);
		model.setLintType(2);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_phonenumber));
		model.setValue(mUserModel.getPhone() == null ? empty : mUserModel.getPhone());
		model.setListType(MYUSERINFO.BASEINFO);
		model.setLintType(3);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_address));
		model.setValue(mUserModel.getAddress() == null ? empty : mUserModel.getAddress());
		model.setListType(MYUSERINFO.BASEINFO);
		model.setLintType(4);

		lists.add(model);

		return lists;
	}

	/* yyyy-MM-dd -> yyyy年MM月dd日 */
	private String getBirthday(String date) {
		// Stays empty when parsing throws, so a malformed date shows as an empty value rather than
		// the raw text.
		String dateNew = "";
		try {
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			// SimpleDateFormat is lenient by default, so out-of-range parts roll over:
			// "2020-13-01" becomes 2021-01-01 rather than failing, and "1985-03-07" formats as
			// 1985年03月07日.
			Date dDate = df.parse(date);

			DateFormat dfNew = new SimpleDateFormat("yyyy年MM月dd日");
			dateNew = dfNew.format(dDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return dateNew;
	}

	/**
	 * 获取服务信息
	 * @return List<AddMyUserInformationModel>
	 */
	private List<AddMyUserInformationModel> getServiceData() {
		// Unlike the other two sections, these rows get no list type or lint type.
		List<AddMyUserInformationModel> lists = new ArrayList<AddMyUserInformationModel>();
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_service_store));
		model.setValue(mUserModel.getServiceComName() == null ? "" : mUserModel.getServiceComName());

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_service_people));
		model.setValue(mUserModel.getServicePersonName() == null ? "" : mUserModel.getServicePersonName());

		lists.add(model);

		return lists;
	}

	/**
	 * 获取健康信息
	 * @param heihgt 身高
	 * @param weight 体重
	 * @return List<AddMyUserInformationModel>
	 */
	private List<AddMyUserInformationModel> getHealthData(String heihgt, String weight) {
		List<AddMyUserInformationModel> lists = new ArrayList<AddMyUserInformationModel>();
		String empty = "";
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

		// Height and weight come from the BMI record as strings and are shown unchanged; the other
		// six rows come from mUserModel, with lint types 0 to 7 in row order.
		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_height));
		/*
		 *  设置身高信息
		 *  A)height为null，设置空值
		 *  B)height不为null，设置height的值
		 */
		model.setValue(heihgt == null ? empty : heihgt);
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(0);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_weight));
		/*
		 *  设置体重信息
		 *  A)weight为null，设置空值
		 *  B)weight不为null，设置weight的值
		 */
		model.setValue(weight == null ? empty : weight);
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(1);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.diabetes_mellitus_type));
		model.setValue(mUserModel.getGlucoseDiseaseType() == null ? empty : mUserModel.getGlucoseDiseaseType());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(2);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.blood_pressure_disease_type));
		model.setValue(mUserModel.getPressureDiseaseType() == null ? empty : mUserModel.getPressureDiseaseType());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(3);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.cardiovascular_disease_type));
		model.setValue(mUserModel.getEcgDiseaseType() == null ? empty : mUserModel.getEcgDiseaseType());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(4);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.first_diagnose_time));
		// The first visit date is shown as stored, not reformatted the way the birthday is.
		model.setValue(mUserModel.getFirstVisitDate() == null ? empty : mUserModel.getFirstVisitDate());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(5);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.genetic_history));
		model.setValue(mUserModel.getFamilyhistory() == null ? empty : mUserModel.getFamilyhistory());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(6);

		lists.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.allergic_history));
		model.setValue(mUserModel.getAllergichistory() == null ? empty : mUserModel.getAllergichistory());
		model.setListType(MYUSERINFO.HEALTHINFO);
		model.setLintType(7);

		lists.add(model);

		return lists;
	}
}
