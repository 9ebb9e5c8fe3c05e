package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.PressureMonitorSchemeTableAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压监测方案新建、编辑
 * 传入：bp_mode（1 新建，2 编辑；默认新建）、userinfo、编辑时 monitorschememodel
 * 各时段填每周监测次数，周表随之生成（与详情页同一规则）；保存成功 setResult(1000)，编辑时带回 monitorschememodel
 */
public class AddOrEditPressureMonitorSchemeAcvitity extends TitleActivity
{
    /** 时段顺序与周表列一致：早晨、下午、晚上 */
    private static final int TIME_COUNT = 3;

    private int mMode = 1;

    private SCUserModel mScUserModel;

    private SCPressureMonitorSchemeModel mScMonitorSchemeModel;

    private EditText mNameEditText;

    private EditText mCommentEditText;

    private EditText[] mFrequencyEditTexts = new EditText[TIME_COUNT];

    private NoScrollGridView mTableGridView;

    private PressureMonitorSchemeTableAdapter mAdapter;

    private List<MonitorMapEntry> mMonitorMapList = new ArrayList<MonitorMapEntry>();

    @Override
    protected void changeTitleText()
    {
        displayTitleLayout(3);
        mTopTitleTextView.setText(mMode == 2 ? R.string.pressure_monitor_scheme_edit : R.string.pressure_monitor_scheme_add);
        mTopTitleMenu.setText(R.string.button_confirm);
    }

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_add_or_edit_pressure_monitor_scheme);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            mMode = bundle.getInt("bp_mode", 1);
            mScUserModel = (SCUserModel) bundle.get("userinfo");
            if (mMode == 2)
            {
                mScMonitorSchemeModel = (SCPressureMonitorSchemeModel) bundle.get("monitorschememodel");
            }
        }
        if (mScMonitorSchemeModel == null)
        {
            mMode = 1;
            mScMonitorSchemeModel = new SCPressureMonitorSchemeModel();
        }
    }

    @Override
    protected void initWidget()
    {
        mNameEditText = (EditText) findViewById(R.id.monitor_scheme_addoredit_name_edittext);
        mCommentEditText = (EditText) findViewById(R.id.monitor_scheme_addoredit_comment_edittext);
        mTableGridView = (NoScrollGridView) findViewById(R.id.monitor_scheme_addoredit_table);
        int[] ids = {R.id.morning_frequency_edittext, R.id.afternoon_frequency_edittext, R.id.night_frequency_edittext};
        String[] frequencies = getFrequencies(mScMonitorSchemeModel);
        for (int i = 0; i < TIME_COUNT; i++)
        {
            mFrequencyEditTexts[i] = (EditText) findViewById(ids[i]);
            if (mMode == 2 && !Utils.isEmptyOrZero(frequencies[i]))
            {
                mFrequencyEditTexts[i].setText(frequencies[i]);
            }
            mFrequencyEditTexts[i].addTextChangedListener(mFrequencyWatcher);
        }
        if (mMode == 2)
        {
            mNameEditText.setText(mScMonitorSchemeModel.getPressureMonitorName());
            mCommentEditText.setText(mScMonitorSchemeModel.getPressureMonitorContent());
        }
    }

    @Override
    protected void startInvoke()
    {
        mAdapter = new PressureMonitorSchemeTableAdapter(this, mMonitorMapList);
        mTableGridView.setAdapter(mAdapter);
        refreshTable();
    }

    private String[] getFrequencies(SCPressureMonitorSchemeModel model)
    {
        return new String[] {model.getMorningFrequency(), model.getAfternoonFrequency(), model.getNightFrequency()};
    }

    /**
     * 输入框中的每周次数，空为 0，不在 0～7 之间为 -1
     */
    private int getFrequency(int time)
    {
        String text = mFrequencyEditTexts[time].getText().toString().trim();
        if (text.length() == 0)
        {
            return 0;
        }
        try
        {
            int frequency = Integer.parseInt(text);
            return frequency >= 0 && frequency <= 7 ? frequency : -1;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }

    /**
     * 周表：第 day 行第 time 列是否监测，与 PressureMonitorSchemeDetailAcvitity 的规则一致
     */
    private int[][] generateStateArray()
    {
        int[][] stateArray = new int[7][TIME_COUNT];
        for (int time = 0; time < TIME_COUNT; time++)
        {
            int frequency = Math.max(getFrequency(time), 0);
            for (int day : MonitorSchemeWeekDays.daysOf(frequency))
            {
                stateArray[day][time] = 1;
            }
        }
        return stateArray;
    }

    private void refreshTable()
    {
        int[][] stateArray = generateStateArray();
        String[] weekDays = getResources().getStringArray(R.array.weekdays);
        mMonitorMapList.clear();
        for (int day = 0; day < weekDays.length && day < 7; day++)
        {
            List<MonitorState> stateList = new ArrayList<MonitorState>();
            for (int time = 0; time < TIME_COUNT; time++)
            {
                stateList.add(new MonitorState(stateArray[day][time]));
            }
            mMonitorMapList.add(new MonitorMapEntry(weekDays[day], stateList));
        }
        mAdapter.notifyDataSetChanged();
    }

    private TextWatcher mFrequencyWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            if (mAdapter != null)
            {
                refreshTable();
            }
        }
    };

    private void saveMonitorScheme()
    {
        String name = Utils.deleteEmoji(mNameEditText.getText().toString().trim());
        if (Utils.isEmpty(name))
        {
            Toast.makeText(this, R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        int total = 0;
        String[] frequencies = new String[TIME_COUNT];
        for (int time = 0; time < TIME_COUNT; time++)
        {
            int frequency = getFrequency(time);
            if (frequency < 0)
            {
                Toast.makeText(this, R.string.monitor_scheme_frequency_invalid, Toast.LENGTH_SHORT).show();
                return;
            }
            total += frequency;
            frequencies[time] = String.valueOf(frequency);
        }
        if (total == 0)
        {
            Toast.makeText(this, R.string.monitor_scheme_frequency_null, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!Utils.isNetWorkConnected(this))
        {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        SCPressureMonitorSchemeModel model = mScMonitorSchemeModel;
        model.setPressureMonitorName(name);
        model.setPressureMonitorContent(mCommentEditText.getText().toString().trim());
        model.setMorningFrequency(frequencies[0]);
        model.setAfternoonFrequency(frequencies[1]);
        model.setNightFrequency(frequencies[2]);
        int[][] stateArray = generateStateArray();
        model.setMonday(MonitorSchemeWeekDays.toStateString(stateArray[0]));
        model.setTuesday(MonitorSchemeWeekDays.toStateString(stateArray[1]));
        model.setWednesday(MonitorSchemeWeekDays.toStateString(stateArray[2]));
        model.setThursday(MonitorSchemeWeekDays.toStateString(stateArray[3]));
        model.setFriday(MonitorSchemeWeekDays.toStateString(stateArray[4]));
        model.setSaturday(MonitorSchemeWeekDays.toStateString(stateArray[5]));
        model.setSunday(MonitorSchemeWeekDays.toStateString(stateArray[6]));
        if (mMode == 1)
        {
            SCStaffModel staff = Utils.getStaffInfo(this);
            if (mScUserModel != null)
            {
                model.setUserId(mScUserModel.getUserId());
            }
            if (staff != null)
            {
                model.setPersonId(staff.getPersonID());
                model.setPersonName(staff.getPersonName());
            }
            model.setStatus(0);
            showProgressDialog();
            ValredorAPIImpl.getInstance(this).addPressureMonitorScheme(model, mResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
        else
        {
            showProgressDialog();
            ValredorAPIImpl.getInstance(this).modifyPressureMonitorScheme(model.getPressureMonitorId(), model, mResultInterface,
                    SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v == mTopTitleMenu)
        {
            saveMonitorScheme();
        }
    }

    private SCResultInterface mResultInterface = new SCResultInterface()
    {
        @Override
        public <T> void onSuccess(T result, SCSuccess scSuccess, SCError scError)
        {
            dismissProgressDialog();
            hiddenKeyboart();
            sendBroadcast(new Intent("com.valredor.broadcast.updatemonitorscheme"));
            Intent intent = new Intent();
            if (mMode == 1)
            {
                Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
                intent.putExtra("monitorschememodel", mScMonitorSchemeModel);
            }
            setResult(1000, intent);
            finish();
        }

        @Override
        public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable)
        {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, AddOrEditPressureMonitorSchemeAcvitity.this),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish(SCSuccess scSuccess, SCError scError)
        {
        }

        @Override
        public void onCancle(SCSuccess scSuccess, SCError scError)
        {
        }
    };
}
