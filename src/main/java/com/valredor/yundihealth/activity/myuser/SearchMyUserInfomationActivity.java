/*
 * Shows a read-only profile screen for a user passed in through the launching intent, laid out as
 * lists of title/value rows. setContentView reads the SCUserModel extra and asks the SDK for BMI
 * records; startInvoke then builds one adapter per list from the model and loads the avatar. When
 * the BMI result arrives, the callback stores the first record in mScbmiModel and rebuilds the
 * health rows so height and weight appear. The three row builders read the shared fields
 * mUserModel and mScbmiModel and turn every missing value into an empty string.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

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
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.AddMyUserInformationModel.MYUSERINFO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SearchMyUserInfomationActivity extends TitleActivity {
	
    private Context mContext;
	/**
	 * Intent extra key under which the caller puts the serializable SCUserModel to display.
	 */
	private final String BUNDLE_NAME = "userinfo";
    private ListViewForScrollView mMyUserBasicInfoListView;
    private ListViewForScrollView mMyUserServerInfoListView;
    private ListViewForScrollView mMyUserHealthInfoListView;
    private MyUserInformationAdapter mAdapterBase;
    private MyUserInformationAdapter mAdapterService;
    private MyUserInformationAdapter mAdapterHealth;
    private ImageView mImageView;
    /**
     * Replaced by an empty SCUserModel when the intent carries none, so its getters return null
     * and the row builders show empty values.
     */
    private SCUserModel mUserModel;
    /**
     * Null until the BMI callback succeeds; until then the height and weight rows stay empty.
     */
    private SCBMIModel mScbmiModel;
	
	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.myuser_info);
	}
	
	@Override
	protected void initWidget() {
		this.mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
		this.mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
		this.mImageView = (CircleImageView) findViewById(R.id.activity_myuser_check_myuser_info_user_avatar_imageview);
	}
	
	@Override
	protected void setContentView() {
		// Registers this activity with the application singleton before the layout is inflated.
		BanTingApplication.getInstance().pushActivity(this);
		
		setContentView(R.layout.activity_myuser_check_myuser);
		
		Intent intent = getIntent();
		if (intent != null) {
			// Reads the user under BUNDLE_NAME; a missing extra yields null, which the next check
			// turns into an empty model.
			this.mUserModel = (SCUserModel) intent.getExtras().getSerializable(BUNDLE_NAME);
			if(mUserModel == null)
			{
				mUserModel = new SCUserModel();
			}
			// The BMI query is started with the user model and answers through the callback from
			// getUserBMIData, so the health rows can change after the screen is first drawn.
			SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mUserModel, getUserBMIData(), SCEnum.STYLE_GETDATA.LOCALANDSERVER, 1, 1);
		}
	}
	
	/**
	 * Builds the callback for the BMI query; only onSuccess acts, and it touches shared activity
	 * state.
	 */
	private SCResultInterface getUserBMIData(){
		SCResultInterface scResultInterface = new SCResultInterface() {
			
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T resultData, SCSuccess scSuccess, SCError scError) {
				if(resultData != null){
					// Assumes the SDK delivers a List of SCBMIModel; any other result type fails
					// this cast.
					List<SCBMIModel> dataList = (List<SCBMIModel>) resultData;
					if (dataList != null && dataList.size() > 0) {
						// Only the first record is kept; with three records returned, index 0
						// fills the height and weight rows and the rest are ignored.
						mScbmiModel = dataList.get(0);
					    // Rebuilds all eight health rows from the updated mScbmiModel;
					    // mAdapterHealth is only assigned in startInvoke, so that must have run
					    // before a result arrives.
					    mAdapterHealth.refreshListView(getHealthData());
					}
				}
			}
			
			// Finish, failure and cancel leave the screen as it is, so a failed query keeps height
			// and weight blank.
			@Override
			public void onFinish(SCSuccess scSuccess, SCError scError) {
				
			}
			
			@Override
			public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable) {
				
			}
			@Override
			public void onCancle(SCSuccess scSuccess, SCError scError) {

			}
		};
		
		return scResultInterface;
	}
	
	@Override
	protected void startInvoke() {
		// Each adapter gets rows built from the current state; the health rows built here lack BMI
		// data until the callback refreshes them.
		this.mAdapterBase = new MyUserInformationAdapter(getBaseData(), getApplicationContext());
		this.mAdapterService = new MyUserInformationAdapter(getServiceData(), getApplicationContext());
		this.mAdapterHealth = new MyUserInformationAdapter(getHealthData(), getApplicationContext());

		this.mMyUserBasicInfoListView.setAdapter(mAdapterBase);
		// The service adapter is created either way but is only attached when that list view field
		// is set.
		if (mMyUserServerInfoListView != null) {
			this.mMyUserServerInfoListView.setAdapter(mAdapterService);
		}
		this.mMyUserHealthInfoListView.setAdapter(mAdapterHealth);
		
		// The avatar is loaded only when the model has one; its string form is trimmed before it
		// is handed to the image loader.
		if (mUserModel.getAvatar() != null) {
			String url = mUserModel.getAvatar().toString().trim();
			SCSDKOpenAPI.getInstance(mContext).imageLoader(url, mImageView, null);
		}
	}
	
	/**
	 * Produces five BASEINFO rows in a fixed order, with their line indexes set to 0 through 4:
	 * name, sex, birthday, phone, address.
	 */
	private List<AddMyUserInformationModel> getBaseData(){
		List<AddMyUserInformationModel> userInformationModels = new ArrayList<AddMyUserInformationModel>();
		
		if (mUserModel == null) {
			mUserModel = new SCUserModel();
		}
		
		AddMyUserInformationModel nameInformationModel = new AddMyUserInformationModel();
		nameInformationModel.setTitle(getResources().getString(R.string.usercenter_name));
		nameInformationModel.setValue(mUserModel.getName() == null ? "" : mUserModel.getName());
		nameInformationModel.setListType(MYUSERINFO.BASEINFO);
		nameInformationModel.setLintType(0);
		userInformationModels.add(nameInformationModel);
		
		AddMyUserInformationModel sexInformationModel = new AddMyUserInformationModel();	
		sexInformationModel.setTitle(getResources().getString(R.string.usercenter_sex));
		// Gender is not shown raw; Utils.praserSex converts it to the display text.
		sexInformationModel.setValue(Utils.praserSex(mUserModel.getGender()));
		sexInformationModel.setListType(MYUSERINFO.BASEINFO);
		sexInformationModel.setLintType(1);
		userInformationModels.add(sexInformationModel);
		
		AddMyUserInformationModel birthdat = new AddMyUserInformationModel();	
		birthdat.setTitle(getResources().getString(R.string.usercenter_birthday));
		// A null birth value shows as empty; any other value goes through getBirthday, which also
		// returns empty when parsing fails.
		birthdat.setValue(mUserModel.getBirth() == null ? "" : getBirthday(mUserModel.getBirth()));
		birthdat.setListType(MYUSERINFO.BASEINFO);
		birthdat.setLintType(2);
		userInformationModels.add(birthdat);
		
		AddMyUserInformationModel phone = new AddMyUserInformationModel();	
		phone.setTitle(getResources().getString(R.string.usercenter_phonenumber));
		phone.setValue(mUserModel.getPhone() == null ? "" : mUserModel.getPhone());
		phone.setListType(MYUSERINFO.BASEINFO);
		phone.setLintType(3);
		userInformationModels.add(phone);
		
		AddMyUserInformationModel address = new AddMyUserInformationModel();	
		address.setTitle(getResources().getString(R.string.usercenter_address));
		address.setValue(mUserModel.getAddress() == null ? "" : mUserModel.getAddress());
		address.setListType(MYUSERINFO.BASEINFO);
		address.setLintType(4);
		userInformationModels.add(address);
		
		return userInformationModels;
	}
	
	/**
	 * Parses a yyyy-MM-dd string and reformats it with year, month and day characters, e.g.
	 * "1985-03-07" becomes "1985年03月07日". On a ParseException it prints the trace and returns the
	 * empty string. DateFormat.parse reads from the start of the text, so trailing content such as
	 * a time part does not stop parsing.
	 */
	private String getBirthday(String dateBirth){
		String strDate = "";
		try {
			SimpleDateFormat sformat = new SimpleDateFormat("yyyy-MM-dd");
			Date dDate = sformat.parse(dateBirth);
			sformat = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
			strDate = sformat.format(dDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return strDate;
	}
	
	/**
	 * Builds two rows, service store and service person, without a list type or line index, unlike
	 * the other builders.
	 */
	private List<AddMyUserInformationModel> getServiceData(){
		List<AddMyUserInformationModel> userInformationModels = new ArrayList<AddMyUserInformationModel>();
		
		if (mUserModel == null) {
			mUserModel = new SCUserModel();
		}
		
		AddMyUserInformationModel informationModel = new AddMyUserInformationModel();	
		informationModel.setTitle(getResources().getString(R.string.usercenter_service_store));
		informationModel.setValue(mUserModel.getServiceComName() == null ? "" : mUserModel.getServiceComName());
		userInformationModels.add(informationModel);
		
		AddMyUserInformationModel informationModel1 = new AddMyUserInformationModel();	
		informationModel1.setTitle(getResources().getString(R.string.usercenter_service_people));
		informationModel1.setValue(mUserModel.getServicePersonName() == null ? "" : mUserModel.getServicePersonName());
		userInformationModels.add(informationModel1);
		
		return userInformationModels;
	}
	
	/**
	 * Builds eight HEALTHINFO rows with line indexes 0 through 7; height and weight come from
	 * mScbmiModel, everything else from mUserModel.
	 */
	private List<AddMyUserInformationModel> getHealthData(){
		List<AddMyUserInformationModel> userInformationModels = new ArrayList<AddMyUserInformationModel>();
		if (mUserModel == null) {
			mUserModel = new SCUserModel();
		}
		
		AddMyUserInformationModel informationModel = new AddMyUserInformationModel();	
		informationModel.setTitle(getResources().getString(R.string.user_height));
		// Height is shown with the cm suffix only when it is non-null, non-empty and not exactly
		// "0"; "170" shows as 170 plus the cm string, "0" shows empty, and "0.0" still displays
		// because only the exact string is filtered.
		informationModel.setValue((mScbmiModel != null && mScbmiModel.getHeight() != null && !TextUtils.isEmpty(mScbmiModel.getHeight()) && !mScbmiModel.getHeight().equals("0")) ? (mScbmiModel.getHeight()+getResources().getString(R.string.cm)) : "");
		informationModel.setListType(MYUSERINFO.HEALTHINFO);
		informationModel.setLintType(0);
		userInformationModels.add(informationModel);
		
		AddMyUserInformationModel informationModel1 = new AddMyUserInformationModel();	
		informationModel1.setTitle(getResources().getString(R.string.user_weight));
		// Weight follows the same rule as height, with the kg suffix.
		String weight =  mScbmiModel != null && mScbmiModel.getWeight() != null && !TextUtils.isEmpty(mScbmiModel.getWeight()) && !mScbmiModel.getWeight().equals("0") ? (mScbmiModel.getWeight()+getResources().getString(R.string.kg)) : "";
		informationModel1.setValue(weight);
		informationModel1.setListType(MYUSERINFO.HEALTHINFO);
		informationModel1.setLintType(1);
		userInformationModels.add(informationModel1);
		
		AddMyUserInformationModel informationModel2 = new AddMyUserInformationModel();	
		informationModel2.setTitle(getResources().getString(R.string.diabetes_mellitus_type));
		if (mUserModel.getGlucoseDiseaseType() != null && !TextUtils.isEmpty(mUserModel.getGlucoseDiseaseType())) {
			// The glucose disease type is stored as a numeric string and mapped to a display name
			// through Utils.getGlucoseTypeName; a non-numeric value makes parseInt throw
			// NumberFormatException, which nothing here catches.
			int type = Integer.parseInt(mUserModel.getGlucoseDiseaseType());
			String name = Utils.getGlucoseTypeName(getApplicationContext(), type);
			informationModel2.setValue(name);
		} else{
			informationModel2.setValue("");
		}
		informationModel2.setListType(MYUSERINFO.HEALTHINFO);
		informationModel2.setLintType(2);
		userInformationModels.add(informationModel2);
		
		AddMyUserInformationModel informationModel3 = new AddMyUserInformationModel();	
		informationModel3.setTitle(getResources().getString(R.string.blood_pressure_disease_type));
		// Unlike the glucose type, the blood pressure type is shown as stored, with only null
		// turned into an empty string.
		informationModel3.setValue(mUserModel.getPressureDiseaseType() == null ? "" : mUserModel.getPressureDiseaseType());
		informationModel3.setListType(MYUSERINFO.HEALTHINFO);
		informationModel3.setLintType(3);
		userInformationModels.add(informationModel3);
		
		AddMyUserInformationModel informationModel4 = new AddMyUserInformationModel();	
		informationModel4.setTitle(getResources().getString(R.string.cardiovascular_disease_type));
		// The cardiovascular type is likewise shown raw.
		informationModel4.setValue(mUserModel.getEcgDiseaseType() == null ? "" : mUserModel.getEcgDiseaseType());
		informationModel4.setListType(MYUSERINFO.HEALTHINFO);
		informationModel4.setLintType(4);
		userInformationModels.add(informationModel4);
		
		AddMyUserInformationModel informationModel5 = new AddMyUserInformationModel();	
		informationModel5.setTitle(getResources().getString(R.string.first_diagnose_time));
		// The first visit date goes through the same yyyy-MM-dd reformatting as the birthday, so
		// an unparseable date shows empty.
		informationModel5.setValue(mUserModel.getFirstVisitDate() == null ? "" : getBirthday(mUserModel.getFirstVisitDate()));
		informationModel5.setListType(MYUSERINFO.HEALTHINFO);
		informationModel5.setLintType(5);
		userInformationModels.add(informationModel5);
		
		AddMyUserInformationModel informationModel6 = new AddMyUserInformationModel();	
		informationModel6.setTitle(getResources().getString(R.string.genetic_history));
		// Genetic and allergic history are free text shown as stored, with null shown as empty.
		informationModel6.setValue(mUserModel.getFamilyhistory() == null ? "" : mUserModel.getFamilyhistory());
		informationModel6.setListType(MYUSERINFO.HEALTHINFO);
		informationModel6.setLintType(6);
		userInformationModels.add(informationModel6);
		
		AddMyUserInformationModel informationModel7 = new AddMyUserInformationModel();	
		informationModel7.setTitle(getResources().getString(R.string.allergic_history));
		informationModel7.setValue(mUserModel.getAllergichistory() == null ? "" : mUserModel.getAllergichistory());
		informationModel7.setListType(MYUSERINFO.HEALTHINFO);
		informationModel7.setLintType(7);
		userInformationModels.add(informationModel7);

		return userInformationModels;
	}
	
}
