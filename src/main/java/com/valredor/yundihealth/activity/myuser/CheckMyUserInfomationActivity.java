/*
 * Shows a read-only profile of one user passed in through the launching Intent: a circular avatar,
 * a basic-information list, a health list and, when its view exists, a service list.
 * setContentView loads the SCUserModel from the extras. startInvoke turns that model into lists of
 * AddMyUserInformationModel rows for three MyUserInformationAdapter instances, starts the avatar
 * load, then calls getBMI to ask the SDK server for the latest height and weight. When that
 * request succeeds, the whole health list is rebuilt with those two values filled in. Missing
 * fields show as empty strings rather than null.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCStaffModel;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckMyUserInfomationActivity extends TitleActivity {
    /**
     * Extra key under which the launching screen must put the serialized SCUserModel;
     * setContentView reads it back with this key.
     */
    private final String BUNDLE_NAME = "userinfo";
    // 基本信息
    private ListViewForScrollView mMyUserBasicInfoListView;
    // 服务信息
    private ListViewForScrollView mMyUserServerInfoListView;
    // 健康信息
    private ListViewForScrollView mMyUserHealthInfoListView;
    // 头像
    private ImageView mImageView;
    /**
     * User being shown. It is replaced by an empty SCUserModel whenever it is found null, so the
     * row builders can call its getters without checking. getServiceData also writes the staff
     * company code and person id into it.
     */
    private SCUserModel mUserModel;
    // 基本信息的Adapter
    private MyUserInformationAdapter mAdapterBase;
    // 服务信息的Adapter
    private MyUserInformationAdapter mAdapterService;
    // 健康信息的Adapter
    private MyUserInformationAdapter mAdapterHealth;
    private Context mContext;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.myuser_info);
    }

    @Override
    protected void initWidget() {
        // 初始化显示我的用户信息的数据
        mMyUserBasicInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_basic_info_listview);
        mMyUserHealthInfoListView = (ListViewForScrollView) findViewById(R.id.activity_myuser_check_myuser_info_health_info_listview);
        mImageView = (CircleImageView) findViewById(R.id.activity_myuser_check_myuser_info_user_avatar_imageview);

    }

    @Override
    protected void setContentView() {
        // Registers this activity with the application object before the layout is set.
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_myuser_check_myuser);
        Intent intent = getIntent();
        if (intent != null) {
            // If nothing is stored under the key, getSerializable returns null and the check below
            // swaps in an empty model, so the screen shows blank rows.
            mUserModel = (SCUserModel) intent.getExtras().getSerializable(BUNDLE_NAME);
            if (mUserModel == null) {
                mUserModel = new SCUserModel();
            }
        }
    }

    /**
     * Builds all three row lists, binds them to their list views, starts the avatar load, then
     * requests BMI data. getBaseData runs first and replaces a null mUserModel with an empty one,
     * so the avatar check below never sees a null model.
     */
    @Override
    protected void startInvoke() {
        // 初始化Adapter
        mAdapterBase = new MyUserInformationAdapter(
                getBaseData(), getApplicationContext());
        mAdapterService = new MyUserInformationAdapter(
                getServiceData(), getApplicationContext());
        mAdapterHealth = new MyUserInformationAdapter(
                getHealthData(), getApplicationContext());

        // 设置Adapter
        mMyUserBasicInfoListView.setAdapter(mAdapterBase);
        // The service list view is not looked up in initWidget; while this field is null the
        // service rows are built but never shown.
        if (mMyUserServerInfoListView != null) {
            mMyUserServerInfoListView.setAdapter(mAdapterService);
        }
        mMyUserHealthInfoListView.setAdapter(mAdapterHealth);

        if (mUserModel.getAvatar() != null) {
            // The avatar value is trimmed so surrounding whitespace is not handed to the SDK image
            // loader.
            String avatar = mUserModel.getAvatar().toString().trim();

            SCSDKOpenAPI.getInstance(mContext).imageLoader(avatar, mImageView, null);
        }

        //获取BMI值
        getBMI();

    }

    /**
     * 获取最新的bmi值，体重身高值
     */
    private void getBMI() {
        if (mUserModel != null) {
            // Without a user id no request is made and height and weight stay empty.
            if (mUserModel.getUserId() != null) {
                // Requests this user's BMI records from the server only, never from a local copy.
                SCSDKOpenAPI.getInstance(this).getBMIData(mUserModel,
                        new SCResultInterface() {
                            @Override
                            public <T> void onSuccess(T bmiData, SCSuccess success,
                                                      SCError error) {
                                // The result arrives as a generic T and is cast to a list of
                                // SCBMIModel. Only the first entry is used; a null or empty list
                                // leaves the rows as they are.
                                List<SCBMIModel> BMIModels = (List<SCBMIModel>) bmiData;
                                if (BMIModels != null && BMIModels.size() != 0) {
                                    SCBMIModel BMIModel = BMIModels.get(0);
                                    if (BMIModel != null) {
                                        // Rebuilds all eight health rows with the record's height
                                        // and weight and passes them to refreshListView, so the
                                        // other six rows are also recomputed from mUserModel at
                                        // this moment.
                                        MyUserInformationAdapter adapter = (MyUserInformationAdapter) mMyUserHealthInfoListView
                                                .getAdapter();
                                        adapter.refreshListView(getHealthData(
                                                BMIModel.getHeight(),
                                                BMIModel.getWeight()));
                                    }
                                }
                            }

                            // Finish, failure and cancel are ignored; after any of them the health
                            // list keeps the empty height and weight rows built in startInvoke.
                            @Override
                            public void onFinish(SCSuccess success, SCError error) {

                            }

                            @Override
                            public void onFailure(SCSuccess success, SCError error,
                                                  Throwable throwable) {

                            }

                            @Override
                            public void onCancle(SCSuccess success, SCError error) {

                            }
                        }, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
            }
        }
    }

    /**
     * 初始化Model数据 基本信息
     */
    private List<AddMyUserInformationModel> getBaseData() {
        // Builds five rows in display order (name, gender, birth date, phone, address), each
        // tagged BASEINFO and given setLintType 0 to 4, equal to its position in the list.
        List<AddMyUserInformationModel> datas = new ArrayList<AddMyUserInformationModel>();

        // Besides keeping the getters below safe, this guard fixes mUserModel for the rest of
        // startInvoke, since startInvoke calls this builder first.
        if (mUserModel == null) {
            mUserModel = new SCUserModel();
        }

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle("姓名");
        model.setValue(mUserModel.getName() == null ? ""
                : mUserModel.getName());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(0);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("性别");
        model.setValue(Utils.praserSex(mUserModel.getGender()));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(1);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("出生日期");
        // A null birth date shows empty; otherwise getBirthday reformats it.
        model.setValue(mUserModel.getBirth() == null ? ""
                : getBirthday(mUserModel.getBirth()));
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(2);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("联系电话");
        model.setValue(mUserModel.getPhone() == null ? "" : mUserModel
                .getPhone());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(3);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("地址");
        model.setValue(mUserModel.getAddress() == null ? "" : mUserModel
                .getAddress());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.BASEINFO);
        model.setLintType(4);
        datas.add(model);

        return datas;
    }

    private String getBirthday(String birth) {
        // Converts a yyyy-MM-dd date to the yyyy年MM月dd日 display form, e.g. "1980-03-07" becomes
        // "1980年03月07日". Starts empty, so text that fails to parse yields an empty row and the
        // stack trace is only printed.
        String birthTimeString = "";
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd"); // 设置日期格式
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over:
            // "1980-13-01" parses as January 1981 and shows "1981年01月01日". parse(String) reads
            // only a leading match, so trailing text such as a time is ignored.
            Date date = df.parse(birth);
            DateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
            birthTimeString = df1.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return birthTimeString;
    }

    /**
     * 初始化Model数据 服务信息
     */
    private List<AddMyUserInformationModel> getServiceData() {
        List<AddMyUserInformationModel> datas = new ArrayList<AddMyUserInformationModel>();
        // Service rows come from the stored staff info, not from mUserModel; if Utils.getStaffInfo
        // returns null the list stays empty.
        SCStaffModel staffModel = Utils.getStaffInfo(this.getApplicationContext());
        if (mUserModel == null) {
            mUserModel = new SCUserModel();
        }

        if (staffModel != null) {
            // Copies the staff company code and person id into mUserModel. Since startInvoke
            // builds these rows before calling getBMI, the model sent to getBMIData already
            // carries them.
            mUserModel.setServiceComCode(staffModel.getComCode());
            mUserModel.setServicePersonId(staffModel.getPersonID());

            AddMyUserInformationModel model = new AddMyUserInformationModel();
            model.setTitle("服务机构");
            model.setValue(staffModel.getComName() == null ? "" : staffModel.getComName());
            // These two rows get no list type or position tag, unlike the basic and health rows.
            datas.add(model);
            model = new AddMyUserInformationModel();
            model.setTitle("服务人员");
            model.setValue(staffModel.getPersonName() == null ? "" : staffModel.getPersonName());
            datas.add(model);
        }

        return datas;
    }

    /**
     * 初始化Model数据 健康信息
     */
    private List<AddMyUserInformationModel> getHealthData() {
        // Builds eight rows with height and weight as empty placeholders at positions 0 and 1. The
        // two-argument overload must keep the same order and tags, because a BMI refresh replaces
        // this whole list and each row must land in the same place.
        List<AddMyUserInformationModel> datas = new ArrayList<AddMyUserInformationModel>();
        if (mUserModel == null) {
            mUserModel = new SCUserModel();
        }

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle("身高");
        model.setValue("");
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(0);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("体重");
        model.setValue("");
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(1);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("糖尿病类型");
        model.setValue(mUserModel.getGlucoseDiseaseType() == null ? ""
                : mUserModel.getGlucoseDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(2);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("血压疾病类型");
        model.setValue(mUserModel.getPressureDiseaseType() == null ? ""
                : mUserModel.getPressureDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(3);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("心血管疾病类型");
        model.setValue(mUserModel.getEcgDiseaseType() == null ? "" : mUserModel.getEcgDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(4);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("初诊时间");
        // The first visit date is shown as stored; unlike birth date it is not passed through
        // getBirthday.
        model.setValue(mUserModel.getFirstVisitDate() == null ? "" : mUserModel.getFirstVisitDate());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(5);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("遗传史");
        model.setValue(mUserModel.getFamilyhistory() == null ? "" : mUserModel.getFamilyhistory());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(6);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("过敏史");
        model.setValue(mUserModel.getAllergichistory() == null ? "" : mUserModel.getAllergichistory());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(7);
        datas.add(model);
        return datas;
    }

    /**
     * 初始化Model数据 健康信息
     */
    private List<AddMyUserInformationModel> getHealthData(String height,
                                                          String weight) {
        // Same eight rows as getHealthData() but with the fetched height and weight; a null value
        // shows empty. Example: height "170" and weight null give rows "170" and "".
        List<AddMyUserInformationModel> datas = new ArrayList<AddMyUserInformationModel>();
        if (mUserModel == null) {
            mUserModel = new SCUserModel();
        }

        AddMyUserInformationModel model = new AddMyUserInformationModel();
        model.setTitle("身高");
        model.setValue(height == null ? "" : height);
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(0);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("体重");
        model.setValue(weight == null ? "" : weight);
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(1);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("糖尿病类型");
        model.setValue(mUserModel.getGlucoseDiseaseType() == null ? ""
                : mUserModel.getGlucoseDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(2);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("血压疾病类型");
        model.setValue(mUserModel.getPressureDiseaseType() == null ? ""
                : mUserModel.getPressureDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(3);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("心血管疾病类型");
        model.setValue(mUserModel.getEcgDiseaseType() == null ? "" : mUserModel.getEcgDiseaseType());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(4);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("初诊时间");
        model.setValue(mUserModel.getFirstVisitDate() == null ? "" : mUserModel.getFirstVisitDate());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(5);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("遗传史");
        model.setValue(mUserModel.getFamilyhistory() == null ? "" : mUserModel.getFamilyhistory());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(6);
        datas.add(model);

        model = new AddMyUserInformationModel();
        model.setTitle("过敏史");
        model.setValue(mUserModel.getAllergichistory() == null ? "" : mUserModel.getAllergichistory());
        model.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
        model.setLintType(7);
        datas.add(model);
        return datas;
    }
}
