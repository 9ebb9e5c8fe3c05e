/*
 * Builds the screen for adding a family member, showing three lists (basic data, health data and
 * lifestyle) that are all rendered from one SCUserModel plus one SCBMIModel. Tapping a row either
 * opens a picker dialog here or starts a child editor activity for a result. Every picker callback
 * or child result writes into those two shared models and then rebuilds the matching list from
 * them, so the models are the source of truth and the row lists are disposable views. An avatar
 * can be taken with the camera or picked from the gallery, cropped to a square and written to a
 * file. Saving validates, uploads the member through SCSDKOpenAPI, then uploads the BMI record
 * against the new member's id.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyUserInformationAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeDrinkActivity;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeDrinkTimeActivity;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSleepActivity;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSmokeActivity;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSmokeTimeActivity;
import com.valredor.yundihealth.activity.utils.AgeNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.HeightNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.utils.WaistNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.WeightNumberPickerDialog;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * 添加家庭成员页面
 *
 */
public class AddMyUserActivity extends TitleActivity implements View.OnClickListener {

	/* 家庭成员基本信息列表 */
	private ListViewForScrollView mMyUserBasicInfoListView;

	/* 家庭成员健康信息列表 */
	private ListViewForScrollView mMyUserHealthInfoListView;

	/* 家庭成员生活方式列表 */
	private ListViewForScrollView mMyUserLifeStyleListView;

	/* 家庭成员信息页面ScrollView */
	private ScrollView mMyUserInfoScrollView;
	
	/* 家庭成员信息实体 */
	private SCUserModel mUserModel;

	/* 家庭成员BMI信息实体 */
	private SCBMIModel mBMIModel;

	/**
	 * Scratch holder for the last date picked for the cataloging or birth rows, in yyyy-MM-dd
	 * form; the list always reads the model field, not this.
	 */
	private String mValue;

	/**
	 * Scratch holder for the last date picked for the first visit or delivery rows, in yyyy-MM-dd
	 * form.
	 */
	private String mString;

	/**
	 * Last label picked in selectStatus; Utils.decodeSex turns it into the stored gender value.
	 */
	private String mSex;

	/**
	 * selectStatus indexes this array with the tapped position, so the order fixes the mapping:
	 * index 0 is "女", index 1 is "男".
	 */
	private String[] mItems = {"女", "男"};

	/**
	 * Replaced by a new dialog on every showLifeTimeDialog call.
	 */
	private TimePickerDialog mTimeDialog;

	/**
	 * Each adapter belongs to one list view and is refreshed with a newly built list from
	 * getBaseData, getHealthData or getLifeData after every edit.
	 */
	private MyUserInformationAdapter mAdapterBase;

	private MyUserInformationAdapter mAdapterHealth;

	private MyUserInformationAdapter mAdapterLife;

	/**
	 * Used both as the request code for every child editor and as the result code onActivityResult
	 * expects back from them; a child that finishes with any other result code is not applied.
	 */
	private final int CODE_MODIFY = 101;

    /**
     * Last value from a number picker, immediately copied into the model as a string.
     */
    private int mNumber;
    /**
     * Request codes for the avatar chain: gallery pick and camera capture both lead into the crop
     * request, and only the crop result carries the bitmap.
     */
    private static final int IMAGE_REQUEST_CODE = 110;
	private static final int CAMERA_REQUEST_CODE = 111;
	private static final int RESULT_REQUEST_CODE = 112;
	/**
	 * Option labels loaded in initWidget. For diabetes type, degree, medical insurance and
	 * pregnancy status the tapped index itself is stored as a string, so the resource order
	 * defines the stored codes; blood type instead maps the index to a string resource.
	 */
	private String[] msItems;
	private String[] mDegreeItem;
	private String[] mPregnancyStatusItem;
	private String[] mIsMedicalInsuranceItem;
	private String[] mBooldTypeItem;
    /**
     * Set once in startInvoke with a yyyyMMddHHmmss stamp, so every capture or pick made on this
     * screen reuses the same file name.
     */
    private String IMAGE_FILE_NAME ;
    /**
     * Created when the user chooses camera or gallery, receives the cropped avatar, and its path
     * becomes the member's avatar on save; null means no avatar source was chosen. Kept across
     * recreation by onSaveInstanceState.
     */
    private File mHeadFile;
	private CircleImageView mHeadImageView;
    /**
     * Bottom-aligned dialog offering take photo, pick image or cancel; built once in startInvoke.
     */
    private Dialog mSelectHeadDialog;
    private Button mChangeCancel;
    private Button mChangeByTakePhoto;
    private Button mChangeBySelectImage;
    /**
     * The title bar's right-hand menu is the save button: tapping it runs validation and the
     * upload chain in addUserOnClick. The layout mode passed to displayTitleLayout is used as is.
     */
    @Override
    protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_add_basic_data_title_text);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(addUserOnClick());
	}

	/**
	 * Looks up the scroll view, the three lists and the avatar view and loads the five option
	 * arrays; startInvoke and the select dialogs depend on these fields being set here.
	 */
	@Override
	protected void initWidget() {
		mMyUserInfoScrollView = (ScrollView) findViewById(R.id.activity_myuser_manage_myuser_info_scrollview);
		mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
		mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview);
		mMyUserLifeStyleListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_life_style_health_info_listview);
		mHeadImageView = (CircleImageView) findViewById(R.id.activity_myuser_add_myuser_info_user_avatar_imageview);
		msItems = getResources().getStringArray(R.array.msitems);
		mDegreeItem = getResources().getStringArray(R.array.degreeitem);
		mIsMedicalInsuranceItem = getResources().getStringArray(R.array.ismedicalinsuranceitem);
		mPregnancyStatusItem = getResources().getStringArray(R.array.pregnancystatusitem);
		mBooldTypeItem = getResources().getStringArray(R.array.booldtypeitem);
	}

	/**
	 * Registers this activity with the application's activity stack, inflates the layout and seeds
	 * a fresh member model with defaults.
	 */
	@Override
	protected void setContentView() {
		BanTingApplication.getInstance().pushActivity(this);
		setContentView(R.layout.activity_myuser_add_myuser);
		// This full timestamp becomes the default cataloging date; getDateFormat later reads only
		// its leading yyyy-MM-dd part, since SimpleDateFormat.parse(String) stops at the end of
		// the pattern and ignores the rest.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		String datetime = format.format(new Date());
		// A new model each time, so every visit to this screen starts blank apart from the
		// defaults set below.
		mUserModel = new SCUserModel();
		//默认添加初始状态为慢性病，并且可以選择
		mUserModel.setIsChronicDisease("1");
		mUserModel.setCatalogingDate(datetime);
		//添加默认的国家编码，为中国86，可以更改
		mUserModel.setCountryCode("86");
	}

	/**
	 * Builds the three adapters from the current models; getBaseData also creates mBMIModel when
	 * it is null, which is what lets the height and weight dialogs and the save chain use it
	 * later.
	 */
	@Override
	protected void startInvoke() {
		mAdapterBase = new MyUserInformationAdapter(getBaseData(),getApplicationContext());
		mAdapterHealth = new MyUserInformationAdapter(getHealthData(),
				getApplicationContext());
		mAdapterLife = new MyUserInformationAdapter(getLifeData(),
				getApplicationContext());
		mMyUserBasicInfoListView.setAdapter(mAdapterBase);
		mMyUserHealthInfoListView.setAdapter(mAdapterHealth);
		mMyUserLifeStyleListView.setAdapter(mAdapterLife);
		// Each list gets its own click handler, which maps the tapped position to the row with the
		// same lint type.
		mMyUserBasicInfoListView.setOnItemClickListener(userBaseInfoListOnClick());
		mMyUserHealthInfoListView.setOnItemClickListener(userHealthInfoOnClick());
		mMyUserLifeStyleListView.setOnItemClickListener(userLifeStyleOnClick());

		mHeadImageView.setOnClickListener(changeAvatarOnClickListener());



		// The avatar dialog is built once and reused; all three buttons share mDialogListener, and
		// touching outside does not close it, so it closes through the cancel button or a
		// successful image step.
		this.mSelectHeadDialog = new Dialog(AddMyUserActivity.this,R.style.mydialogstyle);
		Window window = this.mSelectHeadDialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		this.mSelectHeadDialog.setContentView(R.layout.dialog_change_head);
		this.mSelectHeadDialog.setCanceledOnTouchOutside(false);
		this.mChangeCancel = (Button) this.mSelectHeadDialog.findViewById(R.id.change_cancel);
		this.mChangeByTakePhoto = (Button) this.mSelectHeadDialog.findViewById(R.id.change_by_take_photo);
		this.mChangeBySelectImage = (Button) this.mSelectHeadDialog.findViewById(R.id.change_by_select_image);
		this.mChangeCancel.setOnClickListener(this.mDialogListener);
		this.mChangeByTakePhoto.setOnClickListener(this.mDialogListener);
		this.mChangeBySelectImage.setOnClickListener(this.mDialogListener);
        // The file name is fixed here, before any button in the dialog can create mHeadFile from
        // it.
        this.IMAGE_FILE_NAME = "userhead" + getCurrentTime() + ".jpg";
	}
    /**
     * Opens the avatar source dialog; the null check covers a tap arriving before startInvoke has
     * built it.
     */
    private View.OnClickListener changeAvatarOnClickListener(){
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (AddMyUserActivity.this.mSelectHeadDialog != null) {
                    AddMyUserActivity.this.mSelectHeadDialog.show();
                }
            }
        };
    }




	/**
	 * Handles two independent result families: row edits returned by child editors, and the
	 * camera, gallery and crop steps of the avatar chain.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Child editors return CODE_MODIFY with the edited row model under "userinfo"; the row's
		// list type picks which change method applies its value. MEDICALINFO rows and untyped rows
		// fall through to default and change nothing.
		if (CODE_MODIFY == resultCode) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				AddMyUserInformationModel model = (AddMyUserInformationModel) bundle.getSerializable("userinfo");
				if (model != null) {
					switch (model.getListType()) {
					case BASEINFO:
						changeMyUserBaseInfo(model);
						break;
					case HEALTHINFO:
						changeMyUserHealthInfo(model);
						break;
					case LIFEINFO:
						changeMyUserLifeInfo(model);
						break;
						case SPECIALINFO:
							changeMyUserSpecialInfo(model);
						break;
						case TABOOINFO:
							changeMyUserDrugTabooInfo(model);
						break;
						case FAMILYINFO:
							changeMyUserFamilyHistoryInfo(model);
						break;
					default:
						break;
					}
				}
			}
		}

        // The avatar chain runs only on RESULT_OK, so a cancelled camera, gallery or crop step
        // leaves the dialog open.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case IMAGE_REQUEST_CODE: {
                    // The gallery returns the chosen image as a URI in the result intent, which is
                    // handed straight to the cropper.
                    startPhotoZoom(data.getData());
                }
                break;
                case CAMERA_REQUEST_CODE: {
                    // The camera wrote into mHeadFile through EXTRA_OUTPUT, so cropping starts
                    // from that file; without external storage no output target was set, and the
                    // chain stops with a toast.
                    if (Utils.hasSdcard()) {
                        startPhotoZoom(Uri.fromFile(this.mHeadFile));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.no_SD_card, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
                // The crop request asked for return-data, so the cropped 320x320 bitmap arrives in
                // the "data" extra; it is written to mHeadFile and shown. A null bitmap returns
                // here, before the dialog is dismissed below.
                case RESULT_REQUEST_CODE: {
                    //取得裁剪后的图片
                    if (data != null) {
                        //拿到图片设置,点击某个按钮,然后显示图片
                        Bitmap bitmap = data.getExtras().getParcelable("data");
                        if (bitmap != null) {
                            bitmap = zoomOutImage(bitmap);
                            AddMyUserActivity.this.mHeadImageView.setImageBitmap(bitmap);
                        } else {
                            return;
                        }
                    }
                    break;
                }
                default: {
                    if (this.mSelectHeadDialog != null && this.mSelectHeadDialog.isShowing()) {
                        this.mSelectHeadDialog.dismiss();
                    }
                }
            }
            // After any handled successful step the source dialog is closed; it is not reopened
            // for the crop step.
            if (this.mSelectHeadDialog != null && this.mSelectHeadDialog.isShowing()) {
                this.mSelectHeadDialog.dismiss();
            }
        }

    }
	
	/**
	 * The lint type equals the row position in getBaseData, and only rows edited through child
	 * activities have a case; dates, sex, numbers and option rows are written directly by their
	 * dialogs. For example a result with lint type 13 sets the contact person phone, then the
	 * basic list is rebuilt.
	 */
	private void changeMyUserBaseInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		switch (model.getLintType()) {
		case 0:
			mUserModel.setName(model.getValue());
			break;
		case 1:
			mUserModel.setPhone(model.getValue());
			break;
		case 2:
			mUserModel.setTelephone(model.getValue());
			break;
		case 3:
			mUserModel.setCardNumber(model.getValue());
			break;
		case 4:
			mUserModel.setIsChronicDisease(model.getValue());
			break;
		case 8:
			mUserModel.setNation(model.getValue());
			break;
		case 9:
			mUserModel.setAddress(model.getValue());
			break;
		case 12:
			mUserModel.setContactPerson(model.getValue());
			break;
		case 13:
			mUserModel.setContactPersonPhone(model.getValue());
			break;
			case 19:
				mUserModel.setIdentifyCard(model.getValue());
				break;
			case 20:
				mUserModel.setProfession(model.getValue());
				break;
		default:
			break;
		}
		mAdapterBase.refreshListView(getBaseData());
	}

	/**
	 * Lint types here are positions in getHealthData: 4 is the diagnose row, 9 glycosylated
	 * hemoglobin and 10 hypoglycemia times; other health rows are set by dialogs or arrive under
	 * their own list types.
	 */
	private void changeMyUserHealthInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		mBMIModel = mBMIModel == null ? new SCBMIModel() : mBMIModel;
		switch (model.getLintType()) {
		case 4:
			mUserModel.setDiagnose(model.getValue());
			break;
		case 9:
			mUserModel.setHbAlc(model.getValue());
			break;
		case 10:
			mUserModel.setHypoglycemiaTimes(model.getValue());
			break;
		default:
			break;
		}
		mAdapterHealth.refreshListView(getHealthData());
	}

	/**
	 * Lint types 0 to 4 are the five lifestyle rows edited in child activities; rows 5 to 9 are
	 * set by showLifeTimeDialog and never reach this switch.
	 */
	private void changeMyUserLifeInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		switch (model.getLintType()) {
		case 0:
			mUserModel.setDrink(model.getValue());
			break;
		case 1:
			mUserModel.setDrinkTime(model.getValue());
			break;
		case 2:
			mUserModel.setSmoke(model.getValue());
			break;
		case 3:
			mUserModel.setSmokeTime(model.getValue());
			break;
		case 4:
			mUserModel.setSleep(model.getValue());
			break;
		default:
			break;
		}
		mAdapterLife.refreshListView(getLifeData());
	}

	/**
	 * The personal illness editor returns structured values through getCustomValue rather than
	 * getValue; a result without them only refreshes the health list.
	 */
	private void changeMyUserSpecialInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		if (null!=model.getCustomValue()){
			mUserModel.setChronicDisease(model.getCustomValue().chronicDisease);
			mUserModel.setChronicDiseaseOther(model.getCustomValue().chronicDiseaseOther);
		}
		mAdapterHealth.refreshListView(getHealthData());
	}

	/**
	 * Drug contraindication results also use getCustomValue, storing the rule value and the
	 * free-text value in separate fields that getHealthData later joins.
	 */
	private void changeMyUserDrugTabooInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		if (null!=model.getCustomValue()){
			mUserModel.setRuleDrugContraindication(model.getCustomValue().ruleDrugContraindication);
			mUserModel.setOtherDrugContraindication(model.getCustomValue().otherDrugContraindication);

		}
		mAdapterHealth.refreshListView(getHealthData());
	}
	/**
	 * Family history results carry the rule value and free text in getCustomValue; both go to the
	 * member model and the health list is rebuilt.
	 */
	private void changeMyUserFamilyHistoryInfo(AddMyUserInformationModel model) {
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		if (null!=model.getCustomValue()){
			mUserModel.setRuleFamilyHistory(model.getCustomValue().ruleFamilyHistory);
			mUserModel.setFamilyhistory(model.getCustomValue().familyHistory);
		}
		mAdapterHealth.refreshListView(getHealthData());
	}
	
	
	/**
	 * Positions match the lint types built in getHealthData. Position 2, the course of disease,
	 * has no action because it is derived from the first visit date.
	 */
	private AdapterView.OnItemClickListener userHealthInfoOnClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The list is rebuilt on each tap so that the row passed to a child editor carries
				// the model's current value.
				List<AddMyUserInformationModel> modifyInfo = getHealthData();

				/* 糖尿病类型 */
				if (arg2 == 0) {
					selectDBStatus();
				}
				/* 首诊日期 */
				else if (arg2 == 1) {
					// The row value is the display form yyyy年MM月dd日, which getLongBirthday parses
					// back into the picker's starting time.
					showFirstVisitDialog(modifyInfo.get(arg2).getValue());
				}// 特殊疾病史
				else if (arg2 == 3) {
					// The tapped row travels under "userinfo" with its list and lint types, so the
					// edited copy coming back is routed to the matching change method.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserPersonalIllnessActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}
				// 合并症
				if (arg2 == 4) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserDiagnoseActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}
				// 禁忌用药
				if (arg2 == 5) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserAllergicHistoryActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}
				//遗传史
				else if (arg2 == 6) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserFamilyHistoryActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}
				//备孕/孕期/哺乳期
				else if (arg2 == 7) {
					// Pregnancy status is picked in a list dialog and stored as the tapped index.
					selectPregnancyStatus();
				}
				//分娩时间
				else if (arg2 == 8) {
					showDeliveryTimeDialog(modifyInfo.get(arg2).getValue());
				}
				//糖化血红蛋白
				else if (arg2 == 9) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserHblacInfoActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}
				//低血糖次数
				else if (arg2 == 10) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(arg2));
					Intent myIntent = new Intent(AddMyUserActivity.this, AddMyUserHblacDeliveryTimeActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent, CODE_MODIFY);
				}

			}
		};
	}

	/**
	 * Positions match the lint types built in getBaseData. Positions 7 (nationality) and 18 (BMI)
	 * have no branch, so tapping them does nothing; BMI is derived from height and weight.
	 */
	private AdapterView.OnItemClickListener userBaseInfoListOnClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                List<AddMyUserInformationModel> modifyInfo = getBaseData();

				// The staff rows 23 and 24 exist only when staff info is available, so the list
				// length can vary; the bounds check covers that.
				if (modifyInfo == null || position >= modifyInfo.size()) {
					return;
				}
				//姓名、卡号、籍贯、地址、联系人、身份证、职业
				if (position == 0 || position == 3 || position == 8 || position == 9 || position == 12 || position == 19
						|| position == 20){
					// Free-text rows go to the generic editor, which returns the new text for
					// changeMyUserBaseInfo under the same lint type.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddMyUserInfoModifyActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				}
				// 手机、电话、联系人电话
				else if (position == 1 || position == 2 || position == 13) {
					// Phone-type rows use a separate editor; the result is applied by lint type 1,
					// 2 or 13.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddMyUserTeleInfoActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				}
				// 慢性病
				else if (position == 4) {
					// The chronic disease flag is edited in its own screen; its result reaches
					// case 4 of changeMyUserBaseInfo.
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddMyUserIsChronicActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 5) {
					// Dates, sex, age, birthday, blood type, height, weight, waist, degree and
					// medical insurance are edited in dialogs on this screen instead of in child
					// activities.
					showCatalogingDateDialog(modifyInfo.get(position).getValue());
				} else if (position == 6) {
					selectStatus();
				} else if (position == 10) {
					showAgeDialog(modifyInfo.get(position).getValue());
				}else if (position == 11) {
					showBirthDialog(modifyInfo.get(position).getValue());
				} else if (position == 14) {
					selectBooldType();
				} else if (position == 15) {
					showHeightDialog(modifyInfo.get(position).getValue());
				} else if (position == 16) {
					showWeightDialog(modifyInfo.get(position).getValue());
				} else if (position == 17) {
					showWaistDialog(modifyInfo.get(position).getValue());
				}else if(position == 21){
						selectDegree();
				}else if(position == 22){
					selectIsMedicalInsurance();
				}
			}
		};
	}


	private AdapterView.OnItemClickListener userLifeStyleOnClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // Positions 0 to 4 open lifestyle editors whose results reach changeMyUserLifeInfo
                // under the same lint type.
                List<AddMyUserInformationModel> modifyInfo = getLifeData();
				if (position == 0) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddLifeDrinkActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 1) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddLifeDrinkTimeActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 2) {

					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddLifeSmokeActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 3) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddLifeSmokeTimeActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 4) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userinfo", modifyInfo.get(position));
					Intent myIntent = new Intent(AddMyUserActivity.this,
							AddLifeSleepActivity.class);
					myIntent.putExtras(bundle);
					AddMyUserActivity.this.startActivityForResult(myIntent,
							CODE_MODIFY);
				} else if (position == 5) {
					// Time rows at positions 5 to 9 map to indexes 1 to 5 in showLifeTimeDialog:
					// breakfast, lunch, supper, wake up and bed time.
					showLifeTimeDialog(1);
				} else if (position == 6) {
					showLifeTimeDialog(2);
				} else if (position == 7) {
					showLifeTimeDialog(3);
				} else if (position == 8) {
					showLifeTimeDialog(4);
				} else if (position == 9) {
					showLifeTimeDialog(5);
				}
			}
		};
	}

	/**
	 * The picker starts at the shown date or gets null when the row is empty; the picked millis
	 * are stored as yyyy-MM-dd, replacing the full default timestamp set in setContentView. The
	 * mode code is passed to the picker as is.
	 */
	private void showCatalogingDateDialog(String createTime) {
		final DatePickerDialog dialog = new DatePickerDialog(this,
				getLongBirthday(createTime), 3001);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				mValue = getStringDate(date);
				if (mUserModel!= null) {
					mUserModel.setCatalogingDate(mValue);
					mAdapterBase.refreshListView(getBaseData());
				}
			}
		});
		dialog.show();
	}
	/**
	 * Age and birth date are kept consistent: Utils.ageToBirth derives a birth date from the
	 * picked age and the current birth value, and showBirthDialog does the reverse through
	 * Utils.birthToAge.
	 */
	private void showAgeDialog(String age) {
		AgeNumberPickerDialog ageDialog = new AgeNumberPickerDialog(this, age);
		ageDialog.setOnNumberSetListener(new AgeNumberPickerDialog.OnWNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mUserModel.setAge(String.valueOf(mNumber));
				mUserModel.setBirth(Utils.ageToBirth(String.valueOf(mNumber),mUserModel.getBirth()));
				mAdapterBase.refreshListView(getBaseData());
			}
		});
		ageDialog.show();
	}

	private void showBirthDialog(String myUserBirth) {

		// Shares the same date round trip as the cataloging dialog, but with its own picker mode
		// code.
		final DatePickerDialog dialog = new DatePickerDialog(this,
				getLongBirthday(myUserBirth), 3006);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				mValue = getStringDate(date);
				if (mUserModel!= null) {
					mUserModel.setBirth(mValue);
					// Setting a birth date also recomputes the age, so the age row follows on the
					// same refresh.
					mUserModel.setAge(Utils.birthToAge(mValue));
					mAdapterBase.refreshListView(getBaseData());
				}
			}
		});
		dialog.show();
	}
	//首次诊断时间
	private void showFirstVisitDialog(String myUserDiagnoseTime) {
		// The starting value is the shown display date, parsed by getLongBirthday; an empty row
		// starts the picker with null.
		final DatePickerDialog dialog = new DatePickerDialog(this,
				getLongBirthday(myUserDiagnoseTime), 3002);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				mString = getStringDate(date);
				if (mUserModel!= null) {
					mUserModel.setFirstVisitDate(mString);
					// The course of disease is derived from the first visit date with the same
					// helper that turns a birth date into an age, and the health list shows it
					// with the year suffix.
					mUserModel.setCourseofdisease(Utils.birthToAge(mString));
					mAdapterHealth.refreshListView(getHealthData());
				}
			}
		});
		dialog.show();
	}
	//分娩时间
	private void showDeliveryTimeDialog(String myDeliveryTime) {
		// The delivery date is stored as yyyy-MM-dd and shown through getDateFormat like the other
		// dates.
		final DatePickerDialog dialog = new DatePickerDialog(this,
				getLongBirthday(myDeliveryTime), 3001);
		dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
			@Override
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				mString = getStringDate(date);
				if (mUserModel!= null) {
					mUserModel.setDeliveryTime(mString);
					mAdapterHealth.refreshListView(getHealthData());
				}
			}
		});
		dialog.show();
	}
	/**
	 * 将字符串转为时间戳
	 *
	 */
	private Long getLongBirthday(String birthady) {
		// Turns a display date in yyyy年MM月dd日 form back into epoch millis for a picker's starting
		// value; null or "" returns null. Together with getDateFormat and getStringDate this
		// closes the round trip: stored yyyy-MM-dd, shown yyyy年MM月dd日, picked as millis, stored
		// again as yyyy-MM-dd.
		Long dateStr = null;
		if (null != birthady && !(birthady.equals(""))) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy" + "年" + "MM"
					+ "月" + "dd" + "日");
			Date date = null;
			try {
				date = sdf.parse(birthady);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			dateStr = cal.getTimeInMillis();
		}
		return dateStr;
	}
	//获得转化后的值
	private String getDateFormat(String birth) {
		// Converts a stored yyyy-MM-dd value into the display form yyyy年MM月dd日; an empty input, or
		// one that fails to parse, yields "" after the stack trace is printed.
		String birthday = "";
		if(!(Utils.isEmpty(birth))) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				Date myDate = sdf.parse(birth);
				SimpleDateFormat bsdf = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日");
				birthday = bsdf.format(myDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return birthday;
	}


	/**
	 * 将时间戳转为字符串
	 *
	 * @param cc_time
	 * @return str
	 */
	private static String getStringDate(Long cc_time) {
		// DateFormat.format(Object) accepts the Long as milliseconds since the epoch and renders
		// it in the default time zone as yyyy-MM-dd.
		String str = "";
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		str = formatter.format(cc_time);
		return str;
	}

	/**
	 * Shows the sex options from mItems; the tapped label is decoded into the stored gender and
	 * the basic list is rebuilt so the sex row updates.
	 */
	private void selectStatus() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(mItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mSex = mItems[which];
				mUserModel.setGender(Utils.decodeSex(mSex));
				mAdapterBase.refreshListView(getBaseData());
			}

		});
		builder.create().show();
	}

	/**
	 * Height goes into the BMI model, not the member model; the member's current user id is copied
	 * along, and configBMI recomputes BMI so the BMI row updates in the same refresh.
	 */
	private void showHeightDialog(String height) {
		HeightNumberPickerDialog heightDialog = new HeightNumberPickerDialog(this, height);
		heightDialog.setOnNumberSetListener(new HeightNumberPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mBMIModel.setHeight(String.valueOf(mNumber));
				mBMIModel.setUserId(mUserModel.getUserId());
				configBMI();
				mAdapterBase.refreshListView(getBaseData());

			}
		});
		heightDialog.show();
	}

	/**
	 * Weight is stored on the BMI model as a whole number string and BMI is recomputed right away.
	 */
	private void showWeightDialog(String weight) {
		WeightNumberPickerDialog wnpd = new WeightNumberPickerDialog(this,
                weight);
		wnpd.setOnNumberSetListener(new WeightNumberPickerDialog.OnWNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mBMIModel.setWeight(String.valueOf(mNumber));
				mBMIModel.setWeight(String.valueOf(mNumber));
				configBMI();
				mAdapterBase.refreshListView(getBaseData());
			}
		});
		wnpd.show();
	}

	/**
	 * Waist, unlike height and weight, lives on the member model and does not affect BMI.
	 */
	private void showWaistDialog(String waist) {
		WaistNumberPickerDialog waistDialog = new WaistNumberPickerDialog(this, waist);
		waistDialog.setOnNumberSetListener(new WaistNumberPickerDialog.OnNumberSetListener() {
			@Override
			public void OnNumberSet(AlertDialog dialog, int number) {
				mNumber = number;
				mUserModel.setWaist(String.valueOf(mNumber));
				mAdapterBase.refreshListView(getBaseData());
			}
		});
		waistDialog.show();
	}

	/**
	 * The stored diabetes type is the tapped index as a string, decoded for display by
	 * Utils.praserDiabetes.
	 */
	private void selectDBStatus() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(msItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUserModel.setGlucoseDiseaseType(String.valueOf(which));
				mAdapterHealth.refreshListView(getHealthData());
			}

		});
		builder.create().show();
	}

	/**
	 * Degree is stored as the tapped index and shown through Utils.praserDegree.
	 */
	private void selectDegree() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(mDegreeItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUserModel.setDegree(String.valueOf(which));
				mAdapterBase.refreshListView(getBaseData());
			}

		});
		builder.create().show();
	}

	/**
	 * Blood type stores a resource string rather than the index, and Utils.praserBooldType maps it
	 * back for display; an index above 4 stores nothing but still refreshes.
	 */
	private void selectBooldType() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(mBooldTypeItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(which == 0){
					mUserModel.setBloodType(getResources().getString(R.string.boold_type_o));
				}else if(which == 1){
					mUserModel.setBloodType(getResources().getString(R.string.boold_type_a));
				}else if(which == 2){
					mUserModel.setBloodType(getResources().getString(R.string.boold_type_b));
				}else if(which == 3){
					mUserModel.setBloodType(getResources().getString(R.string.boold_type_ab));
				}else if(which == 4){
					mUserModel.setBloodType(getResources().getString(R.string.boold_type_ot));
				}

				mAdapterBase.refreshListView(getBaseData());
			}

		});
		builder.create().show();
	}
	/**
	 * Medical insurance is stored as the tapped index and shown through
	 * Utils.praserIsMedicalInsurance.
	 */
	private void selectIsMedicalInsurance() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(mIsMedicalInsuranceItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUserModel.setIsMedicalInsurance(String.valueOf(which));
				mAdapterBase.refreshListView(getBaseData());
			}

		});
		builder.create().show();
	}
	/**
	 * Pregnancy status is stored as the tapped index; Utils.praserPregnancyStatus decodes it,
	 * including when it is still null.
	 */
	private void selectPregnancyStatus() {
		AlertDialog.Builder builder = new AlertDialog.Builder(AddMyUserActivity.this);
		builder.setItems(mPregnancyStatusItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mUserModel.setPregnancyStatus(String.valueOf(which));
				mAdapterHealth.refreshListView(getHealthData());
			}

		});
		builder.create().show();
	}

	/**
	 * Shows a 24-hour time picker and stores the result as zero-padded HH:mm on the field picked
	 * by index, for example hour 8 and minute 5 give "08:05".
	 */
	private void showLifeTimeDialog(final int index) {
		TimePickerDialog.OnTimeSetListener mTimePickerDialog = new TimePickerDialog.OnTimeSetListener() {
			String mTime;

			@Override
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				mTime = String.format("%02d", hourOfDay) + ":"
						+ String.format("%02d", minute);
				if (index == 1) {
					mUserModel.setBreakfastTime(mTime);
				} else if (index == 2) {
					mUserModel.setLunchTime(mTime);
				} else if (index == 3) {
					mUserModel.setSupperTime(mTime);
				} else if (index == 4) {
					mUserModel.setWakeupTime(mTime);
				} else if (index == 5) {
					mUserModel.setBedTime(mTime);
				}
				mAdapterLife.refreshListView(getLifeData());
			}
		};
		// The current time is only a fallback; every index the lifestyle list passes (1 to 5) is
		// replaced below by a fixed default.
		Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
		int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		if (index == 1) {
			hourOfDay = 8;
			minute = 0;
		} else if (index == 2) {
			hourOfDay = 12;
			minute = 0;
		} else if (index == 3) {
			hourOfDay = 18;
			minute = 0;
		} else if (index == 4) {
			hourOfDay = 6;
			minute = 0;
		} else if (index == 5) {
			hourOfDay = 21;
			minute = 0;
		}
		mTimeDialog = new TimePickerDialog(this, mTimePickerDialog, hourOfDay,
				minute, true);
		mTimeDialog.show();
	}

	/**
	 * Rebuilt from scratch on every call, both for display and to find the tapped row. Rows 0 to
	 * 22 are always present with lint type equal to their position and list type BASEINFO; a null
	 * model field is shown as "".
	 */
	private List<AddMyUserInformationModel> getBaseData() {
		List<AddMyUserInformationModel> baseDataList = new ArrayList<AddMyUserInformationModel>();
		// Staff info decides whether the two service rows are added and fills the member's service
		// fields.
		SCStaffModel staffModel = Utils.getStaffInfo(getApplicationContext());

		AddMyUserInformationModel model;
		String modelValue = "";

		// Creates both models when missing; this is where mBMIModel first comes into being for the
		// height, weight and save paths.
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
		mBMIModel = mBMIModel == null ? new SCBMIModel() : mBMIModel;
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_name_mandatory));
		model.setValue(mUserModel.getName() == null ? modelValue : mUserModel.getName());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(0);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_phonenumber));
		model.setValue(mUserModel.getPhone() == null ? modelValue : mUserModel.getPhone());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(1);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_telephone));
		model.setValue(mUserModel.getTelephone() == null ? modelValue : mUserModel.getTelephone());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(2);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_cardnumber));
		model.setValue(mUserModel.getCardNumber() == null ? modelValue : mUserModel.getCardNumber());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(3);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_chronic_diseases));
		model.setValue(Utils.praserIsChronic(mUserModel.getIsChronicDisease()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(4);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_cataloging_date));
		model.setValue(getDateFormat(mUserModel.getCatalogingDate()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(5);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_sex));
		model.setValue(Utils.praserSex(mUserModel.getGender()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(6);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_nationality));
		model.setValue(Utils.praserCountryCode(mUserModel.getCountryCode()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(7);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_native));
		model.setValue(mUserModel.getNation() == null ? modelValue : mUserModel.getNation());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(8);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_address));
		model.setValue(mUserModel.getAddress() == null ? modelValue : mUserModel.getAddress());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(9);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_age));
		// An empty or "0" age shows blank; otherwise the localized age suffix is appended, so "35"
		// is shown as 35 followed by that suffix.
		model.setValue((Utils.isEmpty(mUserModel.getAge())|| mUserModel.getAge().equals("0")) ? modelValue : mUserModel.getAge()+getResources().getString(R.string.sui));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(10);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_birthday));
		model.setValue(mUserModel.getBirth() == null ? modelValue : getDateFormat(mUserModel.getBirth()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(11);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_contact_person));
		model.setValue(mUserModel.getContactPerson() == null ? modelValue : mUserModel.getContactPerson());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(12);
		baseDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.usercenter_contact_person_phone));
		model.setValue(mUserModel.getContactPersonPhone() == null ? modelValue : mUserModel.getContactPersonPhone());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(13);
		baseDataList.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.usercenter_blood_type));
        model.setValue(mUserModel.getBloodType() == null ? modelValue : Utils.praserBooldType(mUserModel.getBloodType()));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(14);
        baseDataList.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.user_height));
        // Height and weight are read from the BMI model; like age, an empty or "0" value shows
        // blank and others get their unit suffix.
        model.setValue((Utils.isEmpty(mBMIModel.getHeight())|| mBMIModel.getHeight().equals("0")) ? modelValue : mBMIModel.getHeight() + getResources().getString(R.string.cm));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(15);
        baseDataList.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.user_weight));
        model.setValue((Utils.isEmpty(mBMIModel.getWeight())|| mBMIModel.getWeight().equals("0")) ? modelValue : mBMIModel.getWeight() + getResources().getString(R.string.kg));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(16);
        baseDataList.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.user_waist));
        model.setValue((Utils.isEmpty(mUserModel.getWaist())|| mUserModel.getWaist().equals("0")) ? modelValue : mUserModel.getWaist()+ getResources().getString(R.string.cm));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(17);
        baseDataList.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.user_bmi));
        // BMI shows blank when configBMI has set it to "0", which happens until both height and
        // weight are non-zero.
        model.setValue((Utils.isEmpty(mBMIModel.getBmi())|| mBMIModel.getBmi().equals("0")) ? modelValue : mBMIModel.getBmi());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(18);
        baseDataList.add(model);

		//身份证
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_id_number));
		model.setValue(mUserModel.getIdentifyCard() == null ? modelValue : mUserModel.getIdentifyCard());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(19);
		baseDataList.add(model);

		//职业
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_occupation));
		model.setValue(mUserModel.getProfession() == null ? modelValue : mUserModel.getProfession());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(20);
		baseDataList.add(model);

		//学历
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_degree));
		model.setValue(mUserModel.getDegree() == null ? modelValue : Utils.praserDegree(mUserModel.getDegree()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(21);
		baseDataList.add(model);

		//医保
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.user_is_medical_insurance));

		model.setValue(mUserModel.getIsMedicalInsurance()!=null?Utils.praserIsMedicalInsurance(mUserModel.getIsMedicalInsurance()):modelValue);
		model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
		model.setLintType(22);
		baseDataList.add(model);

		// Each build copies the staff member's company and person fields into mUserModel, so they
		// are part of the upload; the two rows added here have no list type and no click branch.
		if (null != staffModel) {
			mUserModel.setServiceComCode(staffModel.getComCode());
			mUserModel.setServicePersonId(staffModel.getPersonID());
			mUserModel.setServiceComName(staffModel.getComName());
			mUserModel.setServicePersonName(staffModel.getPersonName());
			// 服务门店
			model = new AddMyUserInformationModel();
			model.setTitle(getResources().getString(R.string.usercenter_service_store));
			model.setValue(staffModel.getComName()==null?"":staffModel.getComName());
			model.setLintType(23);
			baseDataList.add(model);
			// 服务人员
			model = new AddMyUserInformationModel();
			model.setTitle(getResources().getString(R.string.usercenter_service_people));
			model.setValue(staffModel.getPersonName()==null?"":staffModel.getPersonName());
			model.setLintType(24);
			baseDataList.add(model);
		}

		return baseDataList;
	}

	/**
	 * Rows 0 to 10 with lint type equal to position. The list type decides routing of child
	 * results: row 3 is SPECIALINFO, 5 TABOOINFO and 6 FAMILYINFO, each with its own change
	 * method; rows 7 and 8 are MEDICALINFO and are edited by dialogs.
	 */
	private List<AddMyUserInformationModel> getHealthData() {
		List<AddMyUserInformationModel> healthDataList = new ArrayList<AddMyUserInformationModel>();
		AddMyUserInformationModel model;
		String modelValue = "";
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.diabetes_mellitus_type));
		model.setValue(mUserModel.getGlucoseDiseaseType() == null ? modelValue : Utils.praserDiabetes(mUserModel.getGlucoseDiseaseType()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
		model.setLintType(0);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.first_diagnose_time));//首次诊断时间
		model.setValue(mUserModel.getFirstVisitDate() == null ? modelValue : getDateFormat(mUserModel.getFirstVisitDate()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
		model.setLintType(1);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.courseo_fdisease));//病程
		// The course of disease shows blank for empty or "0"; otherwise the year suffix is added.
		model.setValue((Utils.isEmpty(mUserModel.getCourseofdisease())|| mUserModel.getCourseofdisease().equals("0")) ? modelValue : mUserModel.getCourseofdisease()+getResources().getString(R.string.year));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.SPECIALINFO);
		model.setLintType(2);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.personal_illness));//个人病史
		// Joins the rule value and the free-text value with no separator, each null part counting
		// as "".
		model.setValue((mUserModel.getChronicDisease() == null ? modelValue : mUserModel.getChronicDisease())+(mUserModel.getChronicDiseaseOther() == null ? modelValue : mUserModel.getChronicDiseaseOther()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.SPECIALINFO);
		model.setLintType(3);
		healthDataList.add(model);


		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.pressure_disease_type));
		model.setValue(mUserModel.getDiagnose() == null ? modelValue : mUserModel.getDiagnose());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
		model.setLintType(4);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_allergic_text));
		// Here a null rule value blanks the whole row even when free text exists; only when the
		// rule value is present is the free text appended.
		model.setValue(mUserModel.getRuleDrugContraindication() == null ? modelValue : mUserModel.getRuleDrugContraindication()+(mUserModel.getOtherDrugContraindication() == null ? modelValue : mUserModel.getOtherDrugContraindication()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.TABOOINFO);
		model.setLintType(5);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.genetic_history));
		model.setValue(mUserModel.getRuleFamilyHistory() == null ? modelValue : mUserModel.getRuleFamilyHistory()+(mUserModel.getFamilyhistory() == null ? modelValue : mUserModel.getFamilyhistory()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.FAMILYINFO);
		model.setLintType(6);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.pregnancy_status));
		model.setValue(Utils.praserPregnancyStatus(mUserModel.getPregnancyStatus()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.MEDICALINFO);
		model.setLintType(7);
		healthDataList.add(model);

		//分娩时间
		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.delivery_time));
		model.setValue(mUserModel.getDeliveryTime() == null ? modelValue : getDateFormat(mUserModel.getDeliveryTime()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.MEDICALINFO);
		model.setLintType(8);
		healthDataList.add(model);



		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.glycosylated_hemoglobin));
		// HbA1c gets a "%" suffix and hypoglycemia counts a "次" suffix; "0" and empty both display
		// blank.
		model.setValue((Utils.isEmpty(mUserModel.getHbAlc())|| mUserModel.getHbAlc().equals("0")) ? modelValue : mUserModel.getHbAlc() + "%");
		model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
		model.setLintType(9);
		healthDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.hypoglycemia_times));
		model.setValue((Utils.isEmpty(mUserModel.getHypoglycemiaTimes())|| mUserModel.getHypoglycemiaTimes().equals("0")) ? modelValue : mUserModel.getHypoglycemiaTimes() + "次");
		model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
		model.setLintType(10);
		healthDataList.add(model);
		return healthDataList;
	}

	/**
	 * Rows 0 to 4 are decoded by the Utils parsers, which also receive null; rows 5 to 9 show the
	 * stored HH:mm text or "".
	 */
	private List<AddMyUserInformationModel> getLifeData() {
		List<AddMyUserInformationModel> lifeDataList = new ArrayList<AddMyUserInformationModel>();
		AddMyUserInformationModel model;
		String modelValue = "";
		mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_life_style_drink));
		model.setValue(Utils.praserDrink(mUserModel.getDrink()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(0);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_life_style_drink_time));
		model.setValue(Utils.praserTime(mUserModel.getDrinkTime()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(1);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_life_style_smoke));
		model.setValue(Utils.praserSomke(mUserModel.getSmoke()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(2);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_life_style_smoke_time));
		model.setValue(Utils.praserTime(mUserModel.getSmokeTime()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(3);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.myuser_life_style_sleep));
		model.setValue(Utils.praserSleep(mUserModel.getSleep()));
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(4);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.life_breakfast_time));
		model.setValue(mUserModel.getBreakfastTime() == null ? modelValue : mUserModel.getBreakfastTime());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(5);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.life_lunch_time));
		model.setValue(mUserModel.getLunchTime() == null ? modelValue : mUserModel.getLunchTime());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(6);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.life_supper_time));
		model.setValue(mUserModel.getSupperTime() == null ? modelValue : mUserModel.getSupperTime());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(7);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.life_wakeup_time));
		model.setValue(mUserModel.getWakeupTime() == null ? modelValue : mUserModel.getWakeupTime());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(8);
		lifeDataList.add(model);

		model = new AddMyUserInformationModel();
		model.setTitle(getResources().getString(R.string.life_bed_time));
		model.setValue(mUserModel.getBedTime() == null ? modelValue : mUserModel.getBedTime());
		model.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		model.setLintType(9);
		lifeDataList.add(model);
		return lifeDataList;
	}

    /**
     * Normalizes missing height and weight to "0", stamps the current time as the measure time,
     * and sets BMI to "0" when either is empty, "0" or "0.0". Otherwise both strings are parsed as
     * floats and BMI comes from Utils.calBmi.
     */
    private void configBMI() {
        if (null != this.mBMIModel) {
            String weight = null == mBMIModel.getWeight() ? "0" : mBMIModel.getWeight();
            String height = null == mBMIModel.getHeight() ? "0" : mBMIModel.getHeight();
            mBMIModel.setWeight(weight);
            mBMIModel.setHeight(height);

            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String measureDateStr = formatter.format(new Date(System.currentTimeMillis()));
            mBMIModel.setMeasureTime(measureDateStr);

            if (mBMIModel.getWeight()==null||mBMIModel.getWeight().length()==0||mBMIModel.getWeight().equals("0")||mBMIModel.getWeight().equals("0.0")) {
            	mBMIModel.setBmi("0");
            } else {
                if (mBMIModel.getHeight()==null||mBMIModel.getHeight().length()==0||mBMIModel.getHeight().equals("0")||mBMIModel.getHeight().equals("0.0")) {
                	mBMIModel.setBmi("0");
                } else {
                    float weightF = Float.parseFloat(weight);
                    float heightF = Float.parseFloat(height);
                    // Utils.calBmi takes height first and weight second.
                    mBMIModel.setBmi(Utils.calBmi(heightF, weightF));
                }
            }

        }
    }

	/**
	 * The SDK delivers the add result as a generic payload; a non-null payload is treated as a
	 * list of members whose first entry replaces the local model, so its server-side user id is
	 * what addBMI attaches to the BMI record.
	 */
	private SCResultInterface addUserResult() {
		return new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess successInfo, SCError errorInfo) {
				if (null != t) {
					List<SCUserModel> userModels = (List<SCUserModel>) t;
					mUserModel = userModels.get(0);
					// Once getBaseData has run, mBMIModel is non-null, so a set-up screen always
					// goes on to addBMI; the direct finish branch applies only when no BMI model
					// exists.
					if (mBMIModel==null) {
						dismissProgressDialog();
						Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("userinfo", mUserModel);
						Intent mIntent = new Intent();
						mIntent.putExtras(mBundle);
						// The caller receives result code 1000 with the saved member under
						// "userinfo".
						setResult(1000, mIntent);
						AddMyUserActivity.this.finish();
					}else{
						addBMI();
					}
				}
			}

			@Override
			public void onFinish(SCSuccess successInfo, SCError errorInfo) {

			}

			@Override
			public void onFailure(SCSuccess successInfo, SCError errorInfo,
					Throwable throwable) {
				// On failure the screen stays open with its edits intact so the user can retry;
				// ErrorOperation builds the message from the SDK error, with the extra argument
				// passed as is.
				dismissProgressDialog();
				String errorMsg =ErrorOperation.getResponseMessage(errorInfo, 3);
				Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess successInfo, SCError errorInfo) {
			}
		};
	}
	
	/**
	 * Runs on the save menu: attaches the avatar path if an image source was chosen, validates,
	 * then starts the server-only add whose callback chains into the BMI upload.
	 */
	private View.OnClickListener addUserOnClick() {
		return new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                if(null!= AddMyUserActivity.this.mHeadFile){
                    AddMyUserActivity.this.mUserModel.setAvatar(AddMyUserActivity.this.mHeadFile.getPath());
                }
				if (checkInfoValid()) {
					showProgressDialog();
					// The user type is forced to "0" just before upload.
					mUserModel.setUserType("0");
					SCSDKOpenAPI.getInstance(getApplicationContext()).userAdd(mUserModel, addUserResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
				}
			}
		};
	}

	/**
	 * 检测信息是否合法
	 */
	private boolean checkInfoValid() {
		// Checks run in order and the first failure shows its toast and returns false: the name
		// must be non-empty, must still be non-empty after Utils.deleteEmoji (so an emoji-only
		// name is rejected), and at least one of phone, telephone or card number must be filled.
		if (Utils.isEmpty(mUserModel.getName())) {
			Toast.makeText(this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
		} else if (Utils.isEmpty(Utils.deleteEmoji(mUserModel.getName()))) {
			Toast.makeText(this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
		}  else if (Utils.isEmpty(mUserModel.getPhone())&&Utils.isEmpty(mUserModel.getTelephone())&&Utils.isEmpty(mUserModel.getCardNumber())) {
			Toast.makeText(this, R.string.phone_telephone_invalid, Toast.LENGTH_SHORT).show();
		}else {
			return true;
		}
		return false;
	}

    /**
     * Must run after addUserResult has replaced mUserModel, so that the user id stamped on the BMI
     * record is the one the server assigned; BMI and measure time are recomputed at this moment.
     */
    private void addBMI() {
        configBMI();
        mBMIModel.setUserId(mUserModel.getUserId());
        SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(mBMIModel,
                addBMIResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Success and failure both show the success toast and finish with result 1000 and the saved
     * member, because the member has already been created on the server by this point.
     */
    private SCResultInterface addBMIResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T arg0, SCSuccess arg1, SCError arg2) {
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mUserModel);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                setResult(1000, mIntent);
                AddMyUserActivity.this.finish();
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("userinfo", mUserModel);
				Intent mIntent = new Intent();
				mIntent.putExtras(mBundle);
				setResult(1000, mIntent);
				AddMyUserActivity.this.finish();
            }

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }
        };
    }
    /**
     * A 14-digit, 24-hour local timestamp used to make the avatar file name.
     */
    private String getCurrentTime(){
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String datetime = format.format(new Date());
        return datetime;
    }

    /**
     * For both image sources the target file is created first under the external storage root;
     * cancel leaves mHeadFile untouched and only closes the dialog.
     */
    private View.OnClickListener mDialogListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
			if (v.getId() != R.id.change_cancel) {
				AddMyUserActivity.this.mHeadFile = new File(Environment.getExternalStorageDirectory(), AddMyUserActivity.this.IMAGE_FILE_NAME);
			}
            switch (v.getId()) {
                case R.id.change_by_take_photo : {
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可用，存储照片文件
                    if (Utils.hasSdcard()) {
                        // Without external storage the camera starts with no output target, and
                        // the camera branch of onActivityResult then stops with a toast.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(AddMyUserActivity.this.mHeadFile));
                    }
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                }
                break;
                case R.id.change_by_select_image : {
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
                    // The gallery result comes back under IMAGE_REQUEST_CODE and goes straight to
                    // cropping.
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                }
                break;
                case R.id.change_cancel : {
					AddMyUserActivity.this.mSelectHeadDialog.dismiss();
				}
				break;
                default :
                    break;
            }
        }
    };
    /**
     * Starts the crop activity through its implicit action with a 1:1 aspect and 320x320 output;
     * return-data asks for the bitmap inline, which onActivityResult reads under
     * RESULT_REQUEST_CODE.
     */
    private void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }
    /**
     * Writes the bitmap to mHeadFile and rewrites it while the file is larger than 1024*1024 =
     * 1,048,576 bytes, logging each size; without a file or a bitmap the input comes back as is.
     */
    public Bitmap zoomOutImage(Bitmap bitmap) {
        if(null!= bitmap&&null!= this.mHeadFile){
            bitmap = this.saveBitmap(bitmap);
            //当前图片如果比我规定的最大图片还大,将图片进行压缩
            while (this.mHeadFile.length()>1024*1024) {
                SCLog.sysout(this.mHeadFile.length());
                bitmap = this.saveBitmap(bitmap);
            }
        }else{return bitmap;}

        return bitmap;
    }
	/**
	 * Deletes any earlier file and writes the bitmap with PNG compression, for which the quality
	 * value of 90 has no effect; the returned bitmap is the input, and write errors are only
	 * printed.
	 */
	public Bitmap saveBitmap(Bitmap bmp){
		FileOutputStream out;
		try {
			if(this.mHeadFile.exists()){
				this.mHeadFile.delete();
			}
			out = new FileOutputStream(this.mHeadFile);
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bmp;
	}
    /**
     * The chosen file is kept across recreation, for example while the camera or cropper is in
     * front, because the crop and save steps need the same file.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("filepath",this.mHeadFile);
    }

    /**
     * A restored path replaces mHeadFile only when one was saved, so a fresh screen keeps null.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if(null!= savedInstanceState){
            File filepath = (File) savedInstanceState.getSerializable("filepath");
            if(null!= filepath){
                this.mHeadFile = filepath;
            }
        }
    }
}
