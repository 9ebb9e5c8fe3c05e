/*
 * Lets the user edit a stored user profile that arrives as a serialized SCUserModel under the
 * extra "userinfo", and sends only the changed fields to the server. setContentView flattens the
 * model into mInfoMap and loads four row lists (basic, health, lifestyle, baby) from
 * UserListInfo.json; startInvoke then binds one adapter per list, and all four adapters share
 * mInfoMap. Each edit comes from a text watcher, an option list, a date, number or time picker, or
 * a sub-activity result. Each one writes the display value into mInfoMap and the upload value into
 * modifyUserMap, then refreshes the affected list. Saving validates the model, may post a BMI
 * record, then submits modifyUserMap. The avatar path is a bottom dialog, then camera or gallery,
 * then the crop activity, then a compressed file that is uploaded.
 */
package com.valredor.yundihealth.activity.myuser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyEditUserInfoAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.AgeNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.HeightNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.HisMaxDiastolicPickerDialog;
import com.valredor.yundihealth.activity.utils.HisMaxSystolicPickerDialog;
import com.valredor.yundihealth.activity.utils.JsonFileReader;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.utils.WaistNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.WeightNumberPickerDialog;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.UserListInfoModel;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 编辑基本信息Activity
 *
 */

public class EditUserInfoActivity extends TitleActivity {
	/**
	 * Used as the request code for the three history sub-activities, but onActivityResult compares
	 * it with the result code, so those screens must finish with this value as their result code
	 * for their data to be applied.
	 */
	private final int CODE_MODIFY = 101;
	private Bundle mBundle;
	private File mHeadFile;
	/**
	 * Seeded with the profile's original height and weight so that changing only one of them still
	 * gives a BMI that uses the other.
	 */
	private SCBMIModel mBMIModel = new SCBMIModel();
	private Button mChangeCancel,mChangeByTakePhoto,mChangeBySelectImage;
	private ListViewForScrollView mUserBasicInfoListView,mUserHealthInfoListView,mUserLifeInfoListView,mUserBabyInfoListView;
	private Intent mIntent;
	private CircleImageView mHeadImageView;
	/**
	 * The four row lists are replaced in getUserListInfoJson, so the adapters built in startInvoke
	 * must be created after that call or they would hold these empty lists.
	 */
	private List<UserListInfoModel> mBasicInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel> mHealthInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel> mLifeInfoList = new ArrayList<UserListInfoModel>();
	private List<UserListInfoModel> mBabyInfoList = new ArrayList<UserListInfoModel>();
	/**
	 * Holds only the fields changed on this screen, keyed by server field name; if it is empty
	 * when Save is pressed, the screen closes without a request.
	 */
	private HashMap<String,String> modifyUserMap = new HashMap<String,String>();
	/**
	 * Display values for every row, replaced in setContentView; all four adapters read this same
	 * instance, so a put is visible to each of them but only the refreshed adapter redraws.
	 */
	private Map<String,String> mInfoMap = new HashMap<String,String>();
	private MyEditUserInfoAdapter mAdapterBasic,mAdapterHealth,mAdapterLife,mAdapterBaby;
	private TimePickerDialog mTimeDialog;
	private SCUserModel mScUserModel;
	/**
	 * Scratch value shared by every number picker callback; each callback overwrites it before
	 * using it.
	 */
	private int mNumber;
	/**
	 * The baby birth date from the incoming profile, used only to derive the initial babyAge and
	 * babySegMent display values.
	 */
	private String date;
	private Dialog  mSelectHeadDialog;
	private static final String fileName = "UserListInfo.json";
	private static final int IMAGE_REQUEST_CODE = 110;
	private static final int CAMERA_REQUEST_CODE = 111;
	private static final int RESULT_REQUEST_CODE = 112;
	/**
	 * Set once in startInvoke, so every photo taken or cropped during one visit to the screen
	 * reuses the same file name: "userhead" followed by a 14-digit yyyyMMddHHmmss stamp and
	 * ".jpg".
	 */
	private String IMAGE_FILE_NAME;
	/**
	 * Section names passed to JsonFileReader.setInfoListData to pick each list's rows out of the
	 * JSON.
	 */
	private static final String basicType = "basicInfo";
	private static final String lifeType = "lifeInfo";
	private static final String healthType = "healthInfo";
	private static final String babyType = "babyInfo";
	
	/*
	 * (non-Javadoc)
	 * @see com.valredor.yundihealth.activity.TitleActivity#changeTitleText()
	 */
	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_add_basic_data_title_text);
		 mTopTitleMenu.setText(R.string.add_myuser_menu_text);
		 // The title menu text acts as the Save button and starts the validate-and-submit flow.
		 mTopTitleMenu.setOnClickListener(addSaveOnClick());
	}

	/*
	 * (non-Javadoc)
	 * @see com.valredor.yundihealth.activity.TitleActivity#setContentView()
	 */
	@Override
	protected void setContentView() throws Exception {
		// Registers this screen in the application's activity stack.
		BanTingApplication.getInstance().pushActivity(this);
		// Turns off automatic activity duration tracking so that the manual onPageStart and
		// onPageEnd calls in onResume and onPause do the page tracking.
		MobclickAgent.openActivityDurationTrack(false);
		setContentView(R.layout.activity_myuser_check_myuser);
		mIntent = getIntent();
		if (mIntent != null && mIntent.getExtras() != null) {
			mBundle = mIntent.getExtras();
			// The profile must be present under "userinfo"; everything below reads mScUserModel.
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
			date = mScUserModel.getBabyBirth();
			mBMIModel.setHeight(mScUserModel.getHeight());
			mBMIModel.setWeight(mScUserModel.getWeight());
		}
		// The map gives each row its displayed string by field key; the baby age and segment below
		// are derived from the birth date rather than stored.
		mInfoMap = JsonFileReader.toMap(mScUserModel);
		mInfoMap.put("babyAge",Utils.birthToAge(date));
		mInfoMap.put("babySegMent",Utils.praserSegMent(date));
		// Loads the row definitions now so the lists exist before startInvoke wraps them in
		// adapters.
		getUserListInfoJson();
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.valredor.yundihealth.activity.TitleActivity#initWidget()
	 */
	@Override
	protected void initWidget() throws Exception {
		mUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
		mUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
		mUserLifeInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_life_style_health_info_listview);
		mUserBabyInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_baby_info_health_info_listview);
		mHeadImageView = (CircleImageView) findViewById(R.id.activity_myuser_check_myuser_info_user_avatar_imageview);
	}

	/*
	 * (non-Javadoc)
	 * @see com.valredor.yundihealth.activity.TitleActivity#startInvoke()
	 */
	@Override
	protected void startInvoke() throws Exception {
		// With no avatar address, the layout's default image stays in place.
		if (mScUserModel.getAvatar() != null && !TextUtils.isEmpty(mScUserModel.getAvatar())) {
			SCSDKOpenAPI.getInstance(this).imageLoader(mScUserModel.getAvatar(), mHeadImageView, null);
		}
		 // The same mInfoMap goes to all four adapters, which is why an edit in one section can
		 // affect rows shown in another once that section refreshes.
		 mAdapterBasic = new MyEditUserInfoAdapter(mBasicInfoList, mInfoMap, this);
		 mAdapterHealth = new MyEditUserInfoAdapter(mHealthInfoList, mInfoMap, this);
		 mAdapterLife = new MyEditUserInfoAdapter(mLifeInfoList, mInfoMap, this);
		 mAdapterBaby = new MyEditUserInfoAdapter(mBabyInfoList,mInfoMap, this);
		 mUserBasicInfoListView.setAdapter(mAdapterBasic);
		 mUserHealthInfoListView.setAdapter(mAdapterHealth);
		 mUserLifeInfoListView.setAdapter(mAdapterLife);
		 mUserBabyInfoListView.setAdapter(mAdapterBaby);
		 // Text rows report taps through mEditextClick, which sets the length limit and accepted
		 // characters for that row before typing starts.
		 mAdapterBasic.setmOnClickListener(mEditextClick);
		 mAdapterHealth.setmOnClickListener(mEditextClick);
		 mAdapterLife.setmOnClickListener(mEditextClick);
		 mAdapterBaby.setmOnClickListener(mEditextClick);
		 mUserBasicInfoListView.setOnItemClickListener(userBaseInfoListOnClick());
		 mUserHealthInfoListView.setOnItemClickListener(userHealthInfoListOnClick());
		 mUserLifeInfoListView.setOnItemClickListener(userLifeInfoListOnClick());
		 mUserBabyInfoListView.setOnItemClickListener(userBabyInfoListOnClick());
		 mHeadImageView.setOnClickListener(changeAvatarOnClickListener());
		 
		 // The avatar chooser is built once here and reused; it cannot be closed by tapping
		 // outside, only by Cancel or by a successful image result.
		 mSelectHeadDialog = new Dialog(this, R.style.mydialogstyle);
		 mSelectHeadDialog.getWindow().setGravity(Gravity.BOTTOM);
		 mSelectHeadDialog.setContentView(R.layout.dialog_change_head);
		 mSelectHeadDialog.setCanceledOnTouchOutside(false);
		 mChangeCancel = (Button) mSelectHeadDialog.findViewById(R.id.change_cancel);
		 mChangeByTakePhoto = (Button) mSelectHeadDialog.findViewById(R.id.change_by_take_photo);
		 mChangeBySelectImage = (Button) mSelectHeadDialog.findViewById(R.id.change_by_select_image);
		 mChangeCancel.setOnClickListener(mDialogListener);
		 mChangeByTakePhoto.setOnClickListener(mDialogListener);
		 mChangeBySelectImage.setOnClickListener(mDialogListener);
		 // The timestamp makes the name differ between visits to this screen, so a new capture
		 // does not overwrite an earlier visit's file.
		 IMAGE_FILE_NAME = "userhead" + getCurrentTime() + ".jpg";
	}
	
	/**
	 * 更换头像
	 * @return
	 */
	private OnClickListener changeAvatarOnClickListener() {
		return new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mSelectHeadDialog != null) {
					mSelectHeadDialog.show();
				}
			}
		};
	}
	
	/**
	 * Formats the device's local time as 14 digits; used only to build the avatar file name.
	 */
	private String getCurrentTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		return dateFormat.format(new Date());
	}
	
	/**
	 * 读取UserListInfo.json
	 */
	private void getUserListInfoJson() {
		// The JSON text is read once and then filtered four times, once per section key, to build
		// each list.
		String jsonStr = JsonFileReader.getJson(this, fileName);
		mBasicInfoList = JsonFileReader.setInfoListData(jsonStr, basicType);
		mHealthInfoList = JsonFileReader.setInfoListData(jsonStr, healthType);
		mLifeInfoList = JsonFileReader.setInfoListData(jsonStr, lifeType);
		mBabyInfoList = JsonFileReader.setInfoListData(jsonStr, babyType);
	}
	
	/**
	 * 获取string中资源
	 * @param arg
	 * @return
	 */
	public String getStringData(int arg){
		// Used by the digit key listeners below to load their accepted characters from string
		// resources.
		return getResources().getString(arg);		
	}
	
	/**
	 * EditText点击事件,设置可输入长度和输入类型
	 */
	private MyEditUserInfoAdapter.OnEditextClickListener mEditextClick = new MyEditUserInfoAdapter.OnEditextClickListener() {
		@Override
		public void onClick(View view) {
			EditText mEditText = (EditText) view;
			final UserListInfoModel userListInfoModel = (UserListInfoModel) mEditText.getTag();
			// An input type of "2" switches to the phone keypad; this is a separate if, so the key
			// checks below still run and may replace the keyboard again.
			if(userListInfoModel.getInputType().equals("2")){
				mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			}if (userListInfoModel.getKey().equals("telephone")) {
				// Landline numbers are capped at 19 characters, and only the characters in the
				// telephone_input string resource are accepted.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(19) });//固定电话输入
				mEditText.setKeyListener(new DigitsKeyListener() {
					@Override
					public int getInputType() {
						return InputType.TYPE_CLASS_PHONE;
					}

					protected char[] getAcceptedChars() {
						char[] data = getStringData(R.string.telephone_input).toCharArray();
						return data;
					}
				});
			}else if (userListInfoModel.getKey().equals("name") || userListInfoModel.getKey().equals("contactPerson")) {
				// Name and emergency contact name are capped at 20 characters.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
			}else if (userListInfoModel.getKey().equals("hbAlc")) {
				// HbA1c text is capped at 4 characters; its numeric range is checked later in
				// checkInfoValid.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4) });
			}else if (userListInfoModel.getKey().equals("hypoglycemiaTimes")) {
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
			}else if (userListInfoModel.getKey().equals("cardNumber")) {
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(30) });
			}else if (userListInfoModel.getKey().equals("identifyCard")) {
				// ID card numbers are capped at 18 characters, the longest form that
				// personIdValidation accepts.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18) });
				mEditText.setKeyListener(new DigitsKeyListener() {
					@Override
					public int getInputType() {
						return InputType.TYPE_CLASS_TEXT;
					}
					protected char[] getAcceptedChars() {
						char[] data = getStringData(R.string.cardNumber_input).toCharArray();
						return data;
					}
				});
			}else if (userListInfoModel.getKey().equals("contactPersonPhone")) {
				// The emergency contact phone is capped at 11 characters and restricted to the
				// phone_input character set.
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
				mEditText.setKeyListener(new DigitsKeyListener() {
					@Override
					public int getInputType() {
						return InputType.TYPE_CLASS_PHONE;
					}

					protected char[] getAcceptedChars() {
						char[] data = getStringData(R.string.phone_input).toCharArray();
						return data;
					}
				});
			}else if (userListInfoModel.getKey().equals("nation") || userListInfoModel.getKey().equals("profession")) {
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
			}else if (userListInfoModel.getKey().equals("remark") || userListInfoModel.getKey().equals("diagnose")) {
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
			}else if (userListInfoModel.getKey().equals("address")) {
				mEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(100) });
			}
			// Every edit is written at once into the model and both maps, so Save never has to
			// read values back from the EditTexts.
			mEditText.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					String value = s.toString();
					String key = userListInfoModel.getKey().toString();
					// Keys that isSetUserModel does not list are ignored, so a text row whose key
					// is missing there changes nothing that is saved.
					isSetUserModel(key,value);
				}
			});
		}
	};
	
	/**
	 * Handles taps on basic rows by their type: "3" opens an option list, "4" opens a date picker,
	 * and "6" opens the number picker for age, height, weight or waist.
	 */
	private OnItemClickListener userBaseInfoListOnClick() {
	       OnItemClickListener listener = new OnItemClickListener() {

	       @Override
	       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    	   hiddenKeyboart();
	    	   List<UserListInfoModel> list = mBasicInfoList;
	    	   // A LinkedHashMap keeps the entries in the order the option map gives them, so
	    	   // keyStr[i] and itemStr[i] stay paired; with options {"1":A, "2":B}, tapping B at
	    	   // index 1 stores "2".
	    	   Map<String, Object> map = new LinkedHashMap<String, Object>();
	    	   final String key = list.get(position).getKey();
	    	   if (list.get(position).getType().equals("3")) {
	    		   map.putAll(list.get(position).getOptionValueMap());
	    		   String[] itemStr = map.values().toArray(new String[]{});
	    		   String[] keyStr = map.keySet().toArray(new String[]{});
	    		   selectStatus(keyStr,itemStr,key);
	    	   }else if(list.get(position).getType().equals("4")){
	    		   String time =  String.valueOf(mInfoMap.get(key).toString());
	    		   // The stored date string is normalised by Utils.getDateFormat before it seeds
	    		   // the picker.
	    		   showCatalogingDateDialog(Utils.getDateFormat(time),key);
	    	   }else if(list.get(position).getType().equals("6")){
	    		   // These are separate ifs, but the keys differ, so at most one picker opens.
	    		   if (key.equals("age")) {
	    			   String age = String.valueOf(mInfoMap.get(list.get(position).getKey()));
					   showAgeDialog(age,key);
				   }if (key.equals("height")) {
					   String height = String.valueOf(mInfoMap.get(list.get(position).getKey()));
					   // "0" and an empty string both mean no height recorded, and the picker is
					   // seeded with an empty value.
					   if (height.equals("0")||height.equals("")) {
						  height = "";
					   }
						showHeightDialog(height,key);
				   }if (key.equals("weight")) {
					   String weight = String.valueOf(mInfoMap.get(list.get(position).getKey()));
					   if (weight.equals("0")||weight.equals("")) {
						  weight = "";
					   }
						showWeightDialog(weight,key);
				   }if (key.equals("waist")) {
					   String waist = String.valueOf(mInfoMap.get(list.get(position).getKey()));
					   showWaistDialog(waist,key);
				   }
	    	   }
	       }
	       };
	       return listener;
	       }
	
	/**
	 * Health rows dispatch by type first, then by fixed position: positions 3, 5 and 6 open the
	 * chronic disease, drug allergy and family history screens, so the JSON row order must keep
	 * those rows there.
	 */
	private OnItemClickListener userHealthInfoListOnClick() {
		   OnItemClickListener listener = new OnItemClickListener() {

			       @Override
			       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	   hiddenKeyboart();
			    	   List<UserListInfoModel> list = mHealthInfoList;
			    	   Map<String, Object> map = new LinkedHashMap<String, Object>();
			    	   final String key = list.get(position).getKey();
			    	   if (list.get(position).getType().equals("3")) {
			    		   map.putAll(list.get(position).getOptionValueMap());
			    		   String[] itemStr = map.values().toArray(new String[]{});
			    		   String[] keyStr = map.keySet().toArray(new String[]{});
			    		   selectStatus(keyStr,itemStr,key);
			    	   }else if (list.get(position).getType().equals("4")) {
			    		   String time =  String.valueOf(mInfoMap.get(key).toString());
			    		   showCatalogingDateDialog(Utils.getDateFormat(time),key);
			    	   }else if (list.get(position).getType().equals("7")) {
						  // A type "7" date row opens only when the model's high blood pressure
						  // flag is "1"; otherwise the tap does nothing.
						  if(!Utils.isEmpty(mScUserModel.getIsHighBloodPressure()) && mScUserModel.getIsHighBloodPressure().equals("1"))
							  {
							  	String time =  String.valueOf(mInfoMap.get(key).toString());
			    		   		showCatalogingDateDialog(Utils.getDateFormat(time),key);
							  }
					}else if (position == 3 ) {
						Intent intent = new Intent(EditUserInfoActivity.this,AddMyUserPersonalIllnessActivity.class);
						String chronicDiseaseStr = mInfoMap.get(list.get(position).getKey());
						// This reuses mBundle, the incoming extras, so the sub-activity also gets
						// "userinfo" and any keys added by earlier taps; position 5 builds a fresh
						// bundle instead.
						mBundle.putString("chronicDiseaseInfo", chronicDiseaseStr);
						intent.putExtras(mBundle);
						startActivityForResult(intent, CODE_MODIFY);
					}else if (position == 5) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent(EditUserInfoActivity.this,AddMyUserAllergicHistoryActivity.class);
						String ruleDrugContraindicationStr = mInfoMap.get(list.get(position).getKey());
						bundle.putString("ruleDrugContraindication", ruleDrugContraindicationStr);
						intent.putExtras(bundle);
						startActivityForResult(intent, CODE_MODIFY);
					}else if (position == 6) {
						Intent intent = new Intent(EditUserInfoActivity.this,AddMyUserFamilyHistoryActivity.class);
						String ruleFamilyHistoryStr = mInfoMap.get(list.get(position).getKey());
						mBundle.putString("ruleFamilyHistory", ruleFamilyHistoryStr);
						// The family history screen gets both the rule-based value from the
						// display map and the free-text value from the model.
						mBundle.putString("familyHistory", mScUserModel.getFamilyhistory());
						intent.putExtras(mBundle);
						startActivityForResult(intent, CODE_MODIFY);
					}else if (list.get(position).getType().equals("6")) {
						if (key.equals("hisMaxDiastolic")) {
							String diastolic = String.valueOf(mInfoMap.get(list.get(position).getKey()));
							   showHisMaxDiastolicDialog(diastolic,key);
						}
						if (key.equals("hisMaxSystolic")) {
							String systolic = String.valueOf(mInfoMap.get(list.get(position).getKey()));
							   showHisMaxSystolicDialog(systolic,key);
						}
					}
				}
			};
			return listener;
		}
	
	/**
	 * Lifestyle rows either open an option list (type "3") or a time picker (type "5").
	 */
	private OnItemClickListener userLifeInfoListOnClick() {
		   OnItemClickListener listener = new OnItemClickListener() {

			       @Override
			       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	   hiddenKeyboart();
			    	   List<UserListInfoModel> list = mLifeInfoList;
			    	   Map<String, Object> map = new LinkedHashMap<String, Object>();
			    	   final String key = list.get(position).getKey();
			    	   if (list.get(position).getType().equals("3")) {
			    		   map.putAll(list.get(position).getOptionValueMap());
			    		   String[] itemStr = map.values().toArray(new String[]{});
			    		   String[] keyStr = map.keySet().toArray(new String[]{});
			    		   selectStatus(keyStr,itemStr,key);
			    	   }else if (list.get(position).getType().equals("5")) {
			    		   showLifeTimeDialog(key);
			    	   }
				}
			};
			return listener;
		}
	
	/**
	 * Baby rows support only option lists and date pickers.
	 */
	private OnItemClickListener userBabyInfoListOnClick() {
		   OnItemClickListener listener = new OnItemClickListener() {

			       @Override
			       public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    	   List<UserListInfoModel> list = mBabyInfoList;
			    	   Map<String, Object> map = new LinkedHashMap<String, Object>();
			    	   final String key = list.get(position).getKey();
			    	   hiddenKeyboart();
			    	   if (list.get(position).getType().equals("3")) {
			    		   map.putAll(list.get(position).getOptionValueMap());
			    		   String[] itemStr = map.values().toArray(new String[]{});
			    		   String[] keyStr = map.keySet().toArray(new String[]{});
			    		   selectStatus(keyStr,itemStr,key);
			    	   }else if (list.get(position).getType().equals("4")) {
			    		   String value = String.valueOf(mInfoMap.get(list.get(position).getKey()));
			    		   showCatalogingDateDialog(Utils.getDateFormat(value),key);
			    	   }
				}
			};
			return listener;
	}
	
	/**
	 * set mSCUserModel
	 */
	private void isSetUserModel(String key,String value) {
		if (key.equals("name")) {
			mScUserModel.setName(value);
			mInfoMap.put(key, value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("phone")) {
			mScUserModel.setPhone(value);
			mInfoMap.put(key, value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("telephone")) {
			mScUserModel.setTelephone(value);
			mInfoMap.put(key, value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("cardNumber")) {
			mScUserModel.setCardNumber(value);
			mInfoMap.put(key, value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("nation")) {
			mInfoMap.put(key, value);
			mScUserModel.setNation(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("address")) {
			mInfoMap.put(key, value);
			mScUserModel.setAddress(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("contactPerson")) {
			mInfoMap.put(key, value);
			mScUserModel.setContactPerson(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("contactPersonPhone")) {
			mInfoMap.put(key, value);
			mScUserModel.setContactPersonPhone(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("identifyCard")) {
			mInfoMap.put(key, value);
			mScUserModel.setIdentifyCard(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("profession")) {
			mInfoMap.put(key, value);
			mScUserModel.setProfession(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("remark")) {
			mInfoMap.put(key, value);
			mScUserModel.setRemark(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("diagnose")) {
			mInfoMap.put(key, value);
			mScUserModel.setDiagnose(value);
			modifyUserMap.put(key, value);
		}
		if (key.equals("hbAlc")) {
			mInfoMap.put(key, value);
			mScUserModel.setHbAlc(value);
			modifyUserMap.put(key, value);
		}if (key.equals("hypoglycemiaTimes")) {
			mInfoMap.put(key, value);
			mScUserModel.setHypoglycemiaTimes(value);
			modifyUserMap.put(key, value);
		}if (key.equals("babyName")) {
			mInfoMap.put(key, value);
			mScUserModel.setBabyName(value);
			modifyUserMap.put(key, value);
		}
	}
	
	/**
	 * 选择对话框
	 * @param mItems 内容
	 * @param key  选择项
	 */
	private void selectStatus(final String[] mKeys,final String[] mItems,final String key ){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String s = mItems[which];
				String mKey = mKeys[which];
				if (key.equals("isChronicDisease")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
				}else if (key.equals("gender")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
				}else if (key.equals("bloodType")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
				}else if (key.equals("degree")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
				}else if (key.equals("isMedicalInsurance")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
				}else if (key.equals("glucoseDiseaseType")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
				}else if (key.equals("isHighBloodPressure")) {
					// Choosing "0" or "9" clears the diagnosis date and resets the course value to
					// Utils.birthToAge(""); these resets touch only mInfoMap, while modifyUserMap
					// gets only the new flag.
					if((mKey != null && mKey.equals("0")) || (mKey != null && mKey.equals("9"))){
								mInfoMap.put("ackHbpTime", "");
								mInfoMap.put("courseOfHbp", Utils.birthToAge(""));
							}
					// The model is updated as well as the maps because the type "7" date row reads
					// this flag from mScUserModel to decide whether it may open.
					mScUserModel.setIsHighBloodPressure(mKey);
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
		   		}else if (key.equals("drink")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
				}else if (key.equals("drinkTime")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
				}else if (key.equals("smoke")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
				}else if (key.equals("smokeTime")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
				}else if (key.equals("sleep")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
				}else if (key.equals("pregnancyStatus")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
				}else if (key.equals("milkPowder")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
				}else if (key.equals("babyGender")) {
					mInfoMap.put(key, mKey);
					modifyUserMap.put(key, mKey);
					mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * 保存choiceDateDialog选择结果
	 * @param createTime
	 */
	private void showCatalogingDateDialog(final String createTime,final String key ) {
		DatePickerDialog dialog = new DatePickerDialog(this, Utils.getLongBirthday(createTime),3001);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				String dateValue = Utils.getStringDate(date);
				// Nothing is stored when there is no profile model.
				if (mScUserModel != null) {
					if (key.equals("catalogingDate")) {
						mInfoMap.put(key, dateValue);
						modifyUserMap.put(key, dateValue);
						mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
					}if (key.equals("birth")) {
						mInfoMap.put(key, dateValue);
						// Choosing a birth date also recomputes age in both maps, so age and birth
						// stay consistent in the upload.
						mInfoMap.put("age", Utils.birthToAge(dateValue));
						modifyUserMap.put(key, dateValue);
						modifyUserMap.put("age", Utils.birthToAge(dateValue));
						mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
					}
					if (key.equals("firstVisitDate")) {
						mInfoMap.put(key, dateValue);
						// The course of disease is derived from the first visit date by the same
						// helper that turns a birth date into an age.
						mInfoMap.put("courseofdisease", Utils.birthToAge(dateValue));
						modifyUserMap.put(key, dateValue);
						modifyUserMap.put("courseofdisease", Utils.birthToAge(dateValue));
						mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
					}
					if (key.equals("ackHbpTime")) {
						mInfoMap.put(key, dateValue);
						mInfoMap.put("courseOfHbp", Utils.birthToAge(dateValue));
						modifyUserMap.put(key, dateValue);
						modifyUserMap.put("courseOfHbp", Utils.birthToAge(dateValue));
						mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
					}
					if (key.equals("deliveryTime")) {
						mInfoMap.put(key, dateValue);
						modifyUserMap.put(key, dateValue);
						mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
					}if (key.equals("milkPowderDate")) {
						mInfoMap.put(key, dateValue);
						modifyUserMap.put(key, dateValue);
						mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
					}if (key.equals("babyBirth")) {
						mInfoMap.put(key, dateValue);
						mInfoMap.put("babyAge", Utils.birthToAge(dateValue));
						mInfoMap.put("babySegMent", Utils.praserSegMent(dateValue));
						modifyUserMap.put(key, dateValue);
						modifyUserMap.put("babyAge", Utils.birthToAge(dateValue));
						// The display map holds Utils.praserSegMent's value but the upload uses
						// Utils.praserIntSegMent, so the two maps hold different forms of
						// babySegMent.
						modifyUserMap.put("babySegMent", Utils.praserIntSegMent(dateValue));
						mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
					}
				}
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择年龄
	 */
	private void showAgeDialog(String age, final String key) {
		AgeNumberPickerDialog dialog = new AgeNumberPickerDialog(this, age);
		dialog.setOnNumberSetListener(new AgeNumberPickerDialog.OnWNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mInfoMap.put(key, String.valueOf(mNumber));
				mInfoMap.put("birth",Utils.ageToBirth(String.valueOf(mNumber), mScUserModel.getBirth()));
				modifyUserMap.put(key, String.valueOf(mNumber));
				modifyUserMap.put("birth",Utils.ageToBirth(String.valueOf(mNumber), mScUserModel.getBirth()));
				mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择身高
	 */
	private void showHeightDialog(String height, final String key) {
		HeightNumberPickerDialog dialog = new HeightNumberPickerDialog(this, height);
		dialog.setOnNumberSetListener(new HeightNumberPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mBMIModel.setHeight(String.valueOf(mNumber));
				mBMIModel.setUserId(mScUserModel.getUserId());
				configBMI();
				mInfoMap.put(key, String.valueOf(mNumber));
				modifyUserMap.put(key, String.valueOf(mNumber));
				mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择体重
	 */
	private void showWeightDialog(String weight, final String key) {
		WeightNumberPickerDialog dialog = new WeightNumberPickerDialog(this, weight);
		dialog.setOnNumberSetListener(new WeightNumberPickerDialog.OnWNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mBMIModel.setWeight(String.valueOf(mNumber));
				mBMIModel.setWeight(String.valueOf(mNumber));
				configBMI();
				mInfoMap.put(key, String.valueOf(mNumber));
				modifyUserMap.put(key, String.valueOf(mNumber));
				mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择腰围
	 */
	private void showWaistDialog(String waist, final String key) {
		WaistNumberPickerDialog dialog = new WaistNumberPickerDialog(this, waist);
		dialog.setOnNumberSetListener(new WaistNumberPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mInfoMap.put(key, String.valueOf(mNumber));
				modifyUserMap.put(key, String.valueOf(mNumber));
				mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择历史最大收缩压
	 */
	private void showHisMaxSystolicDialog(String systolic, final String key) {
		HisMaxSystolicPickerDialog dialog = new HisMaxSystolicPickerDialog(this, systolic);
		dialog.setOnNumberSetListener(new HisMaxSystolicPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				modifyUserMap.put(key, String.valueOf(mNumber));
				mInfoMap.put(key, String.valueOf(mNumber));
				mScUserModel.setHisMaxSystolic(String.valueOf(mNumber));
				mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 选择历史最大舒张压
	 */
	private void showHisMaxDiastolicDialog(String diastolic, final String key) {
		HisMaxDiastolicPickerDialog dialog = new HisMaxDiastolicPickerDialog(this, diastolic);
		dialog.setOnNumberSetListener(new HisMaxDiastolicPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				modifyUserMap.put(key, String.valueOf(mNumber));
				mInfoMap.put(key, String.valueOf(mNumber));
				mScUserModel.setHisMaxDiastolic(String.valueOf(mNumber));
				mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
			}
		});
		dialog.show();
	}
	
	/**
	 * 生活习惯的饮食开始调用的TimeDialog
	 */
	private void showLifeTimeDialog(final String key) {
		final TimePickerDialog.OnTimeSetListener mTimePickerDialog = new TimePickerDialog.OnTimeSetListener() {
			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
						String mTime = String.format("%02d", hourOfDay)+ ":" + String.format("%02d", minute);
						if(key.equals("breakfastTime")){
							mInfoMap.put(key, mTime);
							modifyUserMap.put(key, mTime);
						}if(key.equals("lunchTime")){
							mInfoMap.put(key, mTime);
							modifyUserMap.put(key, mTime);
						}if(key.equals("supperTime")){
							mInfoMap.put(key, mTime);
							modifyUserMap.put(key, mTime);
						}if(key.equals("wakeupTime")){
							mInfoMap.put(key, mTime);
							modifyUserMap.put(key, mTime);
						}if(key.equals("bedTime")){
							mInfoMap.put(key, mTime);
							modifyUserMap.put(key, mTime);
						}
						// The list is refreshed even for a key not listed above, in which case
						// nothing was stored.
						mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
			}
		};
		// Keys without a preset start at the current local time.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if(key.equals("breakfastTime")){
			hourOfDay = 8;
			minute = 0;
		}else if(key.equals("lunchTime")){
			hourOfDay = 12;
			minute = 0;
		}else if(key.equals("supperTime")){
			hourOfDay = 18;
			minute = 0;
		}else if(key.equals("wakeupTime")){
			hourOfDay = 6;
			minute = 0;
		}else if(key.equals("bedTime")){
			hourOfDay = 21;
			minute = 0;
		}
		mTimeDialog = new TimePickerDialog(EditUserInfoActivity.this,mTimePickerDialog, hourOfDay, minute, true);
		mTimeDialog.show();
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (CODE_MODIFY == resultCode) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				AddMyUserInformationModel addMyUserInformationModel = (AddMyUserInformationModel) bundle.getSerializable("userinfo");
				if (addMyUserInformationModel != null) {
					// The list type chooses which of the three history fields the returned data
					// replaces.
					switch (addMyUserInformationModel.getListType()) {
		 				case SPECIALINFO:
		 					changeMyUserSpecialInfo(addMyUserInformationModel);
		 					break;
		 				case TABOOINFO:
		 					changeMyUserDrugTabooInfo(addMyUserInformationModel);
		 					break;
		 				case FAMILYINFO:
		 					changeMyUserFamilyHistoryInfo(addMyUserInformationModel);
		 					break;
		 				default: 
		 					break;
		 			}
				}
			}
		}
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns a content Uri, which goes straight to the crop step.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The camera wrote into mHeadFile only if external storage was available when it
				// started, so the crop step reads that file; without storage the user gets a toast
				// and the chain stops.
				if (Utils.hasSdcard()) 
					startPhotoZoom(Uri.fromFile(mHeadFile));
				else
					Toast.makeText(getApplicationContext(),R.string.no_SD_card, Toast.LENGTH_SHORT).show();
				break;
			case RESULT_REQUEST_CODE:
				if (data != null) {
					// Because the crop request sets return-data, the cropped bitmap comes back
					// under the "data" extra.
					Bitmap bitmap = data.getExtras().getParcelable("data");
					if (bitmap != null) {
						// Compressing writes the bitmap into mHeadFile, which is the file that
						// uploadHeadImage sends.
						bitmap = zoomOutImage(bitmap);
						mHeadImageView.setImageBitmap(bitmap);
						uploadHeadImage();
					}else {
						// A crop result without a bitmap returns here, which leaves the chooser
						// dialog open.
						return;
					}
				}
			default:
				break;
			}
			// The chooser closes after a successful gallery, camera or crop result.
			if (mSelectHeadDialog != null && mSelectHeadDialog.isShowing()) {
				mSelectHeadDialog.dismiss();
			}
		}
	}
	
	/**
	 * 上传头像
	 */
	private void uploadHeadImage() {
		if (mScUserModel == null || mScUserModel.getUserId() == null || TextUtils.isEmpty(mScUserModel.getUserId())) {
			Toast.makeText(getApplicationContext(), R.string.please_login_in, Toast.LENGTH_SHORT).show();
			return;
		}else {
			SCSDKOpenAPI.getInstance(EditUserInfoActivity.this).userUploadAvater(mHeadFile.getPath(), mScUserModel.getUserId(), uploadHeadImageListener());
		}
	}
	
	/**
	 * 上传头像的监听
	 * @return
	 */
	private SCResultInterface uploadHeadImageListener() {
		return new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				// On success the server's updated profile gives the new avatar address; the cached
				// copy for that address is cleared first so an older image stored under the same
				// address is not shown.
				if (t != null) {
					if (t.getClass().equals(SCUserModel.class)) {
						String url = ((SCUserModel) t).getAvatar();
						if (url != null && !TextUtils.isEmpty(url)) {
							SCSDKOpenAPI.getInstance(EditUserInfoActivity.this).imageLoaderClearCache(url);
							SCSDKOpenAPI.getInstance(EditUserInfoActivity.this).imageLoader(url, mHeadImageView, null);
						}
					}
				}
			}
			
			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {
				
			}
			
			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				// A failed upload is only logged, and the view keeps showing the locally cropped
				// image.
				SCLog.sysout(scError);
			}
			
			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {
				
			}
		};
	}
	
	/**
	 * 改变便捷信息中的特殊情况
	 * @param addMyUserInformationModel
	 */
	private void changeMyUserSpecialInfo(AddMyUserInformationModel addMyUserInformationModel) {
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		if (addMyUserInformationModel.getCustomValue() != null) {
			mScUserModel.setChronicDisease(addMyUserInformationModel.getCustomValue().chronicDisease);
			mScUserModel.setChronicDiseaseOther(addMyUserInformationModel.getCustomValue().chronicDiseaseOther);
			mInfoMap.put("chronicDisease",mScUserModel.getChronicDisease().toString()+mScUserModel.getChronicDiseaseOther().toString());
			modifyUserMap.put("chronicDisease", mScUserModel.getChronicDisease().toString());
			modifyUserMap.put("chronicDiseaseOther", mScUserModel.getChronicDiseaseOther().toString());
			mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
		}
	}
	
	/**
	 * 改变便捷信息中的药物禁忌
	 * @param addMyUserInformationModel
	 */
	private void changeMyUserDrugTabooInfo(AddMyUserInformationModel addMyUserInformationModel) {
		// Same pattern for drug contraindications: one joined display string, two separate upload
		// fields.
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		if (addMyUserInformationModel.getCustomValue() != null) {
			mScUserModel.setRuleDrugContraindication(addMyUserInformationModel.getCustomValue().ruleDrugContraindication);
			mScUserModel.setOtherDrugContraindication(addMyUserInformationModel.getCustomValue().otherDrugContraindication);
			mInfoMap.put("ruleDrugContraindication",mScUserModel.getRuleDrugContraindication().toString()+mScUserModel.getOtherDrugContraindication().toString());
			modifyUserMap.put("ruleDrugContraindication", mScUserModel.getRuleDrugContraindication().toString());
			modifyUserMap.put("otherDrugContraindication", mScUserModel.getOtherDrugContraindication().toString());
			mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
		}
	}
	
	/**
	 * 改变便捷信息中的家族史
	 * @param addMyUserInformationModel
	 */
	private void changeMyUserFamilyHistoryInfo(AddMyUserInformationModel addMyUserInformationModel) {
		// Same pattern for family history; the free-text part is uploaded under "familyHistory".
		mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
		if (addMyUserInformationModel.getCustomValue() != null) {
			mScUserModel.setRuleFamilyHistory(addMyUserInformationModel.getCustomValue().ruleFamilyHistory);
			mScUserModel.setFamilyhistory(addMyUserInformationModel.getCustomValue().familyHistory);
			mInfoMap.put("ruleFamilyHistory", mScUserModel.getRuleFamilyHistory().toString() + mScUserModel.getFamilyhistory().toString());
			modifyUserMap.put("ruleFamilyHistory", mScUserModel.getRuleFamilyHistory().toString());
			modifyUserMap.put("familyHistory", mScUserModel.getFamilyhistory().toString());
			mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
		}
	}
	
	/**
	 * Prepares mBMIModel for display and upload: a missing height or weight becomes "0", the
	 * measure time is stamped as local "yyyy-MM-dd HH:mm:ss", and the BMI is "0" unless both
	 * values are non-zero.
	 */
	private void configBMI() {
		if (mBMIModel != null) {
			
			String weightStr;
			if(mBMIModel.getWeight()==null){
				weightStr = "0";
			}else{
				weightStr =mBMIModel.getWeight();
			}
			String heightStr;
			if(mBMIModel.getHeight()==null){
				heightStr = "0";
			}else{
				heightStr =mBMIModel.getHeight();
			}
			mBMIModel.setWeight(weightStr);
			mBMIModel.setHeight(heightStr);
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String timeString = f.format(new Date(System.currentTimeMillis()));
			mBMIModel.setMeasureTime(timeString);
			// An empty string, "0" or "0.0" counts as missing; in that case mInfoMap's "bmi" keeps
			// its previous value.
			if (mBMIModel.getWeight() == null || mBMIModel.getWeight().length() == 0 || mBMIModel.getWeight().equals("0") || mBMIModel.getWeight().equals("0.0")) {
				mBMIModel.setBmi("0");
			}else {
				if (mBMIModel.getHeight() == null || mBMIModel.getHeight().length() == 0 || mBMIModel.getHeight().equals("0") || mBMIModel.getHeight().equals("0.0")) {
					mBMIModel.setBmi("0");
				}else {
					float weight = Float.parseFloat(weightStr);
					float height = Float.parseFloat(heightStr);
					// Utils.calBmi takes height first, then weight; the same result goes to the
					// BMI model and to the displayed "bmi" row.
					mBMIModel.setBmi(Utils.calBmi(height, weight));
					mInfoMap.put("bmi",Utils.calBmi(height, weight));
				}
			}
		}
	}
	
	/**
	 *	点击保存，更新用户basic数据
	 */
	private OnClickListener addSaveOnClick() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				showProgressDialog();
				if (checkInfoValid()) {
					// isNumeric returns false for null, so save stops here whenever the model has
					// no hypoglycemia count; an empty string passes.
					if(!isNumeric(mScUserModel.getHypoglycemiaTimes())){
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "低血糖次数，不能为小数", Toast.LENGTH_SHORT).show();
					}else if(!Utils.isEmpty(mScUserModel.getIdentifyCard()) && !personIdValidation(mScUserModel.getIdentifyCard())){
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), "请写正确的身份证号码", Toast.LENGTH_SHORT).show();
					}else{
						// && binds tighter than ||, so a BMI record is posted if height was
						// changed to something other than "0" or weight was changed to something
						// other than "0".
						if(modifyUserMap.get("height") != null && !((String)modifyUserMap.get("height")).equals("0") || modifyUserMap.get("weight") != null && !((String)modifyUserMap.get("weight")).equals("0")){
							addBMI();
						}
						if (modifyUserMap != null && modifyUserMap.size() != 0 ) {// 至少修改一项属性
								// The service fields are added only when a request is actually
								// sent, so they never make an otherwise empty change set look
								// non-empty.
								modifyUserMap.put("serviceComCode", mScUserModel.getServiceComCode());
								modifyUserMap.put("servicePersonId", mScUserModel.getServicePersonId());
								ValredorAPIImpl.getInstance(EditUserInfoActivity.this).modifyUserBasicInfo(mScUserModel.getUserId(), modifyUserMap, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
						}else{
							dismissProgressDialog();
							finish();
						}
								
					}
				}
			}
		};
	}
	
	
	/**
	 * 判断是否是数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str){
		if (str != null) {
			 int sz = str.length();
			 for (int i = 0; i < sz; i++) {
				 if (Character.isDigit(str.charAt(i)) == false) {
		    	 return false;
		     	 }
		     } 
		     return true; 
		}else{
			return false;
		}	 
	}
	
	/**
	 * 判断是否是合法的身份证号码
	 * @param text
	 * @return
	 */
	public boolean personIdValidation(String text) {
		  String regx = "[0-9]{17}x";
		  String reg1 = "[0-9]{15}";
		  String regex = "[0-9]{18}";
		  return text.matches(regx) || text.matches(reg1) || text.matches(regex);
	}
	
	/**
	 *	检查用户存储的信息是否正确
	 */
	private boolean checkInfoValid() {
		// Both pressures come from integer pickers; diastolic must be strictly lower, so 90 over
		// 90 is rejected.
		if (!Utils.isEmpty(mScUserModel.getHisMaxSystolic()) && !Utils.isEmpty(mScUserModel.getHisMaxDiastolic()) && (Integer.valueOf(mScUserModel.getHisMaxDiastolic()) >= Integer.valueOf(mScUserModel.getHisMaxSystolic()))) {
			dismissProgressDialog();
			Toast.makeText(EditUserInfoActivity.this,R.string.MaxSystolicLargeThanMaxDiastolic, Toast.LENGTH_SHORT).show();
			return false;
		}else if (Utils.isEmpty(mScUserModel.getName())) {
			dismissProgressDialog();
			Toast.makeText(EditUserInfoActivity.this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
			return false;
		}else if (Utils.isEmpty(Utils.deleteEmoji(mScUserModel.getName()))) {
			dismissProgressDialog();
			Toast.makeText(EditUserInfoActivity.this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
			return false;
		}else if (Utils.isEmpty(mScUserModel.getPhone()) && Utils.isEmpty(mScUserModel.getTelephone()) && Utils.isEmpty(mScUserModel.getCardNumber())) {
			dismissProgressDialog();
			Toast.makeText(EditUserInfoActivity.this, R.string.phone_telephone_invalid, Toast.LENGTH_SHORT).show();
			return false;
		}else if (!Utils.isEmpty(mScUserModel.getPhone()) && !Utils.isChinaMobilePhoneNumber(mScUserModel.getPhone())) {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
			return false;
		}else if (!Utils.isEmpty(mScUserModel.getContactPersonPhone()) && !Utils.isMobilePhoneNumberLoose(mScUserModel.getContactPersonPhone())) {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(),"请输入正确的紧急联系人的手机号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		// HbA1c must parse as a float and be at most 100: "100" passes, "100.5" and "abc" are
		// rejected.
		if (!Utils.isEmpty(mScUserModel.getHbAlc())) {
			float HbAlc;
			try {
				HbAlc = Float.parseFloat(mScUserModel.getHbAlc());
			} catch (NumberFormatException e) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), "请输入正确的糖化血红蛋白", Toast.LENGTH_SHORT).show();
				return false;
			}
			if (100 < HbAlc) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), "糖化血红蛋白最大值为100", Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		// A landline, if given, needs at least 7 characters, so "123456" is rejected.
		if (!Utils.isEmpty(mScUserModel.getTelephone()) && 7 > mScUserModel.getTelephone().length()) {
			dismissProgressDialog();
			Toast.makeText(getApplicationContext(),"固话不少于7位,请填写正确的电话号码", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}
	
	/**
	 *	修改用户basic数据监听
	 */
	private SCResultInterface modifyUserInfo() {
		return new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				if (t != null) {
					dismissProgressDialog();
					Toast.makeText(getApplicationContext(), R.string.usercenter_modify_success, Toast.LENGTH_SHORT).show();
					hiddenKeyboart();
					finish();
				}
			}
			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {	
			}
			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
			}
			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {
			}
		};
	}
	
	/**
	 * 添加身高体重体质指数
	 */
	private void addBMI() {
		configBMI();
		mBMIModel.setUserId(mScUserModel.getUserId());
		SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(mBMIModel, addBMIResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * 添加身高体重体质指数的接口
	 * @return
	 */
	private SCResultInterface addBMIResult() {
		return new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
				
			}
			
			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {
			}
			
			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			}
			
			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {
			}
		};
	}
	
	/**
	 * The crop output is a 320 by 320 square.
	 */
	private static final int OUTPUT_X = 320;
	private static final int OUTPUT_Y = 320;
	/**
	 * Every chooser button, Cancel included, first points mHeadFile at IMAGE_FILE_NAME in the
	 * external storage root, so capture, crop output and upload all use that path.
	 */
	private OnClickListener mDialogListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			mHeadFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
			switch (v.getId()) {
			case R.id.change_by_take_photo:
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 判断存储卡是否可以用，可用进行存储
				if (Utils.hasSdcard()) {
					// Without external storage no output Uri is passed to the camera, and the
					// camera branch of onActivityResult then shows a toast instead of cropping.
					intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mHeadFile));
				}
				startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
				break;
			case R.id.change_by_select_image:
				Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
				intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
				break;
			case R.id.change_cancel:
				mSelectHeadDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Sends the image to the system crop action with a 1:1 aspect ratio and asks for the bitmap in
	 * the result extras instead of a file.
	 */
	private void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop","true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", OUTPUT_X);
		intent.putExtra("outputY", OUTPUT_Y);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}
	
	/**
	 * Writes the bitmap into mHeadFile, then writes it again while the file is larger than 1024 *
	 * 1024 = 1048576 bytes, logging the size on each pass; returns the same bitmap.
	 */
	public Bitmap zoomOutImage(Bitmap bitmap) {
		if(bitmap != null && mHeadFile != null){
			bitmap = saveBitmap(bitmap);
			while (mHeadFile.length() > 1024 * 1024) {
				SCLog.sysout(mHeadFile.length());
				bitmap = saveBitmap(bitmap);
			}
		}
		return bitmap;
	}

	/**
	 * Deletes any earlier file so the new PNG replaces it; I/O errors are printed and swallowed,
	 * and the bitmap is returned whether or not the write worked.
	 */
	public Bitmap saveBitmap(Bitmap bitmap) {
		try {
			if (mHeadFile.exists()) {
				mHeadFile.delete();
			}
			FileOutputStream out = new FileOutputStream(mHeadFile);
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	
	/**
	 * Marks the start of this screen as an analytics page, which works with the duration tracking
	 * turned off in setContentView.
	 */
	public void onResume() {
		super.onResume();
		// 移动数据统计分析
		MobclickAgent.onPageStart("编辑基本信息");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * Closes the analytics page opened in onResume.
	 */
	public void onPause() {
		super.onPause();
		// 移动数据统计分析
		MobclickAgent.onPageEnd("编辑基本信息");
		MobclickAgent.onPause(this);
	}
	/**
	 * mHeadFile is saved so that, if the activity is recreated while the camera or crop screen is
	 * open, onActivityResult can still find the capture file.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("filepath", mHeadFile);
	}
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// The path is restored only when one was saved, so a missing entry leaves mHeadFile as it
		// is.
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			File filepath = (File) savedInstanceState.getSerializable("filepath");
			if (filepath != null) {
				mHeadFile = filepath;
			}
		}
	}
}
