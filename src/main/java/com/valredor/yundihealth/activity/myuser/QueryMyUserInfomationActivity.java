/*
 * Shows and edits one user's profile as three lists (basic, health and lifestyle) plus an avatar
 * image. getBaseData, getHealthData and getLifeData rebuild each list's rows from the shared
 * mUserModel and mScbmiModel. A row's position picks its editor. It is either a picker dialog that
 * writes one field and sends the user model, or for height and weight a BMI record, to the server,
 * or a child screen whose returned row onActivityResult copies back. Successful server writes
 * refresh the matching list and broadcast the change inside the app package. The avatar runs
 * through camera or gallery, then crop, then saving to a file, then upload.
 */
package com.valredor.yundihealth.activity.myuser;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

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
import com.valredor.yundihealth.activity.adapter.MyUserInformationAdapter;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeDrinkActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeDrinkTimeActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeSleepActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeSmokeActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyLifeSmokeTimeActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserAllergicHistoryActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserDiagnoseActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserFamilyHistoryActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserHblAcInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserHypoglycemiTimesActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserIsChronicActivity;
import com.valredor.yundihealth.activity.myuser.manage.ModifyMyUserPersonalIllnessActivity;
import com.valredor.yundihealth.activity.utils.AgeNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.HeightNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.utils.WaistNumberPickerDialog;
import com.valredor.yundihealth.activity.utils.WeightNumberPickerDialog;
import com.valredor.yundihealth.activity.widget.CircleImageView;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.AddMyUserInformationModel.MYUSERINFO;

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

public class QueryMyUserInfomationActivity extends TitleActivity {

    /**
     * Each adapter owns one list view's rows. Changes are shown by passing a freshly rebuilt row
     * list to refreshListView, never by editing existing rows.
     */
    private MyUserInformationAdapter mAdapterBase;

    private MyUserInformationAdapter mAdapterHealth;

    private MyUserInformationAdapter mAdapterLife;

    /**
     * The profile being edited. Dialog callbacks and returned child rows change this object
     * directly, and it is the object handed to userInfoModify, so a field set here stays set
     * locally even when the server call fails.
     */
    private SCUserModel mUserModel;

    private ListViewForScrollView mMyUserBasicInfoListView;

    private ListViewForScrollView mMyUserHealthInfoListView;

    private ListViewForScrollView mMyUserLifeInfoListView;

    private ImageView mImageView;

    /**
     * Sex choices in dialog order. selectStatus hands the chosen label itself, not its index, to
     * Utils.decodeSex.
     */
    private String[] mItems = {"女", "男"};

    /**
     * Loaded from string arrays in startInvoke, as are the pregnancy, degree and insurance arrays
     * below. Their selection dialogs store the tapped index as a string, so the order of each
     * resource array defines the stored codes.
     */
    private String[] msItems;

    private String mSex;

    /**
     * Holds the formatted birth date string picked in showBirthDialog, not a numeric age.
     */
    private String mAge;

    /**
     * Scratch holder for the first-visit or delivery date string last picked; each callback copies
     * it into the model right away.
     */
    private String mString;

    /**
     * Scratch holder for the last whole number picked by the height, weight, age or waist dialog.
     */
    private int mNumber;

    /**
     * Latest BMI record for this user. getBaseData replaces null with an empty record and getBMI
     * swaps in the first stored record. The height and weight dialogs edit this object and post it
     * as a BMI entry.
     */
    private SCBMIModel mScbmiModel;

    /**
     * Extras of the launching intent, reused as the extras of several child screens and of every
     * change broadcast. Keys put here, such as userinfomodify, remain for later launches and
     * broadcasts.
     */
    private Bundle mBundle;

    /**
     * Passed as the request code when a child editor opens, and compared against the result code
     * in onActivityResult. A child must finish with result code 101 for its returned row to be
     * applied.
     */
    private final int CODE_MODIFY = 101;

    /**
     * Keeps the last meal or sleep time picker built by showLifeTimeDialog; a new one is created
     * on every tap.
     */
    private TimePickerDialog mTimeDialog;

    private Context mContext;

    private String[] mPregnancyStatusItem;

    private String[] mDegreeItem;

    private String[] mIsMedicalInsuranceItem;
    
    /**
     * Blood-type labels are only displayed. selectBooldType maps indices 0 to 4 to separate string
     * resources instead of storing the index.
     */
    private String[] mBooldTypeItem;

    private int Type = 0;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.myuser_info);
    }

    @Override
    protected void initWidget() {
        mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
        mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
        mMyUserLifeInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_life_style_health_info_listview);
        mImageView = (CircleImageView) findViewById(R.id.activity_myuser_check_myuser_info_user_avatar_imageview);
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(QueryMyUserInfomationActivity.this);
        setContentView(R.layout.activity_myuser_check_myuser);
        Intent intent = getIntent();
        // Without extras, mBundle and mUserModel stay null. The row builders then substitute an
        // empty SCUserModel so the lists still render.
        if (intent != null && intent.getExtras() != null) {
            mBundle = intent.getExtras();
            mUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
    }

    /**
     * 获取用户的BMI数据（本地和服务器）
     */
    private void getBMI() {
        // Requests BMI records through the SDK with the LOCALANDSERVER style. Results arrive
        // asynchronously in this callback. A failure is only logged, which leaves the empty
        // placeholder record and blank height, weight and BMI rows.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mUserModel, new SCResultInterface() {

            @SuppressWarnings ("unchecked")
            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {
                if (object != null) {
                    List<SCBMIModel> mScbmiModels = (List<SCBMIModel>) object;
                    // Only the first record is used. An empty list leaves mScbmiModel and the
                    // basic list unchanged.
                    if (mScbmiModels != null && mScbmiModels.size() > 0) {
                        mScbmiModel = mScbmiModels.get(0);
                        mAdapterBase.refreshListView(getBaseData());
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                SCLog.e(getClass().toString(), "获取BMI失败");
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        }, SCEnum.STYLE_GETDATA.LOCALANDSERVER, 1, 1);
    }

    @Override
    protected void startInvoke() {
        // getBaseData runs first and, as a side effect, replaces a null mUserModel or mScbmiModel
        // with empty objects. The avatar check below and every later dialog rely on both being
        // non-null from here on.
        mAdapterBase = new MyUserInformationAdapter(getBaseData(), getApplicationContext());
        mAdapterHealth = new MyUserInformationAdapter(getHealthData(), getApplicationContext());
        mAdapterLife = new MyUserInformationAdapter(getLifeData(), getApplicationContext());

        mMyUserBasicInfoListView.setAdapter(mAdapterBase);
        mMyUserHealthInfoListView.setAdapter(mAdapterHealth);
        mMyUserLifeInfoListView.setAdapter(mAdapterLife);
        // The option arrays load after the adapters. They are only read by selection dialogs
        // opened from row taps, and the click listeners are attached further down in this method.
        msItems = getResources().getStringArray(R.array.msitems);
        mPregnancyStatusItem = getResources().getStringArray(R.array.pregnancystatusitem);
        mDegreeItem = getResources().getStringArray(R.array.degreeitem);
        mIsMedicalInsuranceItem = getResources().getStringArray(R.array.ismedicalinsuranceitem);
        mBooldTypeItem = getResources().getStringArray(R.array.booldtypeitem);

        // A stored avatar URL is trimmed and loaded into the round image view. With no avatar, the
        // view is left as inflated.
        if (mUserModel.getAvatar() != null) {
            String avatarURLString = mUserModel.getAvatar().toString().trim();
            SCSDKOpenAPI.getInstance(mContext).imageLoader(avatarURLString, mImageView, null);
        }

        mMyUserBasicInfoListView.setOnItemClickListener(basicInfoOnClick());
        mMyUserHealthInfoListView.setOnItemClickListener(healthInfoOnClick());
        mMyUserLifeInfoListView.setOnItemClickListener(userLifeStyleOnClick());
        mImageView.setOnClickListener(changeAvatarOnClickListener());
        // Rebuilds the lifestyle rows from mUserModel again once the listeners are attached.
        mAdapterLife.refreshListView(getLifeData());

        // Bottom-anchored sheet offering cancel, take photo and pick image. It is built once here
        // and reused by every avatar tap.
        mSelectHeadDialog = new Dialog(this, R.style.mydialogstyle);
        mSelectHeadDialog.getWindow().setGravity(Gravity.BOTTOM);
        mSelectHeadDialog.setContentView(R.layout.dialog_change_head);
        // 点击外部区域dialog不会消失
        mSelectHeadDialog.setCanceledOnTouchOutside(false);

        mChangeCancel = (Button) mSelectHeadDialog.findViewById(R.id.change_cancel);
        mChangeByTakePhoto = (Button) mSelectHeadDialog.findViewById(R.id.change_by_take_photo);
        mChangeBySelectImage = (Button) mSelectHeadDialog.findViewById(R.id.change_by_select_image);

        // All three buttons share mDialogListener, which tells them apart by view id.
        mChangeCancel.setOnClickListener(mDialogListener);
        mChangeByTakePhoto.setOnClickListener(mDialogListener);
        mChangeBySelectImage.setOnClickListener(mDialogListener);

        // The avatar file name is fixed once per screen creation from a 14-digit yyyyMMddHHmmss
        // stamp, so every capture and saved crop in this screen uses the same file name.
        IMAGE_FILE_NAME = "userhead" + getCurrentTime() + ".jpg";

        // BMI loading starts last, so its callback can refresh the adapter created above.
        getBMI();
    }

    private View.OnClickListener changeAvatarOnClickListener() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Guards against a tap arriving before startInvoke has built the dialog.
                if (mSelectHeadDialog != null) {
                    mSelectHeadDialog.show();
                }
            }
        };
    }

    private AdapterView.OnItemClickListener basicInfoOnClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match the row order of getBaseData, where each row's line type equals
                // its index. Rebuilding the list gives the current value of the tapped row. Rows
                // 7, 18, 19, 24 and 25 have no branch, so tapping them does nothing.
                List<AddMyUserInformationModel> list = getBaseData();
                if (list != null && position < list.size()) {
                    // Free-text rows (name, card number, nation, address, contact person, ID
                    // number, profession, remark) go to the generic editor, with the row itself
                    // under userinfomodify. changeMyUserBaseInfo later copies the edited value
                    // back by its line type.
                    if (position == 0 || position == 3 || position == 8 || position == 9 || position == 12 || position == 20 || position == 21
                            || position == 26) {
                        mBundle.putSerializable("userinfomodify", list.get(position));
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserInfoActivity.class);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    } else if (position == 1 || position == 2 || position == 13) {

                        // The phone-number rows 1, 2 and 13 use the telephone editor, with the
                        // same row hand-off and the same CODE_MODIFY round trip.
                        mBundle.putSerializable("userinfomodify", list.get(position));
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserTeleInfoActivity.class);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, CODE_MODIFY);

                    } else if (position == 4) {
                        // The chronic-disease editor gets the whole current user model rather than
                        // a single row. This overwrites the userinfo entry of the shared bundle.
                        mBundle.putSerializable("userinfo", mUserModel);
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserIsChronicActivity.class);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    } else if (position == 5) {
                        // Picker rows pass the row's displayed text as the starting value. For
                        // example, the cataloging date is shown as yyyy年MM月dd日, and
                        // getLongBirthday parses that text back into millis.
                        showCatalogingDateDialog(list.get(position).getValue());
                    } else if (position == 6) {
                        selectStatus();
                    } else if (position == 10) {
                        showAgeDialog(list.get(position).getValue());
                    } else if (position == 11) {
                        showBirthDialog(list.get(position).getValue());
                    } else if (position == 14) {
                        selectBooldType();
                    } else if (position == 15) {
                        showHeightDialog(list.get(position).getValue());
                    } else if (position == 16) {
                        showWeightDialog(list.get(position).getValue());
                    } else if (position == 17) {
                        showWaistDialog(list.get(position).getValue());
                    } else if (position == 22) {
                        selectDegree();
                    } else if (position == 23) {
                        selectIsMedicalInsurance();
                    }
                }
            }
        };
    }

    private AdapterView.OnItemClickListener healthInfoOnClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Indices follow getHealthData. Separate if statements and else-if chains are
                // mixed below, but each position still matches only one branch. Row 2 has no
                // branch; its value is set from the first-visit date in showFirstVistDateDialog.
                List<AddMyUserInformationModel> list = getHealthData();
                if (list != null && position < list.size()) {
                    if (position == 0) {
                        selectDBStatus();
                    } else if (position == 1) {
                        showFirstVistDateDialog(list.get(position).getValue());
                    } else if (position == 3) {
                        // These editors get a fresh bundle holding only the user model. Rows 9 and
                        // 10 instead reuse mBundle and send the row under userinfomodify.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userinfo", mUserModel);
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserPersonalIllnessActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    }

                    if (position == 4) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userinfo", mUserModel);
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserDiagnoseActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, CODE_MODIFY);

                    } else if (position == 5) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userinfo", mUserModel);
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserAllergicHistoryActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    } else if (position == 6) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("userinfo", mUserModel);
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserFamilyHistoryActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    } else if (position == 7) {
                        selectPregnancyStatus();
                    } else if (position == 8) {
                        showDeliveryTimeDialog(list.get(position).getValue());
                    }

                    if (position == 9) {
                        mBundle.putSerializable("userinfomodify", list.get(position));
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserHblAcInfoActivity.class);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    }
                    if (position == 10) {
                        mBundle.putSerializable("userinfomodify", list.get(position));
                        Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyMyUserHypoglycemiTimesActivity.class);
                        intent.putExtras(mBundle);
                        startActivityForResult(intent, CODE_MODIFY);
                    }
                }
            }
        };
    }

    private AdapterView.OnItemClickListener userLifeStyleOnClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                getLifeData();
                // Rows 0 to 4 open child editors with a fresh bundle holding the user model. Their
                // results return through onActivityResult as LIFEINFO rows.
                if (position == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mUserModel);
                    Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyLifeDrinkActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_MODIFY);
                }
                if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mUserModel);
                    Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyLifeDrinkTimeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_MODIFY);
                }
                if (position == 2) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mUserModel);
                    Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyLifeSmokeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_MODIFY);
                }
                if (position == 3) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mUserModel);
                    Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyLifeSmokeTimeActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_MODIFY);
                }
                if (position == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mUserModel);
                    Intent intent = new Intent(QueryMyUserInfomationActivity.this, ModifyLifeSleepActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, CODE_MODIFY);
                }

                // Rows 5 to 9 open a time picker. Index 1 to 5 selects breakfast, lunch, supper,
                // wake-up or bed time.
                if (position == 5) {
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

    private void showBirthDialog(String myUserBirth) {
        // The picker starts at the date parsed from the row's display text, which is null when the
        // row is empty. The picked millis are formatted as yyyy-MM-dd hh:mm:ss and stored as
        // birth. Age is then recomputed from that string with Utils.birthToAge before the whole
        // model is sent.
        DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(myUserBirth), 3006);
        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mAge = getStringDate(date);
                if (mUserModel != null) {
                    mUserModel.setBirth(mAge);
                    mUserModel.setAge(Utils.birthToAge(mAge));
                    SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        });
        dialog.show();
    }

    private void showHeightDialog(String height) {

        // The picked height goes into the BMI record, not the user model. configBMI then fills a
        // missing weight, stamps the time and recomputes BMI before the record is posted.
        // addBMIResult refreshes the basic list on success.
        HeightNumberPickerDialog dialog = new HeightNumberPickerDialog(this, height);
        dialog.setOnNumberSetListener(new HeightNumberPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mScbmiModel.setHeight(String.valueOf(mNumber));
                mScbmiModel.setUserId(mUserModel.getUserId());
                configBMI();
                SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(mScbmiModel, addBMIResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });

        dialog.show();
    }

    /**
     * 补全身高体重，设置测量时间并计算BMI
     */
    private void configBMI(){
        // A null weight or height becomes "0" and is written back, so the float parse further down
        // never receives null.
        String weight = "0";
        String height = "0";
        if (mScbmiModel != null){
            if (mScbmiModel.getWeight() == null){
                weight ="0";
            }else{
                weight = mScbmiModel.getWeight();
            }
            if (mScbmiModel.getHeight() == null){
                height = "0";
            }else{
                height = mScbmiModel.getHeight();
            }
            mScbmiModel.setWeight(weight);
            mScbmiModel.setHeight(height);

            // Measure time is the current local time in 24-hour yyyy-MM-dd HH:mm:ss form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String measureTime = simpleDateFormat.format(new java.util.Date(System.currentTimeMillis()));
            mScbmiModel.setMeasureTime(measureTime);

            // BMI is "0" when either value is empty, "0" or "0.0". Otherwise both strings are
            // parsed as floats and passed height first. For example, weight "70" with height "0"
            // stores BMI "0" without calling Utils.calBmi, while "70" and "175" call
            // calBmi(175.0f, 70.0f).
            if (mScbmiModel.getWeight() == null || mScbmiModel.getWeight().length() == 0 || mScbmiModel.getWeight().equals("0") || mScbmiModel.getWeight().equals("0.0")){
                mScbmiModel.setBmi("0");
            }else{
                if (mScbmiModel.getHeight() == null || mScbmiModel.getHeight().length() == 0 || mScbmiModel.getHeight().equals("0") || mScbmiModel.getHeight().equals("0.0")){
                    mScbmiModel.setBmi("0");
                }else{
                    float w = Float.parseFloat(weight);
                    float h = Float.parseFloat(height);
                    mScbmiModel.setBmi(Utils.calBmi(h,w));
                }
            }
        }
    }



    private void showLifeTimeDialog(final int index) {

        TimePickerDialog.OnTimeSetListener mTimePickerDialog = new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Pads both parts to two digits: hour 7 and minute 5 give "07:05". The picker runs
                // in 24-hour mode, so the hour ranges from 00 to 23.
                String mTime = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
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

                // The whole user model is sent. modifyLifeInfo refreshes the lifestyle list only
                // when the server reports success.
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyLifeInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);

            }
        };

        // The current clock time is only a fallback. Indices 1 to 5 replace it with fixed defaults
        // of 08:00, 12:00, 18:00, 06:00 and 21:00, and every caller passes one of these indices.
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        if (index == 1) {
            hour = 8;
            min = 0;
        } else if (index == 2) {
            hour = 12;
            min = 0;
        } else if (index == 3) {
            hour = 18;
            min = 0;
        } else if (index == 4) {
            hour = 6;
            min = 0;
        } else if (index == 5) {
            hour = 21;
            min = 0;
        }

        // The final true selects the 24-hour picker layout, which matches the HH:mm strings
        // written by the listener above.
        mTimeDialog = new TimePickerDialog(this, mTimePickerDialog, hour, min, true);
        mTimeDialog.show();

    }

    private void selectPregnancyStatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mPregnancyStatusItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Stores the tapped index as a string, so the third option is saved as "2". When
                // the health rows are rebuilt, that stored code is passed through
                // Utils.praserPregnancyStatus for display.
                mUserModel.setPregnancyStatus(String.valueOf(which));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyHealthInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();
    }
    
    private void selectBooldType(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mBooldTypeItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike the other selectors, blood type is stored as the text of a string
                // resource chosen by index 0 to 4. Any other index leaves the field unchanged, but
                // the model is still sent.
                if (which == 0){ mUserModel.setBloodType(getResources().getString(R.string.boold_type_o));}
                else if (which == 1){ mUserModel.setBloodType(getResources().getString(R.string.boold_type_a));}
                else if (which == 2){ mUserModel.setBloodType(getResources().getString(R.string.boold_type_b));}
                else if (which == 3){ mUserModel.setBloodType(getResources().getString(R.string.boold_type_ab));}
                else if (which == 4){ mUserModel.setBloodType(getResources().getString(R.string.boold_type_ot));}
               
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();   
    }

    private void selectDegree() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mDegreeItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Degree is saved as the tapped index string, and the basic list shows it through
                // Utils.praserDegree.
                mUserModel.setDegree(String.valueOf(which));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();
    }

    private void selectIsMedicalInsurance() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mIsMedicalInsuranceItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Medical insurance is saved as the tapped index string, and the basic list shows
                // it through Utils.praserIsMedicalInsurance.
                mUserModel.setIsMedicalInsurance(String.valueOf(which));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();
    }

    private void showCatalogingDateDialog(String createTime) {
        // Same flow as the birth picker: the row text seeds the picker, and the picked millis are
        // stored as the cataloging date in yyyy-MM-dd hh:mm:ss form. No derived field is updated.
        DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(createTime), 3001);
        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                String mValue = getStringDate(date);
                if (mUserModel != null) {
                    mUserModel.setCatalogingDate(mValue);
                    SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        });
        dialog.show();

    }

    /**
     * Callback for posting a BMI record. Besides the toast, the basic-list refresh and the profile
     * broadcast, it also sends the updatebmi broadcast.
     */
    private SCResultInterface addBMIResult() {
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {
                // Only success code 3000 counts. Any other code, or a null success object,
                // produces no toast, refresh or broadcast.
                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
                    mAdapterBase.refreshListView(getBaseData());
                    // Both broadcasts are limited to this app's package through setPackage. Only
                    // the profile broadcast carries mBundle as extras.
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    intent.setPackage(getPackageName());
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);

                    // 发送BMI的更新广播
                    Intent intentSymptom = new Intent("com.valredor.broadcast.updatebmi");
                    intentSymptom.setPackage(getPackageName());
                    sendBroadcast(intentSymptom);

                }

            }
        };
    }

    private void showWeightDialog(String weight) {

        // Mirrors showHeightDialog for weight. The picked whole number is stored as its decimal
        // string, so 68 becomes "68", before configBMI recomputes BMI and the record is posted.
        WeightNumberPickerDialog dialog = new WeightNumberPickerDialog(this, weight);
        dialog.setOnNumberSetListener(new WeightNumberPickerDialog.OnWNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mScbmiModel.setWeight(String.valueOf(mNumber));
                mScbmiModel.setUserId(mUserModel.getUserId());
                configBMI();
                SCSDKOpenAPI.getInstance(getApplicationContext()).addBMIData(mScbmiModel, addBMIResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        dialog.show();
    }

    private void showAgeDialog(String age) {

        // Sets age directly, then recomputes birth with Utils.ageToBirth from the new age and the
        // existing birth string. Both fields therefore change together, as they do in
        // showBirthDialog.
        AgeNumberPickerDialog dialog = new AgeNumberPickerDialog(this, age);
        dialog.setOnNumberSetListener(new AgeNumberPickerDialog.OnWNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mUserModel.setAge(String.valueOf(mNumber));
                mUserModel.setBirth(Utils.ageToBirth(String.valueOf(mNumber),mUserModel.getBirth()));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        dialog.show();
    }

    private void showWaistDialog(String weight) {

        // Waist goes into the user model, not the BMI record, and is sent with userInfoModify. The
        // basic list's waist row appends the cm unit.
        WaistNumberPickerDialog dialog = new WaistNumberPickerDialog(this, weight);
        dialog.setOnNumberSetListener(new WaistNumberPickerDialog.OnNumberSetListener() {
            @Override
            public void OnNumberSet(AlertDialog dialog, int number) {
                mNumber = number;
                mUserModel.setWaist(String.valueOf(mNumber));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        dialog.show();
    }

    private void selectDBStatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Diabetes type is saved as the index string into msItems and sent through
        // modifyHealthInfo, so the health list refreshes on success.
        builder.setItems(msItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mUserModel.setGlucoseDiseaseType(String.valueOf(which));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyHealthInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();
    }

    private void showFirstVistDateDialog(String myUserDiagnoseTime) {
        // The picked first-visit date also sets the disease course through Utils.birthToAge, the
        // same helper that turns a birth date into age. The course row then shows that result
        // followed by the year unit.
        DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(myUserDiagnoseTime), 3002);
        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mString = getStringDate(date);
                if (mUserModel != null) {
                    mUserModel.setFirstVisitDate(mString);
                    mUserModel.setCourseofdisease(Utils.birthToAge(mString));
                    SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyHealthInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        });
        dialog.show();
    }

    private void showDeliveryTimeDialog(String myUserDeliveryTime) {
        // Delivery date follows the same store-and-send flow as the other date pickers, with no
        // derived field, and refreshes the health list on success.
        DatePickerDialog dialog = new DatePickerDialog(this, getLongBirthday(myUserDeliveryTime), 3001);
        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mString = getStringDate(date);
                if (mUserModel != null) {
                    mUserModel.setDeliveryTime(mString);
                    SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyHealthInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        });
        dialog.show();
    }

    /**
     * Turns a row's display text in yyyy年MM月dd日 form back into epoch millis at local midnight,
     * used to seed a date picker. Null or empty input returns null, which is passed to the picker
     * as is.
     */
    private Long getLongBirthday(String birthady) {
        Long birthday_long = null;
        if (birthady != null && !birthady.equals("")) {
            DateFormat df;
            Date date = null;
            df = new SimpleDateFormat("yyyy年MM月dd日");
            try {
                date = df.parse(birthady);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            birthday_long = calendar.getTimeInMillis();
        }

        return birthday_long;
    }

    public long dateToLong(String time) {

        // Defaults to the current time, so a string that does not parse as yyyy-MM-dd HH:mm:ss
        // returns now after the stack trace is printed.
        long timeLong = System.currentTimeMillis();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(time);
            timeLong = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return timeLong;

    }

    @SuppressLint ("SimpleDateFormat")
    private static String getStringDate(Long date) {
        // Lowercase hh is the 12-hour hour field. getDateFormat parses with the same pattern, so
        // dates written here are read back there for display.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    private void selectStatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label itself is passed to Utils.decodeSex, so tapping index 1 passes the
                // second entry of mItems.
                mSex = mItems[which];
                mUserModel.setGender(Utils.decodeSex(mSex));
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        builder.create().show();
    }

    /**
     * MARK: 修改用户信息
     */
    private SCResultInterface modifyUserInfo() {
        // Callback shared by the basic-info pickers. On success code 3000 it refreshes the basic
        // list from the already-updated mUserModel and broadcasts the change with mBundle as
        // extras. A failure only shows a toast, and the local model keeps the new value.
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {

                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
                    mAdapterBase.refreshListView(getBaseData());
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    intent.setPackage(getPackageName());
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * MARK: 修改健康信息
     */
    private SCResultInterface modifyHealthInfo() {
        // Same handling as modifyUserInfo, but on success it refreshes the health list instead of
        // the basic list.
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {

                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
                    mAdapterHealth.refreshListView(getHealthData());
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    intent.setPackage(getPackageName());
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);
                }
            }

        };
    }

    /**
     * MARK: 修改生活方式
     */
    private SCResultInterface modifyLifeInfo() {
        // Same handling as modifyUserInfo, but on success it refreshes the lifestyle list.
        return new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {

                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
                    mAdapterLife.refreshListView(getLifeData());
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    intent.setPackage(getPackageName());
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);
                }
            }
        };
    }

    /**
     * Builds the 27 basic rows, indices 0 to 26, in a fixed order. Each row's line type equals its
     * index, and the click handler and changeMyUserBaseInfo rely on that. Null text fields show as
     * an empty string.
     */
    private List<AddMyUserInformationModel> getBaseData() {

        List<AddMyUserInformationModel> list = new ArrayList<AddMyUserInformationModel>();
        String value = "";
        // Substitutes empty models for null ones and stores them back. After the first rebuild,
        // every reader of mUserModel and mScbmiModel sees a non-null object.
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        mScbmiModel = mScbmiModel == null ? new SCBMIModel() : mScbmiModel;
        new AddMyUserInformationModel();

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.usercenter_name_mandatory));// 姓名
        model.setValue(mUserModel.getName() == null ? value : mUserModel.getName());
        model.setListType(MYUSERINFO.BASEINFO);
        model.setLintType(0);
        list.add(model);

        AddMyUserInformationModel model1 = new AddMyUserInformationModel();
        model1.setTitle(getResources().getString(R.string.usercenter_phonenumber));// 移动电话
        model1.setValue(mUserModel.getPhone() == null ? value : mUserModel.getPhone());
        model1.setListType(MYUSERINFO.BASEINFO);
        model1.setLintType(1);
        list.add(model1);

        AddMyUserInformationModel model2 = new AddMyUserInformationModel();
        model2.setTitle(getResources().getString(R.string.usercenter_telephone));// 家庭电话
        model2.setValue(mUserModel.getTelephone() == null ? value : mUserModel.getTelephone());
        model2.setListType(MYUSERINFO.BASEINFO);
        model2.setLintType(2);
        list.add(model2);

        AddMyUserInformationModel model3 = new AddMyUserInformationModel();
        model3.setTitle(getResources().getString(R.string.usercenter_cardnumber));// 就诊卡号码
        model3.setValue(mUserModel.getCardNumber() == null ? value : mUserModel.getCardNumber());
        model3.setListType(MYUSERINFO.BASEINFO);
        model3.setLintType(3);
        list.add(model3);

        AddMyUserInformationModel model4 = new AddMyUserInformationModel();
        model4.setTitle(getResources().getString(R.string.user_chronic_diseases));// 是否慢性病
        model4.setValue(Utils.praserIsChronic(mUserModel.getIsChronicDisease()));
        model4.setListType(MYUSERINFO.BASEINFO);
        model4.setLintType(4);
        list.add(model4);

        AddMyUserInformationModel model5 = new AddMyUserInformationModel();
        model5.setTitle(getResources().getString(R.string.usercenter_cataloging_date));// 建档日期
        // The cataloging date, stored as yyyy-MM-dd hh:mm:ss, is reformatted to yyyy年MM月dd日 for
        // display. Empty or unparseable values show as an empty row.
        model5.setValue(getDateFormat(mUserModel.getCatalogingDate()));
        model5.setListType(MYUSERINFO.BASEINFO);
        model5.setLintType(5);
        list.add(model5);

        AddMyUserInformationModel model6 = new AddMyUserInformationModel();
        model6.setTitle(getResources().getString(R.string.usercenter_sex));// 性别
        model6.setValue(Utils.praserSex(mUserModel.getGender()));
        model6.setListType(MYUSERINFO.BASEINFO);
        model6.setLintType(6);
        list.add(model6);

        AddMyUserInformationModel model7 = new AddMyUserInformationModel();
        model7.setTitle(getResources().getString(R.string.usercenter_nationality));// 国籍
        model7.setValue(Utils.praserCountryCode(mUserModel.getCountryCode()));
        model7.setListType(MYUSERINFO.BASEINFO);
        model7.setLintType(7);
        list.add(model7);

        AddMyUserInformationModel model8 = new AddMyUserInformationModel();
        model8.setTitle(getResources().getString(R.string.usercenter_native));// 民族
        model8.setValue(mUserModel.getNation() == null ? value : mUserModel.getNation());
        model8.setListType(MYUSERINFO.BASEINFO);
        model8.setLintType(8);
        list.add(model8);

        AddMyUserInformationModel model9 = new AddMyUserInformationModel();
        model9.setTitle(getResources().getString(R.string.usercenter_address));// 地址
        model9.setValue(mUserModel.getAddress() == null ? value : mUserModel.getAddress());
        model9.setListType(MYUSERINFO.BASEINFO);
        model9.setLintType(9);
        list.add(model9);

        AddMyUserInformationModel model10 = new AddMyUserInformationModel();
        model10.setTitle(getResources().getString(R.string.usercenter_age)); // 年龄
        // A missing age or "0" shows as empty. Otherwise the age is followed by the R.string.sui
        // suffix.
        model10.setValue((Utils.isEmpty(mUserModel.getAge()) || mUserModel.getAge().equals("0")) ? value : mUserModel.getAge()
                + getResources().getString(R.string.sui));
        model10.setListType(MYUSERINFO.BASEINFO);
        model10.setLintType(10);
        list.add(model10);

        AddMyUserInformationModel model11 = new AddMyUserInformationModel();
        model11.setTitle(getResources().getString(R.string.usercenter_birthday));// 出生日期
        model11.setValue(mUserModel.getBirth() == null ? value : getDateFormat(mUserModel.getBirth()));
        model11.setListType(MYUSERINFO.BASEINFO);
        model11.setLintType(11);
        list.add(model11);

        AddMyUserInformationModel model12 = new AddMyUserInformationModel();
        model12.setTitle(getResources().getString(R.string.usercenter_contact_person));// 联系人
        model12.setValue(mUserModel.getContactPerson() == null ? value : mUserModel.getContactPerson());
        model12.setListType(MYUSERINFO.BASEINFO);
        model12.setLintType(12);
        list.add(model12);

        AddMyUserInformationModel model13 = new AddMyUserInformationModel();
        model13.setTitle(getResources().getString(R.string.usercenter_contact_person_phone));// 联系人电话
        model13.setValue(mUserModel.getContactPersonPhone() == null ? value : mUserModel.getContactPersonPhone());
        model13.setListType(MYUSERINFO.BASEINFO);
        model13.setLintType(13);
        list.add(model13);

        AddMyUserInformationModel model14 = new AddMyUserInformationModel();
        model14.setTitle(getResources().getString(R.string.usercenter_blood_type));// 血型
        model14.setValue(mUserModel.getBloodType() == null ? value : Utils.praserBooldType(mUserModel.getBloodType()));
        model14.setListType(MYUSERINFO.BASEINFO);
        model14.setLintType(14);
        list.add(model14);

        AddMyUserInformationModel model15 = new AddMyUserInformationModel();
        model15.setTitle(getResources().getString(R.string.user_height));// 身高
        // Height, weight and BMI come from the BMI record, not the user model. A value of "0",
        // which configBMI writes for missing data, shows as empty.
        model15.setValue(
                (Utils.isEmpty(mScbmiModel.getHeight()) || mScbmiModel.getHeight().equals("0")) ? value : mScbmiModel.getHeight() + getResources().getString(R.string.cm));
        model15.setListType(MYUSERINFO.BASEINFO);
        model15.setLintType(15);
        list.add(model15);

        AddMyUserInformationModel model16 = new AddMyUserInformationModel();
        model16.setTitle(getResources().getString(R.string.user_weight));// 体重
        model16.setValue(
                (Utils.isEmpty(mScbmiModel.getWeight()) || mScbmiModel.getWeight().equals("0")) ? value : mScbmiModel.getWeight() + getResources().getString(R.string.kg));
        model16.setListType(MYUSERINFO.BASEINFO);
        model16.setLintType(16);
        list.add(model16);

        AddMyUserInformationModel model17 = new AddMyUserInformationModel();
        model17.setTitle(getResources().getString(R.string.user_waist));// 腰围
        model17.setValue((Utils.isEmpty(mUserModel.getWaist()) || mUserModel.getWaist().equals("0")) ? value : mUserModel.getWaist()
                + getResources().getString(R.string.cm));
        model17.setListType(MYUSERINFO.BASEINFO);
        model17.setLintType(17);
        list.add(model17);

        AddMyUserInformationModel model18 = new AddMyUserInformationModel();
        model18.setTitle(getResources().getString(R.string.user_bmi));// BMI
        model18.setValue((Utils.isEmpty(mScbmiModel.getBmi()) || mScbmiModel.getBmi().equals("0")) ? value : mScbmiModel.getBmi());
        model18.setListType(MYUSERINFO.BASEINFO);
        model18.setLintType(18);
        list.add(model18);

        AddMyUserInformationModel model19 = new AddMyUserInformationModel();
        model19.setTitle(getResources().getString(R.string.user_bmr));// BMR
        model19.setValue((Utils.isEmpty(mUserModel.getBmr()) || mUserModel.getBmr().equals("0")) ? value : mUserModel.getBmr());
        model19.setListType(MYUSERINFO.BASEINFO);
        model19.setLintType(19);
        list.add(model19);

        AddMyUserInformationModel model20 = new AddMyUserInformationModel();
        model20.setTitle(getResources().getString(R.string.user_id_number));// 身份证号码
        model20.setValue(mUserModel.getIdentifyCard() == null ? value : mUserModel.getIdentifyCard());
        model20.setListType(MYUSERINFO.BASEINFO);
        model20.setLintType(20);
        list.add(model20);

        AddMyUserInformationModel model21 = new AddMyUserInformationModel();
        model21.setTitle(getResources().getString(R.string.user_occupation));// 职业
        model21.setValue(mUserModel.getProfession() == null ? value : mUserModel.getProfession());
        model21.setListType(MYUSERINFO.BASEINFO);
        model21.setLintType(21);
        list.add(model21);

        AddMyUserInformationModel model22 = new AddMyUserInformationModel();
        model22.setTitle(getResources().getString(R.string.user_degree));// 文化程度
        model22.setValue(mUserModel.getDegree() == null ? value : Utils.praserDegree(mUserModel.getDegree()));
        model22.setListType(MYUSERINFO.BASEINFO);
        model22.setLintType(22);
        list.add(model22);

        AddMyUserInformationModel model23 = new AddMyUserInformationModel();
        model23.setTitle(getResources().getString(R.string.user_is_medical_insurance));// 是否医保
        model23.setValue(mUserModel.getIsMedicalInsurance() == null ? value : Utils.praserIsMedicalInsurance(mUserModel.getIsMedicalInsurance()));
        model23.setListType(MYUSERINFO.BASEINFO);
        model23.setLintType(23);
        list.add(model23);

        AddMyUserInformationModel model24 = new AddMyUserInformationModel();
        model24.setTitle(getResources().getString(R.string.usercenter_service_store));// 服务商
        model24.setValue(mUserModel.getServiceComName() == null ? "" : mUserModel.getServiceComName());
        model24.setListType(MYUSERINFO.BASEINFO);
        model24.setLintType(24);
        list.add(model24);

        AddMyUserInformationModel model25 = new AddMyUserInformationModel();
        model25.setTitle(getResources().getString(R.string.usercenter_service_people));// 服务人员
        model25.setValue(mUserModel.getServicePersonName() == null ? "" : mUserModel.getServicePersonName());
        model25.setListType(MYUSERINFO.BASEINFO);
        model25.setLintType(25);
        list.add(model25);

        AddMyUserInformationModel model26 = new AddMyUserInformationModel();
        model26.setTitle(getResources().getString(R.string.usercenter_remark));// 备注
        model26.setValue(mUserModel.getRemark() == null ? "" : mUserModel.getRemark());
        model26.setListType(MYUSERINFO.BASEINFO);
        model26.setLintType(26);
        list.add(model26);

        return list;
    }

    /**
     * Converts a stored yyyy-MM-dd hh:mm:ss string to yyyy年MM月dd日. Null or empty input, or any
     * exception during parsing, yields the empty string; exceptions are printed first.
     */
    private String getDateFormat(String birth) {
        String birthday = "";
        if (!Utils.isEmpty(birth)) {
            SimpleDateFormat sdf;
            try {
                sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                Date dDate = sdf.parse(birth);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                birthday = sdf2.format(dDate);
            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return birthday;
    }

    /**
     * Builds the 11 health rows, indices 0 to 10. Their list types differ: rows 2 and 3 are
     * SPECIALINFO, row 5 TABOOINFO, row 6 FAMILYINFO, rows 7 and 8 MEDICALINFO, and the rest
     * HEALTHINFO. onActivityResult routes a returned row by that type.
     */
    private List<AddMyUserInformationModel> getHealthData() {

        List<AddMyUserInformationModel> list = new ArrayList<AddMyUserInformationModel>();
        String value = "";
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.diabetes_mellitus_type));// 糖尿病类型
        model.setValue(mUserModel.getGlucoseDiseaseType() == null ? value : Utils.praserDiabetes(mUserModel.getGlucoseDiseaseType()));
        model.setListType(MYUSERINFO.HEALTHINFO);
        model.setLintType(0);
        list.add(model);

        AddMyUserInformationModel model1 = new AddMyUserInformationModel();
        model1.setTitle(getResources().getString(R.string.first_diagnose_time));// 首次就诊时间
        model1.setValue(mUserModel.getFirstVisitDate() == null ? value : getDateFormat(mUserModel.getFirstVisitDate()));
        model1.setListType(MYUSERINFO.HEALTHINFO);
        model1.setLintType(1);
        list.add(model1);

        AddMyUserInformationModel model2 = new AddMyUserInformationModel();
        model2.setTitle(getResources().getString(R.string.courseo_fdisease));// 患病病程
        model2.setValue((Utils.isEmpty(mUserModel.getCourseofdisease()) || mUserModel.getCourseofdisease().equals("0")) ? value : mUserModel.getCourseofdisease()
                + getResources().getString(R.string.year));
        model2.setListType(MYUSERINFO.SPECIALINFO);
        model2.setLintType(2);
        list.add(model2);

        AddMyUserInformationModel model3 = new AddMyUserInformationModel();
        model3.setTitle(getResources().getString(R.string.personal_illness));// 特殊病史
        // Each half is null-checked separately, so either part can be missing and the other still
        // shows.
        model3.setValue((mUserModel.getChronicDisease() == null ? value : mUserModel.getChronicDisease()) + (mUserModel.getChronicDiseaseOther() == null ? value : mUserModel.getChronicDiseaseOther()));
        model3.setListType(MYUSERINFO.SPECIALINFO);
        model3.setLintType(3);
        list.add(model3);

        AddMyUserInformationModel model4 = new AddMyUserInformationModel();
        model4.setTitle(getResources().getString(R.string.pressure_disease_type));// 高血压类型
        model4.setValue(mUserModel.getDiagnose() == null ? value : mUserModel.getDiagnose());
        model4.setListType(MYUSERINFO.HEALTHINFO);
        model4.setLintType(4);
        list.add(model4);

        AddMyUserInformationModel model5 = new AddMyUserInformationModel();
        model5.setTitle(getResources().getString(R.string.myuser_allergic_text));// 过敏史
        // Here the ternary covers the whole concatenation. When the rule part is null, the row is
        // empty even if the other part is set; otherwise the two parts are joined. The
        // family-history row below follows the same pattern.
        model5.setValue(mUserModel.getRuleDrugContraindication() == null ? value : mUserModel.getRuleDrugContraindication()
                + (mUserModel.getOtherDrugContraindication() == null ? value : mUserModel.getOtherDrugContraindication()));
        model5.setListType(MYUSERINFO.TABOOINFO);
        model5.setLintType(5);
        list.add(model5);

        AddMyUserInformationModel model6 = new AddMyUserInformationModel();
        model6.setTitle(getResources().getString(R.string.genetic_history));// 家族史
        model6.setValue(mUserModel.getRuleFamilyHistory() == null ? value : mUserModel.getRuleFamilyHistory()
                + (mUserModel.getFamilyhistory() == null ? value : mUserModel.getFamilyhistory()));
        model6.setListType(MYUSERINFO.FAMILYINFO);
        model6.setLintType(6);
        list.add(model6);

        AddMyUserInformationModel model7 = new AddMyUserInformationModel();
        model7.setTitle(getResources().getString(R.string.pregnancy_status));// 妊娠状态
        model7.setValue(Utils.praserPregnancyStatus(mUserModel.getPregnancyStatus()));
        model7.setListType(MYUSERINFO.MEDICALINFO);
        model7.setLintType(7);
        list.add(model7);

        AddMyUserInformationModel model8 = new AddMyUserInformationModel();
        model8.setTitle(getResources().getString(R.string.delivery_time));// 分娩时间
        model8.setValue(mUserModel.getDeliveryTime() == null ? value : getDateFormat(mUserModel.getDeliveryTime()));
        model8.setListType(MYUSERINFO.MEDICALINFO);
        model8.setLintType(8);
        list.add(model8);

        AddMyUserInformationModel model9 = new AddMyUserInformationModel();
        model9.setTitle(getResources().getString(R.string.glycosylated_hemoglobin));// 糖化血红蛋白
        // The getHbAlc value shows with a percent sign, and the hypoglycemia count shows with the
        // 次 suffix. Empty or "0" shows nothing.
        model9.setValue((Utils.isEmpty(mUserModel.getHbAlc()) || mUserModel.getHbAlc().equals("0")) ? value : mUserModel.getHbAlc() + "%");
        model9.setListType(MYUSERINFO.HEALTHINFO);
        model9.setLintType(9);
        list.add(model9);

        AddMyUserInformationModel model10 = new AddMyUserInformationModel();
        model10.setTitle(getResources().getString(R.string.hypoglycemia_times));// 低血糖次数
        model10.setValue((Utils.isEmpty(mUserModel.getHypoglycemiaTimes()) || mUserModel.getHypoglycemiaTimes().equals("0")) ? value : mUserModel
                .getHypoglycemiaTimes() + "次");
        model10.setListType(MYUSERINFO.HEALTHINFO);
        model10.setLintType(10);
        list.add(model10);

        return list;
    }

    /**
     * Builds the 10 lifestyle rows, indices 0 to 9. Rows 0 to 4 pass their stored values through
     * Utils parsers. Rows 5 to 9 show the HH:mm strings written by showLifeTimeDialog as they are.
     */
    private List<AddMyUserInformationModel> getLifeData() {

        List<AddMyUserInformationModel> list = new ArrayList<AddMyUserInformationModel>();
        String value = "";
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle(getResources().getString(R.string.myuser_life_style_drink));// 饮酒
        model.setValue(Utils.praserDrink(mUserModel.getDrink()));
        model.setListType(MYUSERINFO.LIFEINFO);
        model.setLintType(0);
        list.add(model);

        AddMyUserInformationModel model1 = new AddMyUserInformationModel();
        model1.setTitle(getResources().getString(R.string.myuser_life_style_drink_time));// 饮酒时间
        model1.setValue(Utils.praserTime(mUserModel.getDrinkTime()));
        model1.setListType(MYUSERINFO.LIFEINFO);
        model1.setLintType(1);
        list.add(model1);

        AddMyUserInformationModel model2 = new AddMyUserInformationModel();
        model2.setTitle(getResources().getString(R.string.myuser_life_style_smoke));// 吸烟
        model2.setValue(Utils.praserSomke(mUserModel.getSmoke()));
        model2.setListType(MYUSERINFO.LIFEINFO);
        model2.setLintType(2);
        list.add(model2);

        AddMyUserInformationModel model3 = new AddMyUserInformationModel();
        model3.setTitle(getResources().getString(R.string.myuser_life_style_smoke_time));// 吸烟时间
        model3.setValue(Utils.praserTime(mUserModel.getSmokeTime()));
        model3.setListType(MYUSERINFO.LIFEINFO);
        model3.setLintType(3);
        list.add(model3);

        AddMyUserInformationModel model4 = new AddMyUserInformationModel();
        model4.setTitle(getResources().getString(R.string.myuser_life_style_sleep));// 睡眠
        model4.setValue(Utils.praserSleep(mUserModel.getSleep()));
        model4.setListType(MYUSERINFO.LIFEINFO);
        model4.setLintType(4);
        list.add(model4);

        AddMyUserInformationModel model5 = new AddMyUserInformationModel();
        model5.setTitle(getResources().getString(R.string.life_breakfast_time));// 早餐时间
        model5.setValue(mUserModel.getBreakfastTime() == null ? value : mUserModel.getBreakfastTime());
        model5.setListType(MYUSERINFO.LIFEINFO);
        model5.setLintType(5);
        list.add(model5);

        AddMyUserInformationModel model6 = new AddMyUserInformationModel();
        model6.setTitle(getResources().getString(R.string.life_lunch_time));// 午餐时间
        model6.setValue(mUserModel.getLunchTime() == null ? value : mUserModel.getLunchTime());
        model6.setListType(MYUSERINFO.LIFEINFO);
        model6.setLintType(6);
        list.add(model6);

        AddMyUserInformationModel model7 = new AddMyUserInformationModel();
        model7.setTitle(getResources().getString(R.string.life_supper_time));// 晚餐时间
        model7.setValue(mUserModel.getSupperTime() == null ? value : mUserModel.getSupperTime());
        model7.setListType(MYUSERINFO.LIFEINFO);
        model7.setLintType(7);
        list.add(model7);

        AddMyUserInformationModel model8 = new AddMyUserInformationModel();
        model8.setTitle(getResources().getString(R.string.life_wakeup_time));// 起床时间
        model8.setValue(mUserModel.getWakeupTime() == null ? value : mUserModel.getWakeupTime());
        model8.setListType(MYUSERINFO.LIFEINFO);
        model8.setLintType(8);
        list.add(model8);

        AddMyUserInformationModel model9 = new AddMyUserInformationModel();
        model9.setTitle(getResources().getString(R.string.life_bed_time));// 睡觉时间
        model9.setValue(mUserModel.getBedTime() == null ? value : mUserModel.getBedTime());
        model9.setListType(MYUSERINFO.LIFEINFO);
        model9.setLintType(9);
        list.add(model9);

        return list;
    }

    // 这里处理返回的值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Child editors report back with result code CODE_MODIFY and the edited row under
        // userinfomodify. The row's list type picks which model fields to copy. A MEDICALINFO row
        // has no case and is ignored.
        if (CODE_MODIFY == resultCode) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                AddMyUserInformationModel model = (AddMyUserInformationModel) bundle.getSerializable("userinfomodify");
                if (model != null) {
                    switch (model.getListType()) {
                        case BASEINFO:
                            changeMyUserBaseInfo(model);
                            break;

                        case HEALTHINFO:
                            changeMyUserHealthInfo(model);
                            break;
                        case FAMILYINFO:
                            changeMyUserFamilyHistoryInfo(model);
                            break;
                        case TABOOINFO:
                            changeMyUserDrugTabooInfo(model);
                            break;
                        case SPECIALINFO:
                            changeMyUserSpecialInfo(model);
                            break;
                        case LIFEINFO:
                            changeMyUserLifeInfo(model);
                            break;
                    }
                }
            }

        }

        // Avatar chain: a gallery or camera result leads to the crop screen, and the crop result
        // is saved, shown and uploaded. Each step continues only when the step before it returned
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            /**
             * 处理返回值
             */
            switch (requestCode) {
                // The gallery returns the picked image's Uri in data, which goes straight to
                // cropping.
                case IMAGE_REQUEST_CODE:
                    startPhotoZoom(data.getData());
                    break;
                case CAMERA_REQUEST_CODE:
                    // The camera wrote its image to mHeadFile through EXTRA_OUTPUT, so cropping
                    // reads that file. Without external storage, only a toast is shown.
                    if (Utils.hasSdcard()) {
                        startPhotoZoom(Uri.fromFile(mHeadFile));
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.no_SD_card, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RESULT_REQUEST_CODE:
                    if (data != null) {
                        // Because startPhotoZoom sets return-data, the cropped bitmap arrives in
                        // the data extra. A null bitmap returns early, which leaves the selection
                        // sheet open.
                        Bitmap photo = data.getExtras().getParcelable("data");
                        if (photo != null) {
                            // The bitmap is written to mHeadFile first, and that is the file
                            // uploadHeadImage sends, so this step must come before the upload.
                            photo = zoomOutImage(photo);
                            mImageView.setImageBitmap(photo);
                            // 这里就是将图片传送到服务端
                            uploadHeadImage();
                        } else {
                            return;
                        }
                    }
                    break;
            }

            /**
             * 操作完成后隐藏头像选择对话框
             */
            if (mSelectHeadDialog != null && mSelectHeadDialog.isShowing()) {
                // Reached after any RESULT_OK result that did not return early, so the sheet
                // closes once a camera, gallery or crop result arrives.
                mSelectHeadDialog.dismiss();
            }
        }
    }

    private void uploadHeadImage() {
        // Upload requires a non-empty user id. Otherwise only a login toast is shown, and the
        // cropped image stays visible without being sent.
        if (mUserModel == null || mUserModel.getUserId() == null || TextUtils.isEmpty(mUserModel.getUserId())) {
            Toast.makeText(getApplicationContext(), R.string.please_login_in, Toast.LENGTH_SHORT).show();
        } else {
            SCSDKOpenAPI.getInstance(this).userUploadAvater(mHeadFile.getPath(), mUserModel.getUserId(), uploadHeadImageListener());
        }
    }

    private SCResultInterface uploadHeadImageListener() {
        return new SCResultInterface() {

            @Override
            @SuppressWarnings ("unchecked")
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {

                if (object != null) {
                    // Only a returned SCUserModel with a non-empty avatar URL updates the view.
                    // Any cached image for that URL is cleared before it is loaded again into the
                    // round image view.
                    if (object.getClass().equals(SCUserModel.class)) {
                        SCUserModel user = (SCUserModel) object;
                        String url = user.getAvatar();
                        if (url != null && !(TextUtils.isEmpty(url))) {
                            SCSDKOpenAPI.getInstance(QueryMyUserInfomationActivity.this).imageLoaderClearCache(url);
                            SCSDKOpenAPI.getInstance(QueryMyUserInfomationActivity.this).imageLoader(url, mImageView, null);
                        }
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess arg0, SCError error, Throwable arg2) {
                // Failure is only logged, and the view keeps the locally cropped bitmap.
                SCLog.sysout(error);
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {

            }

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {

            }
        };
    }

    /**
     * MARK: 更新用户基本信息
     *
     * @param myUserInfoModel
     */
    private void changeMyUserBaseInfo(final AddMyUserInformationModel myUserInfoModel) {

        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Copies edited text back by line type for the rows the click handler sends to child
        // editors (0 to 4, 8, 9, 12, 13, 20, 21 and 26). Other types change nothing but still
        // trigger a rebuild. No server call is made here.
        switch (myUserInfoModel.getLintType()) {
            case 0:
                mUserModel.setName(myUserInfoModel.getValue());
                break;
            case 1:
                mUserModel.setPhone(myUserInfoModel.getValue());
                break;
            case 2:
                mUserModel.setTelephone(myUserInfoModel.getValue());
                break;
            case 3:
                mUserModel.setCardNumber(myUserInfoModel.getValue());
                break;
            case 4:
                mUserModel.setIsChronicDisease(myUserInfoModel.getValue());
                break;
            case 8:
                mUserModel.setNation(myUserInfoModel.getValue());
                break;

            case 9:
                mUserModel.setAddress(myUserInfoModel.getValue());
                break;
            case 12:
                mUserModel.setContactPerson(myUserInfoModel.getValue());
                break;

            case 13:
                mUserModel.setContactPersonPhone(myUserInfoModel.getValue());
                break;
            case 20:
                mUserModel.setIdentifyCard(myUserInfoModel.getValue());
                break;
            case 21:
                mUserModel.setProfession(myUserInfoModel.getValue());
                break;
            case 26:
                mUserModel.setRemark(myUserInfoModel.getValue());
                break;
        }

        mAdapterBase.refreshListView(getBaseData());

    }

    /**
     * MARK: 家族史
     *
     * @param myUserInfoModel
     */
    private void changeMyUserFamilyHistoryInfo(AddMyUserInformationModel myUserInfoModel) {

        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Family history arrives as a structured customValue. A null customValue leaves both
        // fields unchanged, and the health list is rebuilt either way.
        if (myUserInfoModel.getCustomValue() != null) {
            mUserModel.setRuleFamilyHistory(myUserInfoModel.getCustomValue().ruleFamilyHistory);
            mUserModel.setFamilyhistory(myUserInfoModel.getCustomValue().familyHistory);
        }
        mAdapterHealth.refreshListView(getHealthData());
    }

    /**
     * MARK: 药物禁忌
     *
     * @param myUserInfoModel
     */
    private void changeMyUserDrugTabooInfo(AddMyUserInformationModel myUserInfoModel) {
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Drug contraindications are copied from customValue the same way, and health row 5 shows
        // the two parts joined.
        if (myUserInfoModel.getCustomValue() != null) {
            mUserModel.setRuleDrugContraindication(myUserInfoModel.getCustomValue().ruleDrugContraindication);
            mUserModel.setOtherDrugContraindication(myUserInfoModel.getCustomValue().otherDrugContraindication);
        }
        mAdapterHealth.refreshListView(getHealthData());
    }

    /**
     * MARK: 特殊病史
     */
    private void changeMyUserSpecialInfo(AddMyUserInformationModel myUserInfoModel) {
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Special illness history, returned as a SPECIALINFO row, fills chronicDisease and
        // chronicDiseaseOther, which health row 3 joins for display.
        if (myUserInfoModel.getCustomValue() != null) {
            mUserModel.setChronicDisease(myUserInfoModel.getCustomValue().chronicDisease);
            mUserModel.setChronicDiseaseOther(myUserInfoModel.getCustomValue().chronicDiseaseOther);
        }
        mAdapterHealth.refreshListView(getHealthData());
    }

    /**
     * MARK: 更新用户健康信息
     *
     * @param myUserInfoModel
     */
    private void changeMyUserHealthInfo(AddMyUserInformationModel myUserInfoModel) {
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Only line types 4, 9 and 10 are copied as text values; they match the health rows whose
        // child editors return a HEALTHINFO row.
        switch (myUserInfoModel.getLintType()) {
            case 4:
                mUserModel.setDiagnose(myUserInfoModel.getValue());
                break;
            case 9:
                mUserModel.setHbAlc(myUserInfoModel.getValue());
                break;
            case 10:
                mUserModel.setHypoglycemiaTimes(myUserInfoModel.getValue());
                break;
        }

        mAdapterHealth.refreshListView(getHealthData());
    }

    /**
     * MARK: 更新用户生活习惯信息
     *
     * @param myUserInfoModel
     */
    private void changeMyUserLifeInfo(AddMyUserInformationModel myUserInfoModel) {
        mUserModel = mUserModel == null ? new SCUserModel() : mUserModel;
        // Line types 0 to 4 match the rows whose child editors userLifeStyleOnClick opens. The
        // time rows 5 to 9 are set by showLifeTimeDialog instead.
        switch (myUserInfoModel.getLintType()) {
            case 0:
                mUserModel.setDrink(myUserInfoModel.getValue());
                break;
            case 1:
                mUserModel.setDrinkTime(myUserInfoModel.getValue());
                break;
            case 2:
                mUserModel.setSmoke(myUserInfoModel.getValue());
                break;
            case 3:
                mUserModel.setSmokeTime(myUserInfoModel.getValue());
                break;
            case 4:
                mUserModel.setSleep(myUserInfoModel.getValue());
                break;
        }

        mAdapterLife.refreshListView(getLifeData());
    }

    /**
     * The head file is recreated on every button click, including cancel, from the external
     * storage root and IMAGE_FILE_NAME. Camera output and saved crops from this screen therefore
     * share one path.
     */
    private View.OnClickListener mDialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /**
             * 每次点击都重新生成头像文件
             */
            mHeadFile = new File(Environment.getExternalStorageDirectory(), IMAGE_FILE_NAME);
            switch (v.getId()) {
                case R.id.change_cancel:
                    /**
                     * 点击取消按钮
                     */
                    mSelectHeadDialog.dismiss();
                    break;
                case R.id.change_by_take_photo:
                    /**
                     * 点击拍照按钮
                     */
                    Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 判断存储卡是否可以用，可用进行存储
                    if (Utils.hasSdcard()) {
                        // EXTRA_OUTPUT is set only when storage is available. The
                        // CAMERA_REQUEST_CODE handler checks storage again before reading
                        // mHeadFile.
                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mHeadFile));
                    }

                    startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
                    break;
                case R.id.change_by_select_image:
                    /**
                     * 点击相册按钮
                     */
                    Intent intentFromGallery = new Intent(Intent.ACTION_PICK);
                    // Picks from the shared external image collection. The result Uri is handled
                    // under IMAGE_REQUEST_CODE.
                    intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);
                    break;
                default:
                    break;
            }

        }
    };

    private String getCurrentTime() {

        /**
         * 得到当前的时间
         */
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");// 设置时间格式

        // Produces a fourteen-digit local timestamp with a 24-hour hour field. In the shown code
        // it is used only to build the avatar file name.
        return dateFormat.format(new Date());
    }

    /**
     * Request codes for the three avatar steps. They are matched against the request code in the
     * RESULT_OK branch of onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 111;
    private static final int IMAGE_REQUEST_CODE = 110;
    private static final int RESULT_REQUEST_CODE = 112;
    private Button mChangeCancel;
    private Button mChangeByTakePhoto;
    private Button mChangeBySelectImage;
    /**
     * Set once in startInvoke. mHeadFile is rebuilt from it on each sheet button click and
     * restored after recreation by onRestoreInstanceState.
     */
    private String IMAGE_FILE_NAME;
    private File mHeadFile;
    private Dialog mSelectHeadDialog;

    /**
     * 裁剪图片
     *
     * @param uri
     */
    private void startPhotoZoom(Uri uri) {

        // Opens the crop action on the given image with a 1:1 frame and a 320 by 320 output.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1); // 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 320); // 输出图片大小
        intent.putExtra("outputY", 320);
        // return-data makes the crop screen put the bitmap itself into the result extras, which
        // the RESULT_REQUEST_CODE branch reads as data.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, RESULT_REQUEST_CODE);
    }

    /**
     * 保存图片到头像文件，文件超过1MB时重新保存
     */
    public Bitmap zoomOutImage(Bitmap bitmap) {

        // Writes the bitmap to mHeadFile, then rewrites it again while the file is larger than 1 *
        // 1024 * 1024 = 1,048,576 bytes, logging the size on each pass. The same bitmap object is
        // returned, and nothing happens when the bitmap or the file is null.
        if (bitmap != null && mHeadFile != null) {

            bitmap = saveBitmap(bitmap);
            while (mHeadFile.length() > 1 * 1024 * 1024) {
                SCLog.sysout(mHeadFile.length());
                bitmap = saveBitmap(bitmap);
            }
        }
        return bitmap;
    }

    /**
     * 保存图片
     *
     * @param bitmap 位图
     * @return
     */
    public Bitmap saveBitmap(Bitmap bitmap) {

        try {
            // An existing file is deleted first. The bitmap is then written as PNG with quality 90
            // and the stream is closed. I/O errors are printed, and the bitmap is returned
            // unchanged either way.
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
     * 这里主要对正在操作的路径存储起来
     *
     * @param outState
     */
     @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving mHeadFile lets the camera and crop handlers find the same file after the activity
        // is recreated; File is Serializable, so it fits in the bundle.
        outState.putSerializable("filepath", mHeadFile);
    }

    // 恢复头像文件路径
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only a non-null saved file replaces the current mHeadFile.
        if (savedInstanceState != null) {
            File savedPathFile = (File) savedInstanceState.getSerializable("filepath");
            if (savedPathFile != null) {
                mHeadFile = savedPathFile;
            }
        }
    }
   

}
