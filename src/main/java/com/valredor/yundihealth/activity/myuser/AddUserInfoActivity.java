/*
 * Collects a new member's profile on one screen and submits it. Four list sections (basic, health,
 * lifestyle, baby) are built from one bundled JSON file and share one display map. Every edit is
 * written twice: into the SCUserModel that is sent to the server, and into mInfoMap, which the
 * four adapters render. A row's type code picks the picker it opens, free-text rows copy each
 * keystroke into the model, and three health rows open sub-screens whose answers return through
 * onActivityResult. Saving validates locally, posts the user, then posts a BMI record for the new
 * user ID. A separate flow takes or picks a photo, crops it and writes it to an external-storage
 * file used as the avatar.
 */
package com.valredor.yundihealth.activity.myuser;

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
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.valredor.yundihealth.activity.adapter.MyUserInfoAdapter;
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
import java.text.DateFormat;
import java.text.ParseException;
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
 * startInvoke uses views found in initWidget and lists loaded in setContentView, so those two
 * hooks must run before it.
 */
public class AddUserInfoActivity extends TitleActivity{
    /**
     * Asset read by getUserListInfoJson. Each of the four section names below selects one part of
     * it, one per list view.
     */
    private static final String fileName = "UserListInfo.json";
    private static final String basicType = "basicInfo";
    private static final String healthType = "healthInfo";
    private static final String lifeType = "lifeInfo";
    private static final String babyType = "babyInfo";
    /**
     * One list view per section, each paired with the adapter and row list of the same section
     * below.
     */
    private ListViewForScrollView mUserBasicInfoListView;
    private ListViewForScrollView mUserHealthInfoListView;
    private ListViewForScrollView mUserLifeInfoListView;
    private ListViewForScrollView mUserBabyInfoListView;
    private CircleImageView mHeadImageView;
    /**
     * Placeholder lists only. getUserListInfoJson replaces all four before any adapter is created,
     * so the adapters wrap the parsed lists.
     */
    private List<UserListInfoModel> mBasicInfoList = new ArrayList<UserListInfoModel>();
    private List<UserListInfoModel> mHealthInfoList = new ArrayList<UserListInfoModel>();
    private List<UserListInfoModel> mLifeInfoList = new ArrayList<UserListInfoModel>();
    private List<UserListInfoModel> mBabyInfoList = new ArrayList<UserListInfoModel>();
    private MyUserInfoAdapter mAdapterBasic, mAdapterHealth, mAdapterLife, mAdapterBaby;
    /**
     * Display values keyed by field name and shared by all four adapters. Each handler updates it
     * together with mScUserModel, then refreshes the adapter of the section that owns the key.
     */
    private Map<String, String> mInfoMap = new HashMap<String, String>();
    /**
     * Scratch map rebuilt on every row click. It is a LinkedHashMap, so option codes and labels
     * come out in the same order when split into two arrays.
     */
    private Map<String, Object> map;
    /**
     * The model that is submitted. It is seeded in setContentView and replaced by the server's
     * copy after a successful add.
     */
    private SCUserModel mScUserModel = new SCUserModel();
    private SCStaffModel mScStaffModel;// 记录医生的信息
    private TimePickerDialog mTimeDialog;
    /**
     * Holds the height and weight chosen in the pickers. Its BMI is posted separately, after the
     * user exists and has an ID.
     */
    private SCBMIModel mBMIModel = new SCBMIModel();
    /**
     * Key of the row clicked last. The height, weight, waist and blood-pressure callbacks write
     * under this field, not under a parameter, so it must still hold the clicked row's key when
     * the picker confirms.
     */
    private String key;
    /**
     * Last number confirmed in a number picker. Each callback sets it and then reads it back
     * straight away.
     */
    private int mNumber;
    private String mDateValue;
    /**
     * Request codes for startActivityForResult. onActivityResult uses them to tell camera, gallery
     * and crop results apart.
     */
    private static final int CAMERA_REQUEST_CODE = 111;//相机
    private static final int IMAGE_REQUEST_CODE = 110;//相册
    private static final int RESULT_REQUEST_CODE = 112;//图像裁剪
    /**
     * Set once in startInvoke from a timestamp, so every photo attempt during one visit reuses the
     * same file name.
     */
    private String IMAGE_FILE_NAME;//头像名称
    /**
     * Created on any press in the photo dialog, Cancel included. Once it is non-null, save sends
     * its path as the avatar. onSaveInstanceState preserves it across recreation.
     */
    private File mHeadFile;//保存图片文件对象
    private Dialog mSelectHeadDialog;//选择图像对话框
    private Button mChangeCancel;//取消
    private Button mChangeByTakePhoto;//拍照
    private Button mChangeBySelectImage;//相册
    /**
     * Serves two roles: the request code for the three history sub-screens, and the result code
     * that onActivityResult checks for their replies.
     */
    private final int CODE_MODIFY = 101;

    @Override
    protected void changeTitleText() {
        // Puts the save action in the title bar. Pressing it runs the validate-and-submit flow of
        // addUserOnClick.
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.myuser_add_basic_data_title_text);
        mTopTitleMenu.setText(R.string.button_save);
        mTopTitleMenu.setOnClickListener(addUserOnClick());
    }

    @Override
    protected void setContentView() throws Exception {
        BanTingApplication.getInstance().pushActivity(this);
        // Turns off automatic per-activity timing, so the page-name calls in onResume and onPause
        // do the tracking instead.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_add_myuser);
        // The staff info read here is used twice: now for the service name fields, and again on
        // submit for the service person ID and company code.
        mScStaffModel = Utils.getStaffInfo(AddUserInfoActivity.this);
        mScUserModel.setServicePersonName(mScStaffModel.getPersonName());
        mScUserModel.setServiceComName(mScStaffModel.getComName());
        // Defaults set before the map is built. The chronic-disease flag code and the country code
        // therefore already show when the lists first render.
        mScUserModel.setIsChronicDisease("1");
        mScUserModel.setCountryCode("86");
        // The map must be built after the setters above. A map taken earlier would not contain the
        // seeded values.
        mInfoMap = JsonFileReader.toMap(mScUserModel);
        // Loads the four row lists now, before startInvoke wraps them in adapters.
        getUserListInfoJson();
    }

    @Override
    protected void initWidget() throws Exception {
        // Plain view lookups. startInvoke attaches adapters and listeners to these views, so they
        // must be found first.
        mUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_basic_info_listview);
        mUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_myuser_info_health_info_listview);
        mUserLifeInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_life_style_health_info_listview);
        mUserBabyInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_add_baby_info_health_info_listview);
        mHeadImageView = (CircleImageView) findViewById(R.id.activity_myuser_add_myuser_info_user_avatar_imageview);
    }

    @Override
    protected void startInvoke() throws Exception {
        /*适配器*/
        mAdapterBasic = new MyUserInfoAdapter(mBasicInfoList, mInfoMap, this);
        // All four adapters receive the same mInfoMap instance. A value stored under any key is
        // visible to every section on its next refresh.
        mAdapterHealth = new MyUserInfoAdapter(mHealthInfoList, mInfoMap, this);
        mAdapterLife = new MyUserInfoAdapter(mLifeInfoList, mInfoMap, this);
        mAdapterBaby = new MyUserInfoAdapter(mBabyInfoList, mInfoMap, this);
        // Taps on any section's edit text go to one listener, which applies per-key input limits.
        mAdapterBasic.setmOnClickListener(mEditextClick);
        mAdapterHealth.setmOnClickListener(mEditextClick);
        mAdapterLife.setmOnClickListener(mEditextClick);
        mAdapterBaby.setmOnClickListener(mEditextClick);
        mUserBasicInfoListView.setAdapter(mAdapterBasic);
        mUserHealthInfoListView.setAdapter(mAdapterHealth);
        mUserLifeInfoListView.setAdapter(mAdapterLife);
        mUserBabyInfoListView.setAdapter(mAdapterBaby);
        // Each section gets its own click handler because each section supports a different set of
        // row types.
        mUserBasicInfoListView.setOnItemClickListener(userBaseInfoListOnClick());
        mUserHealthInfoListView.setOnItemClickListener(userHealthInfoListOnClick());
        mUserLifeInfoListView.setOnItemClickListener(userLifeInfoListOnClick());
        mUserBabyInfoListView.setOnItemClickListener(userBabyInfoListOnClick());
        /*更换头像点击*/
        mHeadImageView.setOnClickListener(changeAvatarOnClickListener());
        // Bottom-sheet dialog for choosing the avatar source. An outside touch does not close it,
        // only Cancel or a successful photo result.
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
        // Name pattern: userhead, then the yyyyMMddHHmmss timestamp (14 digits), then .jpg. It is
        // fixed for this screen instance.
        IMAGE_FILE_NAME = "userhead" + getCurrentTime() + ".jpg";
    }

    /*输入框点击：设置输入限制并监听输入*/
    private MyUserInfoAdapter.OnEditextClickListener mEditextClick = new MyUserInfoAdapter.OnEditextClickListener() {
        // Reads the row model from the view's tag and adjusts the tapped field. Input type "2"
        // switches to a phone keyboard. The row key then sets a maximum length, and for telephone,
        // ID-card and mobile keys, a digit listener whose accepted characters come from string
        // resources. Finally, a watcher copies every change into the model through isSetUserModel.
        @Override
        public void onClick(View view) {
            final EditText editText = (EditText) view;
            final UserListInfoModel userListInfoModel = (UserListInfoModel) editText.getTag();
            final int pos = editText.getId();

            // The input type is set before the key-specific branch below, whose DigitsKeyListener
            // can replace it.
            if(userListInfoModel.getInputType().equals("2"))
            {
                editText.setInputType(InputType.TYPE_CLASS_PHONE);
            }
            if(userListInfoModel.getKey().equals("telephone")) {

                // Landline numbers are capped at 19 characters. Accepted characters are exactly
                // those in the telephone_input string resource.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(19)});
                editText.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }

                    @Override
                    protected char[] getAcceptedChars() {
                        char[] data = getStringData(R.string.telephone_input).toCharArray();
                        return data;
                    }
                });

            }else if(userListInfoModel.getKey().equals("name")||userListInfoModel.getKey().equals("contactPerson")) {
                // Name and contact person share a 20-character cap. checkInfoValid later requires
                // a name that is not empty after emoji removal.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
            }else if(userListInfoModel.getKey().equals("hbAlc")) {
                // hbAlc is capped at 4 characters, e.g. "12.5". checkInfoValid parses it as a
                // float and rejects values above 100.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
            }else if(userListInfoModel.getKey().equals("hypoglycemiaTimes")) {
                // Two characters keep the count at most 99. isNumeric rejects any non-digit on
                // save.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
            }else if(userListInfoModel.getKey().equals("cardNumber")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            }else if(userListInfoModel.getKey().equals("identifyCard")) {
                // 18 characters matches the longest form accepted by personIdValidation. The
                // accepted character set comes from the cardNumber_input resource.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                editText.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_TEXT;
                    }
                    @Override
                    protected char[] getAcceptedChars() {
                        char[] data = getStringData(R.string.cardNumber_input).toCharArray();
                        return data;
                    }
                });
            }else if(userListInfoModel.getKey().equals("contactPersonPhone")||userListInfoModel.getKey().equals("phone")) {
                // Mobile and emergency-contact numbers are capped at 11 characters. Their format
                // is only checked at save time.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                editText.setKeyListener(new DigitsKeyListener() {
                    @Override
                    public int getInputType() {
                        return InputType.TYPE_CLASS_PHONE;
                    }
                    @Override
                    protected char[] getAcceptedChars() {
                        char[] data = getStringData(R.string.phone_input).toCharArray();
                        return data;
                    }
                });
            }else if(userListInfoModel.getKey().equals("nation")||userListInfoModel.getKey().equals("profession")) {
                // Short descriptive fields are capped at 12 characters, longer free text at 200,
                // and the address at 100.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
            }else if(userListInfoModel.getKey().equals("remark")||userListInfoModel.getKey().equals("diagnose")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            }else if(userListInfoModel.getKey().equals("address")) {
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }
            // Each change is pushed into both the model and mInfoMap, so validation on save sees
            // the latest text without reading the views.
            editText.addTextChangedListener(new TextWatcher() {

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Reads the text from the EditText rather than from s. Both hold the same content
                // once the change is applied.
                public void afterTextChanged(Editable s) {
                    String value = editText.getText().toString();
                    String key = userListInfoModel.getKey().toString();
                    isSetUserModel(key, value, pos);
                }
            });
        }
    };

    /*显示头像dialog*/
    private View.OnClickListener changeAvatarOnClickListener() {
        // Only opens the chooser. Its buttons are handled by mDialogListener.
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mSelectHeadDialog != null) {
                    mSelectHeadDialog.show();
                }

            }
        };
    }

    /*头像点击*/
    private View.OnClickListener mDialogListener = new View.OnClickListener() {
        // Creates mHeadFile in external storage before checking which button was pressed. Even
        // Cancel therefore leaves a file object whose path save will send as the avatar.
        @Override
        public void onClick(View v) {
            mHeadFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
            switch (v.getId()) {
                case R.id.change_cancel:
                    mSelectHeadDialog.dismiss();
                    break;
                case R.id.change_by_take_photo:
                    /*打开照相机*/
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Without an SD card, no output URI is passed. The camera branch of
                    // onActivityResult then shows the no-card message instead of cropping.
                    if (Utils.hasSdcard()) {
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mHeadFile));
                    }
                    // The chooser stays open here. onActivityResult dismisses it after a
                    // successful result.
                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                case R.id.change_by_select_image:
                    /*打开相册*/
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    // Gallery pick limited to image content. The chosen image's URI comes back in
                    // the result's data.
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");//开启Pictures画面Type设定为image
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
            }
        }
    };

    /**
     * Timestamp with second resolution, used to build the avatar file name. Two screens opened in
     * the same second get the same name.
     */
    private String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return dateFormat.format(new Date());
    }

    /*数据源*/
    private void getUserListInfoJson() {
        // Parses the same JSON text four times, once per section name. Each call returns that
        // section's row models.
        String jsonStr = JsonFileReader.getJson(this, fileName);
        mBasicInfoList =JsonFileReader.setInfoListData(jsonStr, basicType);
        mHealthInfoList =JsonFileReader.setInfoListData(jsonStr, healthType);
        mLifeInfoList =JsonFileReader.setInfoListData(jsonStr, lifeType);
        mBabyInfoList =JsonFileReader.setInfoListData(jsonStr, babyType);
    }

    /*基本数据点击*/
    private AdapterView.OnItemClickListener userBaseInfoListOnClick() {
        // Dispatches a basic-info row by its type. "3" opens an option list from the row's option
        // map, "4" opens a date picker seeded from the current value, and "6" opens a number
        // picker chosen by key (age, height, weight, waist). Other types do nothing here; text
        // rows are handled by the edit-text listener.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<UserListInfoModel> list = mBasicInfoList;
                map = new LinkedHashMap<String, Object>();
                // Stores the key in the shared field. The height, weight and waist callbacks read
                // it later.
                key = list.get(position).getKey();
                // Hides the soft keyboard so it does not cover the dialog about to open.
                hiddenKeyboart();
                if (list.get(position).getType().equals("3")) {
                    map.putAll(list.get(position).getOptionValueMap());
                    // Labels and codes are split from the same LinkedHashMap, so index i of one
                    // matches index i of the other. selectStatus relies on this.
                    String[] itemStr = (String[]) map.values().toArray(new String[0]);
                    String[] keyStr = (String[]) map.keySet().toArray(new String[0]);
                    selectStatus(keyStr, itemStr, key, position);
                } else if (list.get(position).getType().equals("4")) {
                    // String.valueOf turns a missing entry into the four-letter text null, not a
                    // Java null, before Utils.getDateFormat receives it.
                    String value = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                    showCatalogingDateDialog(Utils.getDateFormat(value), key);
                } else if (list.get(position).getType().equals("6")) {
                    // The key checks are separate ifs, but each row has one key, so at most one
                    // picker opens.
                    if (key.equals("age")) {
                        String age = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showAgeDialog(age, key);
                    }
                    if (key.equals("height")) {
                        String height = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showHeightDialog(height);
                    }
                    if (key.equals("weight")) {
                        String weight = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showWeightDialog(weight);
                    } if (key.equals("waist"))
                    {
                        String waist = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showWaistDialog(waist);
                    }

                }
            }
        };
    }

    /*健康数据点击*/
    private AdapterView.OnItemClickListener userHealthInfoListOnClick() {
        // Same dispatch as the basic list, plus two health-only cases. Type "7" opens a date
        // picker only when high blood pressure is marked "1". Rows at positions 3, 5 and 6 open
        // the personal illness, allergy and family history sub-screens. Those position checks come
        // before the type "6" branch, so a number row placed at one of those positions would open
        // a sub-screen instead.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<UserListInfoModel> list = mHealthInfoList;
                map = new LinkedHashMap<String, Object>();
                key = list.get(position).getKey();
                hiddenKeyboart();
                if (list.get(position).getType().equals("3")) {
                    map.putAll(list.get(position).getOptionValueMap());
                    String[] itemStr = (String[]) map.values().toArray(new String[0]);
                    String[] keyStr = (String[]) map.keySet().toArray(new String[0]);
                    selectStatus(keyStr, itemStr, key, position);
                } else if (list.get(position).getType().equals("4")) {
                    String value = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                    showCatalogingDateDialog(Utils.getDateFormat(value), key);
                } else if (list.get(position).getType().equals("7")) {
                	 // Until isHighBloodPressure is "1", tapping this row does nothing, so its
                	 // date can only be set after that option is chosen.
                	 if(!Utils.isEmpty(mScUserModel.getIsHighBloodPressure())&& mScUserModel.getIsHighBloodPressure().equals("1")){
                         String time = String.valueOf(mInfoMap.get(key).toString());
                         showCatalogingDateDialog(Utils.getDateFormat(time), key);
                     }
				} else if(position == 3){//个人病史
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(AddUserInfoActivity.this,AddMyUserPersonalIllnessActivity.class);
                    // The stored display text is passed on so the sub-screen can start from the
                    // current value.
                    String chronicDiseaseStr = mInfoMap.get(list.get(position).getKey());
                    bundle.putString("chronicDiseaseInfo",chronicDiseaseStr);
                    intent.putExtras(bundle);
                    // The sub-screen's answer is expected with result code CODE_MODIFY and an
                    // AddMyUserInformationModel under userinfo. onActivityResult dispatches it by
                    // list type.
                    startActivityForResult(intent,CODE_MODIFY);
                }else if(position == 5){//过敏史
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(AddUserInfoActivity.this, AddMyUserAllergicHistoryActivity.class);
                    String ruleDrugContraindicationStr = mInfoMap.get(list.get(position).getKey());
                    bundle.putString("ruleDrugContraindication",ruleDrugContraindicationStr);
                    intent.putExtras(bundle);
                    startActivityForResult(intent,CODE_MODIFY);
                }
                else if(position == 6){//家族史
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(AddUserInfoActivity.this, AddMyUserFamilyHistoryActivity.class);
                    String ruleFamilyHistoryStr = mInfoMap.get(list.get(position).getKey());
                    bundle.putString("ruleFamilyHistory",ruleFamilyHistoryStr);
                    // Family history also sends the model's separate familyHistory text alongside
                    // the rule list text.
                    bundle.putString("familyHistory",mScUserModel.getFamilyhistory());
                    intent.putExtras(bundle);
                    startActivityForResult(intent,CODE_MODIFY);
                }
                else if (list.get(position).getType().equals("6")) {
                    if (key.equals("hisMaxDiastolic")) {
                        String  diastolic= String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showHisMaxDiastolicDialog(diastolic);
                    }
                    if (key.equals("hisMaxSystolic")) {
                        String systolic = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                        showHisMaxSystolicDialog(systolic);
                    }
                }
            }
        };
    }

    /*生活数据点击*/
    private AdapterView.OnItemClickListener userLifeInfoListOnClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Lifestyle rows use only option lists (type "3") and time pickers (type "5").
                List<UserListInfoModel> list = mLifeInfoList;
                map = new LinkedHashMap<String, Object>();
                key = list.get(position).getKey();
                hiddenKeyboart();
                if (list.get(position).getType().equals("3")) {
                    map.putAll(list.get(position).getOptionValueMap());
                    String[] itemStr = (String[]) map.values().toArray(new String[0]);
                    String[] keyStr = (String[]) map.keySet().toArray(new String[0]);
                    selectStatus(keyStr, itemStr, key, position);
                } else if (list.get(position).getType().equals("5")) {
                    showLifeTimeDialog(key, position);
                }
            }
        };
    }

    /*宝宝信息数据点击*/
    private AdapterView.OnItemClickListener userBabyInfoListOnClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Baby rows use option lists and date pickers. The shared date handler recognises
                // deliveryTime, milkPowderDate and babyBirth for this section.
                List<UserListInfoModel> list = mBabyInfoList;
                map = new LinkedHashMap<String, Object>();
                key = list.get(position).getKey();
                hiddenKeyboart();
                if (list.get(position).getType().equals("3")) {
                    map.putAll(list.get(position).getOptionValueMap());
                    String[] itemStr = (String[]) map.values().toArray(new String[0]);
                    String[] keyStr = (String[]) map.keySet().toArray(new String[0]);
                    selectStatus(keyStr, itemStr, key, position);
                } else if (list.get(position).getType().equals("4")) {
                    String value = String.valueOf(mInfoMap.get(list.get(position).getKey()));
                    showCatalogingDateDialog(Utils.getDateFormat(value), key);
                }
            }
        };
    }

    /*所有datepicer都走这里*/
    private void showCatalogingDateDialog(String createTime, final String key) {

        // Shared by every date row. The current value is parsed to millis (null when empty) to
        // seed the picker. The chosen date returns as millis and is stored as yyyy-MM-dd. Keys
        // with a derived value update it too: birth sets age, firstVisitDate sets courseofdisease
        // and ackHbpTime sets courseOfHbp, all via Utils.birthToAge; babyBirth sets babySegMent
        // and the displayed babyAge.
        DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(createTime), 3001);
        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // A key not listed below leaves both model and map unchanged, and no list is
                // refreshed.
                mDateValue = getStringDate(date);
                if (mScUserModel != null) {
                    if (key.equals("catalogingDate")) {
                        mScUserModel.setCatalogingDate(mDateValue);
                        mInfoMap.put(key, mDateValue);
                        // Each branch refreshes only the adapter of the section that owns the key.
                        // Because the map is shared, other sections show the change on their next
                        // refresh.
                        mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                    } else if (key.equals("birth")) {
                        mScUserModel.setBirth(mDateValue);
                        // Age is derived from the chosen birth date and written to both model and
                        // map, so the age row matches without a separate edit.
                        mScUserModel.setAge(Utils.birthToAge(mDateValue));
                        mInfoMap.put(key, mDateValue);
                        mInfoMap.put("age", Utils.birthToAge(mDateValue));
                        mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                    }else if (key.equals("firstVisitDate")) {
                        mScUserModel.setFirstVisitDate(mDateValue);
                        mScUserModel.setCourseofdisease(Utils.birthToAge(mDateValue));
                        mInfoMap.put(key, mDateValue);
                        mInfoMap.put("courseofdisease", Utils.birthToAge(mDateValue));
                        mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
                    }else if (key.equals("ackHbpTime")) {
                        mScUserModel.setAckHbpTime(mDateValue);
                        mScUserModel.setCourseOfHbp(Utils.birthToAge(mDateValue));
                        mInfoMap.put(key, mDateValue);
                        mInfoMap.put("courseOfHbp", Utils.birthToAge(mDateValue));
                        mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
                    }else if (key.equals("deliveryTime")) {
                        mScUserModel.setDeliveryTime(mDateValue);
                        mInfoMap.put(key, mDateValue);
                        mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                    }else if (key.equals("milkPowderDate")) {
                        mScUserModel.setMilkPowderDate(mDateValue);
                        mInfoMap.put(key, mDateValue);
                        mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                    }else if (key.equals("babyBirth")) {
                        mScUserModel.setBabyBirth(mDateValue);
                        // Only the map receives babyAge. The segment value goes into both model
                        // and map.
                        mScUserModel.setBabySegMent(Utils.praserSegMent(mDateValue));
                        mInfoMap.put(key, mDateValue);
                        mInfoMap.put("babyAge", Utils.birthToAge(mDateValue));
                        mInfoMap.put("babySegMent", Utils.praserSegMent(mDateValue));
                        mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                    }

                }
            }
        });
        dialog.show();

    }

    /*年龄*/
    private void showAgeDialog(String age, final String key) {
        // Confirming an age also rewrites birth through Utils.ageToBirth, starting from the birth
        // already in the model, so the two fields stay consistent.
        AgeNumberPickerDialog dialog = new AgeNumberPickerDialog(this, age);
        dialog.setOnNumberSetListener(new AgeNumberPickerDialog.OnWNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                if (key.equals("age")) {
                    mScUserModel.setAge(String.valueOf(mNumber));
                    mScUserModel.setBirth(Utils.ageToBirth(String.valueOf(mNumber), mScUserModel.getBirth()));
                    mInfoMap.put(key, String.valueOf(mNumber));
                    // This second ageToBirth call runs after the setBirth call above, so it
                    // receives the newly derived birth, not the value from before the change.
                    mInfoMap.put("birth",  Utils.ageToBirth(String.valueOf(mNumber), mScUserModel.getBirth()));
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                }
            }
        });
        dialog.show();

    }

    /*身高*/
    private void showHeightDialog(String height) {
        HeightNumberPickerDialog dialog = new HeightNumberPickerDialog(this, height);
        dialog.setOnNumberSetListener(new HeightNumberPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                // Height is stored only in mBMIModel, not in the user model. configBMI then
                // recomputes BMI and, when height and weight are both non-zero, the displayed bmi
                // entry.
                mBMIModel.setHeight(String.valueOf(mNumber));
                // addBMI sets the user ID again after the server returns the created user,
                // overwriting this value.
                mBMIModel.setUserId(mScUserModel.getUserId());
                configBMI();
                // Uses the shared key field, which the basic-list click set to height before
                // opening this picker.
                mInfoMap.put(key, String.valueOf(mNumber));
                mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
            }
        });
        dialog.show();
    }

    /*体重*/
    private void showWeightDialog(String weight) {
        WeightNumberPickerDialog dialog = new WeightNumberPickerDialog(this, weight);
        dialog.setOnNumberSetListener(new WeightNumberPickerDialog.OnWNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                // Weight is stored only in mBMIModel. Example: height 170 and weight 65 pass both
                // non-zero checks in configBMI, so Utils.calBmi computes the value shown under
                // bmi.
                mBMIModel.setWeight(String.valueOf(mNumber));
                configBMI();
                mInfoMap.put(key, String.valueOf(mNumber));
                mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
            }
        });
        dialog.show();
    }

    /*腰围*/

    private void showWaistDialog(String waist){
        WaistNumberPickerDialog dialog = new WaistNumberPickerDialog(this, waist);
        dialog.setOnNumberSetListener(new WaistNumberPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                // Unlike height and weight, waist is stored directly on the user model and plays
                // no part in BMI.
                mScUserModel.setWaist(String.valueOf(mNumber));
                mInfoMap.put(key, String.valueOf(mNumber));
                mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
            }
        });
        dialog.show();
    }

    /*最高收缩压*/

    private void showHisMaxSystolicDialog(String Systolicg) {
        HisMaxSystolicPickerDialog dialog = new HisMaxSystolicPickerDialog(this, Systolicg);
        dialog.setOnNumberSetListener(new HisMaxSystolicPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                // The value is kept as text. checkInfoValid compares it as an integer against the
                // diastolic value on save.
                mScUserModel.setHisMaxSystolic(String.valueOf(mNumber));
                mInfoMap.put(key, String.valueOf(mNumber));
                mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
            }
        });
        dialog.show();
    }
    /*最高舒张压*/

    private void showHisMaxDiastolicDialog(String diastolic) {
        HisMaxDiastolicPickerDialog dialog = new HisMaxDiastolicPickerDialog(this, diastolic);
        dialog.setOnNumberSetListener(new HisMaxDiastolicPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mScUserModel.setHisMaxDiastolic(String.valueOf(mNumber));
                mInfoMap.put(key, String.valueOf(mNumber));
                mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
            }
        });
        dialog.show();
    }

    /*选项列表选择*/
    private void selectStatus(final String[] mKeys, final String[] mItems, final String key, int pos) {

        // Shows the option labels. The chosen index selects the code at the same position in
        // mKeys, and the code, not the label, is stored in both model and map. Keys not listed
        // below are ignored.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                String s = mItems[which];
                String mKey = mKeys[which];
                if (key.equals("isChronicDisease")) {
                    mScUserModel.setIsChronicDisease(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                } else if (key.equals("gender")) {
                    mScUserModel.setGender(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                }
                else if (key.equals("bloodType")) {
                    mScUserModel.setBloodType(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                } else if (key.equals("degree")) {
                    mScUserModel.setDegree(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                } else if (key.equals("isMedicalInsurance")) {
                    mScUserModel.setIsMedicalInsurance(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBasic.refreshListView(mBasicInfoList, mInfoMap);
                } else if (key.equals("glucoseDiseaseType")) {
                    mScUserModel.setGlucoseDiseaseType(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
                }
                else if (key.equals("isHighBloodPressure")) {
                    // Choosing code 0 or 9 blanks the diagnosis date and the derived course shown
                    // in the health list.
                    if((mKey!=null&&mKey.equals("0"))||(mKey!=null&&mKey.equals("9"))){//无/不详
                    	mInfoMap.put("ackHbpTime", "");
                        mInfoMap.put("courseOfHbp", Utils.birthToAge(""));
                    }
                    // Stored after the clearing above. The type "7" date row checks this new value
                    // on its next tap.
                    mScUserModel.setIsHighBloodPressure(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
                }
                else if (key.equals("drink")) {
                    mScUserModel.setDrink(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
                }else if (key.equals("drinkTime")) {
                    mScUserModel.setDrinkTime(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
                }else if (key.equals("smoke")) {
                    mScUserModel.setSmoke(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
                }else if (key.equals("smokeTime")) {
                    mScUserModel.setSmokeTime(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
                }else if (key.equals("sleep")) {
                    mScUserModel.setSleep(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);
                }else if (key.equals("pregnancyStatus")) {
                    mScUserModel.setPregnancyStatus(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                }else if (key.equals("milkPowder")) {
                    mScUserModel.setMilkPowder(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                }else if (key.equals("babyGender")) {
                    mScUserModel.setBabyGender(mKey);
                    mInfoMap.put(key, mKey);
                    mAdapterBaby.refreshListView(mBabyInfoList, mInfoMap);
                }
            }
        });
        android.app.AlertDialog alert = builder.create();
        alert.show();

    }

    /*时间*/
    private void showLifeTimeDialog(final String key, int i) {

        // Formats the picked time as zero-padded HH:mm (hour 7 and minute 5 give "07:05") and
        // stores it under the row key. The life list is refreshed even when no branch matched.
        TimePickerDialog.OnTimeSetListener mTimePickerDialog = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay,
                                  int minute) {

                String mTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                if (key.equals("breakfastTime")) {
                    mScUserModel.setBreakfastTime(mTime);
                    mInfoMap.put(key, mTime);
                } else if (key.equals("lunchTime")) {
                    mScUserModel.setLunchTime(mTime);
                    mInfoMap.put(key, mTime);
                }else if (key.equals("supperTime")) {
                    mScUserModel.setSupperTime(mTime);
                    mInfoMap.put(key, mTime);
                }else if (key.equals("wakeupTime")) {
                    mScUserModel.setWakeupTime(mTime);
                    mInfoMap.put(key, mTime);
                }else if (key.equals("bedTime")) {
                    mScUserModel.setBedTime(mTime);
                    mInfoMap.put(key, mTime);
                }
                mAdapterLife.refreshListView(mLifeInfoList, mInfoMap);

            }
        };
        // The current time is the fallback start value. The five meal and sleep keys start at
        // fixed times instead: 08:00, 12:00, 18:00, 06:00 and 21:00.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        if (key.equals("breakfastTime")) {
            hourOfDay = 8;
            minute = 00;
        } else if (key.equals("lunchTime")) {
            hourOfDay = 12;
            minute = 00;
        }else if (key.equals("supperTime")) {
            hourOfDay = 18;
            minute = 00;
        }else if (key.equals("wakeupTime")) {
            // 06 is an int literal written in octal, but its value is still 6.
            hourOfDay = 06;
            minute = 00;
        }else if (key.equals("bedTime")) {
            hourOfDay = 21;
            minute = 00;
        }
        // The last argument selects 24-hour mode, matching the HH:mm text that is stored.
        mTimeDialog = new TimePickerDialog(this, mTimePickerDialog, hourOfDay, minute, true);
        mTimeDialog.show();
    }

    /*保存点击*/
    private View.OnClickListener addUserOnClick() {
        // Save sequence: show the progress dialog, copy the avatar path, run checkInfoValid, check
        // the ID card pattern and the hypoglycemia count, and only then call the server. Each
        // rejecting branch dismisses the progress dialog itself. On a server reply, the result
        // callback dismisses it.
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hiddenKeyboart();
                showProgressDialog();
                // mHeadFile is non-null once any photo dialog button was pressed, and its path is
                // then sent as the avatar.
                if (mHeadFile != null) {
                    mScUserModel.setAvatar(mHeadFile.getPath());
                }
                if (checkInfoValid()) {// 检查输入信息

                    // The service person ID and company code come from the staff info loaded in
                    // setContentView. The service name fields were seeded there earlier.
                    mScUserModel.setUserType("0");
                    mScUserModel.setServicePersonId(mScStaffModel.getPersonID());
                    mScUserModel.setServiceComCode(mScStaffModel.getComCode());

                    // The ID card is checked only when filled in. An empty value skips straight to
                    // the hypoglycemia check.
                    if (!Utils.isEmpty(mScUserModel.getIdentifyCard()) && !personIdValidation(mScUserModel.getIdentifyCard())) {
                        dismissProgressDialog();
                        Toast.makeText(getApplicationContext(), "请写正确的身份证号码", Toast.LENGTH_SHORT).show();
                    } else if(isNumeric(mScUserModel.getHypoglycemiaTimes())){
                        // The server's answer arrives in addUserResult, which either finishes the
                        // screen or goes on to post BMI.
                        SCSDKOpenAPI.getInstance(getApplicationContext()).userAdd(mScUserModel, addUserResult(),
                                SCEnum.STYLE_GETDATA.SERVERONLY);
                    }
                }
            }
        };
    }

    /**
     * Returns true for null and empty text and when every character is a digit. At the first other
     * character it dismisses the progress dialog, shows the hypoglycemia-count message and returns
     * false. Example: "12" passes; "1.5" and "-1" fail.
     */
    public boolean isNumeric(String str) {
        if (str != null) {
            int sz = str.length();
            for (int i = 0; i < sz; i++) {
                if (Character.isDigit(str.charAt(i)) == false) {
                    dismissProgressDialog();
                    Toast.makeText(AddUserInfoActivity.this, "低血糖次数，不能为小数", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }
        return true;
    }

    /*验证身份证号码*/
    public boolean personIdValidation(String text){
        // Accepts three forms. String.matches requires the whole text to match: 15 digits, 18
        // digits, or 17 digits followed by a lowercase x. Example: 17 digits plus x passes, 16
        // digits matches none.
        String regx = "[0-9]{17}x";
        String reg1 = "[0-9]{15}";
        String regex = "[0-9]{18}";
        return text.matches(regx) ||
                text.matches(reg1) ||
                text.matches(regex);
    }

    /*提示信息*/
    public String getStringData(int id) {
        // Used by the key listeners to read their accepted character sets from resources.
        return getResources().getString(id);
    }


    /*key输入后model赋值*/
    private void isSetUserModel(String key, String value, int pos) {
        // Copies typed text into the matching model setter and into mInfoMap. Keys not listed are
        // ignored. The checks are separate ifs, but each key matches at most one.
        if (key.equals("name")) {
            mScUserModel.setName(value);
            mInfoMap.put(key, value);
        }

        if (key.equals("phone")) {
            mScUserModel.setPhone(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("telephone")) {
            mScUserModel.setTelephone(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("cardNumber")) {
            mScUserModel.setCardNumber(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("nation")) {
            mScUserModel.setNation(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("address")) {
            mScUserModel.setAddress(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("contactPerson")) {
            mScUserModel.setContactPerson(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("contactPersonPhone")) {
            mScUserModel.setContactPersonPhone(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("identifyCard")) {
            mScUserModel.setIdentifyCard(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("profession")) {
            mScUserModel.setProfession(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("remark")) {
            mScUserModel.setRemark(value);
            mInfoMap.put(key, value);
        }
        if (key.equals("diagnose")) {
            mScUserModel.setDiagnose(value);
            mInfoMap.put(key, value);
        }
        // Typed blood-pressure values go through the same path as the picker values, so save
        // compares whichever was set last.
        if(key.equals("hisMaxSystolic"))
        {
            mScUserModel.setHisMaxSystolic(value);
            mInfoMap.put(key, value);
        }
        if(key.equals("hisMaxDiastolic"))
        {
            mScUserModel.setHisMaxDiastolic(value);
            mInfoMap.put(key, value);
        }
        if(key.equals("hbAlc"))
        {
            mScUserModel.setHbAlc(value);
            mInfoMap.put(key, value);
        }
        if(key.equals("hypoglycemiaTimes"))
        {
            mScUserModel.setHypoglycemiaTimes(value);
            mInfoMap.put(key, value);
        }
        if(key.equals("babyName"))
        {
            mScUserModel.setBabyName(value);
            mInfoMap.put(key, value);
        }
    }

    /*添加人员回调*/
    private SCResultInterface addUserResult() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // A null payload only dismisses the progress dialog, and the screen stays open.
                if (t != null) {
                    List<SCUserModel> userModels = (List<SCUserModel>) t;
                    mScUserModel = userModels.get(0);
                    // mBMIModel is created with the activity and is not reset anywhere here, so
                    // success normally continues to addBMI. The immediate finish applies only when
                    // it is null.
                    if (mBMIModel == null) {
                        // Announces the change with this broadcast action. The created model goes
                        // back to the caller under userinfo with result code 1000.
                        Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                        sendBroadcast(intent);
                        Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("userinfo", mScUserModel);
                        Intent mIntent = new Intent();
                        mIntent.putExtras(mBundle);
                        setResult(1000, mIntent);
                        finish();

                    } else {
                        // The screen stays open until the BMI call answers. addBMIResult then
                        // finishes it either way.
                        addBMI();
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // ErrorOperation turns the SDK error into a message. The screen stays open so the
                // user can correct the data and save again.
                dismissProgressDialog();
                String errorMsg = ErrorOperation.getResponseMessage(scError, 3);
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    /*数据校验*/
    private boolean checkInfoValid() {
        // Runs the checks in a fixed order and stops at the first failure, which dismisses the
        // progress dialog and shows one message. z becomes true only when every check passes.
        // Order: systolic above diastolic, a non-empty name, a name that is not blank once emoji
        // are removed, at least one of phone, telephone or card number, mobile format, contact
        // phone format, hbAlc parse and ceiling, and landline length.
        boolean z = false;
        // The comparison runs only when both values are set. Example: systolic 120 with diastolic
        // 130 fails, and 120 with 120 also fails, since diastolic must be strictly lower.
        if(!Utils.isEmpty(mScUserModel.getHisMaxSystolic())&&!Utils.isEmpty(mScUserModel.getHisMaxDiastolic())&&Integer.valueOf(mScUserModel.getHisMaxDiastolic()) >= Integer.valueOf(mScUserModel.getHisMaxSystolic())){
            dismissProgressDialog();
            Toast.makeText(this, R.string.MaxSystolicLargeThanMaxDiastolic, Toast.LENGTH_SHORT).show();
        }
        else if (Utils.isEmpty(mScUserModel.getName())) {
            dismissProgressDialog();
            Toast.makeText(this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(Utils.deleteEmoji(mScUserModel.getName()))) {
            dismissProgressDialog();
            Toast.makeText(this, R.string.name_phone_invalid, Toast.LENGTH_SHORT).show();
        } else if (Utils.isEmpty(mScUserModel.getPhone()) && Utils.isEmpty(mScUserModel.getTelephone()) && Utils.isEmpty(mScUserModel.getCardNumber())) {
            dismissProgressDialog();
            Toast.makeText(this, R.string.phone_telephone_invalid, Toast.LENGTH_SHORT).show();
        } else if (!Utils.isEmpty(mScUserModel.getPhone()) && !Utils.isChinaMobilePhoneNumber(mScUserModel.getPhone())) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
        }else if (!Utils.isEmpty(mScUserModel.getContactPersonPhone())&&!Utils.isMobilePhoneNumberLoose(mScUserModel.getContactPersonPhone())) {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), "请输入正确的紧急联系人的手机号码", Toast.LENGTH_SHORT).show();
        }else {
            // Example: "7.5" parses and passes, "101" fails the ceiling, and text that is not a
            // number fails the parse.
            if(!Utils.isEmpty(mScUserModel.getHbAlc())){
               float HbAlc;
               try {
                   HbAlc = Float.parseFloat(mScUserModel.getHbAlc());
               } catch (NumberFormatException e) {
                   dismissProgressDialog();
                   Toast.makeText(getApplicationContext(), "请输入正确的糖化血红蛋白", Toast.LENGTH_SHORT).show();
                   return z;
               }
            	if(100 < HbAlc){
            		 dismissProgressDialog();
                     Toast.makeText(getApplicationContext(),
                     "糖化血红蛋白最大值为100",
                     Toast.LENGTH_SHORT).show();
                     return z;
            	}
            }
            // Example: a six-character landline such as 123456 is rejected. Seven or more
            // characters pass.
            if(!Utils.isEmpty(mScUserModel.getTelephone())&&7 > mScUserModel.getTelephone().length()){
                dismissProgressDialog();
                Toast.makeText(getApplicationContext(),
                        "固话不少于7位,请填写正确的电话号码",
                        Toast.LENGTH_SHORT).show();
            } else {
                z = true;
            }
        }
        return z;

    }

    /*时间转化成Long*/

    private Long getLongBirthday(String birthady) {
        // Parses a date written in the year-month-day pattern with Chinese unit characters and
        // returns its epoch millis in the default time zone. Null or empty input returns null,
        // which becomes the date picker's initial value.
        Long l = null;
        if (birthady == null || birthady.equals("")) {

        } else {

            DateFormat format = new SimpleDateFormat("yyyy年MM月dd日");

            Date date = null;
            try {
                date = format.parse(birthady);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            l = calendar.getTimeInMillis();

        }

        return l;
    }

    /*时间转化String*/
    private static String getStringDate(Long date) {
        // Formats epoch millis as yyyy-MM-dd in the default time zone. This is the stored form for
        // every date field.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateString = formatter.format(date);

        return dateString;
    }

    /**
     * Turns yyyy-MM-dd text into the year-month-day form that getLongBirthday parses. Empty input
     * or a parse failure gives an empty string.
     */
    private String getDateFormat(String birth) {
        String birthday = "";
        if (!Utils.isEmpty(birth)) {
            try {
                DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date dDate = format.parse(birth);
                DateFormat format2 = new SimpleDateFormat("yyyy年MM月dd日");
                birthday = format2.format(dDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return birthday;
    }

    /*BMI*/
    private void configBMI() {
        // Replaces missing height or weight with "0" and stamps the measure time as now, in
        // yyyy-MM-dd HH:mm:ss. BMI is "0" unless both values are non-zero; in that case
        // Utils.calBmi(height, weight) fills both the model and the bmi display entry.
        if (mBMIModel != null) {
            String weightStr;
            String heightStr;

            if (mBMIModel.getWeight() == null) {
                weightStr = "0";
            } else {
                weightStr = mBMIModel.getWeight();
            }
            if (mBMIModel.getHeight() == null) {
                heightStr = "0";
            } else {
                heightStr = mBMIModel.getHeight();
            }

            mBMIModel.setWeight(weightStr);
            mBMIModel.setHeight(heightStr);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String timeString = format.format(new Date(System.currentTimeMillis()));
            mBMIModel.setMeasureTime(timeString);

            // "0" and "0.0" both count as unset, as do null and empty, and each of them gives BMI
            // 0.
            if (mBMIModel.getWeight() == null || mBMIModel.getWeight().length() == 0 || mBMIModel.getWeight().equals("0")
                    || mBMIModel.getWeight().equals("0.0")) {
                mBMIModel.setBmi("0");

            } else if (mBMIModel.getHeight() == null || mBMIModel.getHeight().length() == 0 || mBMIModel.getHeight().equals("0")
                    || mBMIModel.getHeight().equals("0.0")) {
                mBMIModel.setBmi("0");
            } else {
                // Reached only when both values are non-zero text. Parsing uses the normalised
                // strings taken above.
                float weight = Float.parseFloat(weightStr);
                float height = Float.parseFloat(heightStr);
                mBMIModel.setBmi(Utils.calBmi(height, weight));
                mInfoMap.put("bmi", Utils.calBmi(height, weight));
            }
        }
    }

    /*添加BMI*/
    private void addBMI() {
        // Recomputes BMI and the measure time just before posting, then binds the record to the
        // user ID returned by the add call. This is why it runs only from addUserResult.
        configBMI();
        mBMIModel.setUserId(mScUserModel.getUserId());
        SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(mBMIModel, addBMIResult(),
                SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /*BMI回调*/
    private SCResultInterface addBMIResult() {
        // The member already exists when this runs, so success and failure both show the success
        // message and finish with result 1000 and the created model. Only success also sends the
        // change broadcast.
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
                Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                sendBroadcast(intent);
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                setResult(1000, mIntent);
                finish();
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                Toast.makeText(getApplicationContext(), R.string.add_members_success, Toast.LENGTH_SHORT).show();
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                Intent mIntent = new Intent();
                mIntent.putExtras(mBundle);
                setResult(1000, mIntent);
                finish();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    /*个人病史修改*/
    private void changeMyUserSpecialInfo(AddMyUserInformationModel addMyUserInformationModel) {
        // Copies the personal illness selection and its free text into the model, and shows them
        // joined under chronicDisease. Nothing changes when the returned custom value is null.
        mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
        if (addMyUserInformationModel.getCustomValue() != null) {
            mScUserModel.setChronicDisease(addMyUserInformationModel.getCustomValue().chronicDisease);
            mScUserModel.setChronicDiseaseOther(addMyUserInformationModel.getCustomValue().chronicDiseaseOther);
            mInfoMap.put("chronicDisease", mScUserModel.getChronicDisease().toString() + mScUserModel.getChronicDiseaseOther().toString());
            mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
        }
    }

    /*过敏史修改*/
    private void changeMyUserDrugTabooInfo(AddMyUserInformationModel addMyUserInformationModel) {
        // Allergy result: stores the rule list and the other text, and shows both joined under
        // ruleDrugContraindication, the key that was passed to the sub-screen.
        mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
        if (addMyUserInformationModel.getCustomValue() != null) {
            mScUserModel.setRuleDrugContraindication(addMyUserInformationModel.getCustomValue().ruleDrugContraindication);
            mScUserModel.setOtherDrugContraindication(addMyUserInformationModel.getCustomValue().otherDrugContraindication);
            mInfoMap.put("ruleDrugContraindication", mScUserModel.getRuleDrugContraindication().toString() + mScUserModel.getOtherDrugContraindication().toString());
            mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
        }

    }
    /*家族史修改*/
    private void changeMyUserFamilyHistoryInfo(AddMyUserInformationModel addMyUserInformationModel) {
        // Family history result: stores the rule list and the familyHistory text, and shows both
        // joined under ruleFamilyHistory.
        mScUserModel = mScUserModel == null ? new SCUserModel() : mScUserModel;
        if (addMyUserInformationModel.getCustomValue() != null) {
            mScUserModel.setRuleFamilyHistory(addMyUserInformationModel.getCustomValue().ruleFamilyHistory);
            mScUserModel.setFamilyhistory(addMyUserInformationModel.getCustomValue().familyHistory);
            mInfoMap.put("ruleFamilyHistory", mScUserModel.getRuleFamilyHistory().toString() + mScUserModel.getFamilyhistory().toString());
            mAdapterHealth.refreshListView(mHealthInfoList, mInfoMap);
        }
    }

    /*病史修改及选择照片回调*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two independent checks follow. A result code of CODE_MODIFY carries a history
        // sub-screen's answer. RESULT_OK carries a photo step: gallery or camera leads to the
        // crop, and the crop result is saved to mHeadFile and shown.
        super.onActivityResult(requestCode, resultCode, data);
        // Matches on result code, not request code, because all three sub-screens share
        // CODE_MODIFY.
        if(CODE_MODIFY==resultCode) {//个人病史、过敏史、家族史回调
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                AddMyUserInformationModel addMyUserInformationModel = (AddMyUserInformationModel) bundle.getSerializable("userinfo");
                if (addMyUserInformationModel != null) {
                    // The list type tells which sub-screen replied, so one result code serves all
                    // three.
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
                    }
                }
            }
        }
        // Photo steps are told apart by request code.
        if (resultCode == RESULT_OK) {//头像选择操作结束
            switch (requestCode) {
                case IMAGE_REQUEST_CODE://相册
                    // The gallery result carries the picked image's URI, which is passed on to the
                    // crop.
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE://相机
                    if (Utils.hasSdcard()) {
                        // The camera wrote to mHeadFile via EXTRA_OUTPUT, so the crop reads that
                        // file rather than the result's data.
                        startPhotoZoom(Uri.fromFile(mHeadFile));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.no_SD_card, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        // Because startPhotoZoom sets return-data, the cropped bitmap comes back
                        // in the data extra.
                        Bitmap bitmap = data.getExtras().getParcelable("data");
                        if (bitmap != null) {
                            // Writes the cropped image to mHeadFile before showing it. The file's
                            // path is what save later sends as the avatar.
                            bitmap = zoomOutImage(bitmap);
                            mHeadImageView.setImageBitmap(bitmap);
                        } else {
                            // Returning here skips the dismissal below, so the chooser stays open.
                            return;
                        }
                    }
                    break;
            }

            // Closes the chooser after any successful photo step.
            if (mSelectHeadDialog != null && mSelectHeadDialog.isShowing()) {
                mSelectHeadDialog.dismiss();
            }
        }
    }

    private void startPhotoZoom(Uri uri) {
        // Requests a square 1:1 crop scaled to 320 by 320 pixels and returned inline as a bitmap.
        // The result arrives under RESULT_REQUEST_CODE.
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

    /*图像*/
    public Bitmap zoomOutImage(Bitmap bitmap) {
        // Writes the bitmap to mHeadFile and repeats the write while the file is larger than
        // 1048576 bytes (1024 × 1024), logging each size. The same bitmap is returned for display.
        // Nothing is written when mHeadFile is null.
        if (bitmap != null && mHeadFile != null) {
            bitmap = saveBitmap(bitmap);
            while (mHeadFile.length() > 1048576) {
                SCLog.sysout(mHeadFile.length());
                bitmap = saveBitmap(bitmap);
            }
        }

        return bitmap;
    }

    public Bitmap saveBitmap(Bitmap bitmap) {
        FileOutputStream out;
        try {
            // Deletes any previous file first, so the new image replaces it.
            if (mHeadFile.exists()) {
                mHeadFile.delete();
            }
            out = new FileOutputStream(mHeadFile);
            // Write failures are only printed. The bitmap is returned either way.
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

    @Override
    public void onResume() {
        super.onResume();
        // Page timing under one name starts here and ends in onPause, so the two calls stay
        // paired.
        MobclickAgent.onPageStart("基本信息");
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("基本信息");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the photo file so that a camera result arriving after the activity is recreated
        // can still find the captured image through mHeadFile.
        File FileA = mHeadFile;
        outState.putSerializable("filepath", FileA);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores mHeadFile only when a file was saved. Otherwise the current field is kept.
        if (savedInstanceState != null) {
            File savedPathFile = (File) savedInstanceState.getSerializable("filepath");
            if (savedPathFile != null) {
                mHeadFile = savedPathFile;
            }
        }
    }
}
