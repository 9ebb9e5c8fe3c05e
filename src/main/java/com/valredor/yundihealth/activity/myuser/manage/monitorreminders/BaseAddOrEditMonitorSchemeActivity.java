/*
 * Shared create/edit screen for a blood glucose or blood pressure monitoring scheme, where
 * subclasses supply the model type M, the layout, the per-slot input ids, the adapter and the
 * actual save call. setContentView reads the extras and settles on create or edit mode and the
 * model. initWidget binds the fields, fills them in edit mode and attaches one shared watcher.
 * startInvoke creates the adapter and draws the first table. After that, every edit to a count
 * rebuilds the 7-row weekly table through MonitorSchemeWeekDays. The confirm button validates the
 * input, builds per-day state strings and calls save with mResultInterface, which broadcasts the
 * change, sets result 1000 and finishes.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MonitorSchemeTableAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 血糖、血压监测方案新建、编辑的共用部分
 * 传入：bp_mode（1 新建，2 编辑；默认新建）、userinfo、编辑时 monitorschememodel
 * 各时段填每周监测次数，周表随之生成（与详情页同一规则）；保存成功 setResult(1000)，编辑时带回 monitorschememodel
 */
abstract class BaseAddOrEditMonitorSchemeActivity<M extends Serializable> extends TitleActivity
{
    private final int mLayoutId;

    private final int mAddTitleId;

    private final int mEditTitleId;

    /** 各时段次数输入框，顺序与周表列一致 */
    private final int[] mFrequencyIds;

    /**
     * 1 means create and 2 means edit; setContentView leaves it at exactly one of these, because
     * any other value, or 2 without a model, falls back to 1.
     */
    int mMode = 1;

    private SCUserModel mScUserModel;

    /**
     * In edit mode this is the model passed in the extras; otherwise it is a fresh one from
     * newModel. It is handed to save and, in edit mode, returned in the result intent.
     */
    M mScMonitorSchemeModel;

    private EditText mNameEditText;

    private EditText mCommentEditText;

    /**
     * One EditText per entry of mFrequencyIds, in the same order; they are filled in initWidget
     * and read by getFrequency.
     */
    private EditText[] mFrequencyEditTexts;

    private NoScrollGridView mTableGridView;

    private MonitorSchemeTableAdapter mAdapter;

    /**
     * The adapter keeps this same list instance, so refreshTable clears and refills it in place
     * instead of replacing it.
     */
    private List<MonitorMapEntry> mMonitorMapList = new ArrayList<MonitorMapEntry>();

    /**
     * The length of frequencyIds fixes the number of time-slot columns in the table and the length
     * of each day's state string.
     */
    BaseAddOrEditMonitorSchemeActivity(int layoutId, int addTitleId, int editTitleId, int[] frequencyIds)
    {
        mLayoutId = layoutId;
        mAddTitleId = addTitleId;
        mEditTitleId = editTitleId;
        mFrequencyIds = frequencyIds;
        mFrequencyEditTexts = new EditText[frequencyIds.length];
    }

    abstract M newModel();

    abstract String getName(M model);

    abstract String getContent(M model);

    /**
     * In edit mode, initWidget reads the result by index up to mFrequencyIds.length, so it must
     * have at least that many entries.
     */
    abstract String[] getFrequencies(M model);

    abstract MonitorSchemeTableAdapter newAdapter(List<MonitorMapEntry> list);

    /**
     * 填入名称、说明、各时段次数、周一至周日的状态串；新建时再填 owner（会员、医护人员 ID、医护人员姓名）。然后提交
     */
    abstract void save(M model, String name, String content, String[] frequencies, String[] weekStates, String[] owner,
            SCResultInterface resultInterface);

    @Override
    protected void changeTitleText()
    {
        displayTitleLayout(3);
        mTopTitleTextView.setText(mMode == 2 ? mEditTitleId : mAddTitleId);
        mTopTitleMenu.setText(R.string.button_confirm);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setContentView()
    {
        setContentView(mLayoutId);
        // With no extras the screen stays in create mode with a new model.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            Bundle bundle = getIntent().getExtras();
            mMode = bundle.getInt("bp_mode", 1);
            mScUserModel = (SCUserModel) bundle.get("userinfo");
            if (mMode == 2)
            {
                mScMonitorSchemeModel = (M) bundle.get("monitorschememodel");
            }
        }
        // This covers create mode and also an edit request whose extras carry no model; both end
        // as a create with a fresh model.
        if (mScMonitorSchemeModel == null)
        {
            mMode = 1;
            mScMonitorSchemeModel = newModel();
        }
    }

    @Override
    protected void initWidget()
    {
        mNameEditText = (EditText) findViewById(R.id.monitor_scheme_addoredit_name_edittext);
        mCommentEditText = (EditText) findViewById(R.id.monitor_scheme_addoredit_comment_edittext);
        mTableGridView = (NoScrollGridView) findViewById(R.id.monitor_scheme_addoredit_table);
        // The values are only read in edit mode; the && on the next check skips frequencies[i] in
        // create mode.
        String[] frequencies = getFrequencies(mScMonitorSchemeModel);
        for (int i = 0; i < mFrequencyIds.length; i++)
        {
            mFrequencyEditTexts[i] = (EditText) findViewById(mFrequencyIds[i]);
            // Empty or "0" counts are left blank; getFrequency reads a blank field as 0, so the
            // table comes out the same either way.
            if (mMode == 2 && !Utils.isEmptyOrZero(frequencies[i]))
            {
                mFrequencyEditTexts[i].setText(frequencies[i]);
            }
            // The watcher is attached after the prefill, so setting the text here does not trigger
            // a refresh.
            mFrequencyEditTexts[i].addTextChangedListener(mFrequencyWatcher);
        }
        if (mMode == 2)
        {
            mNameEditText.setText(getName(mScMonitorSchemeModel));
            mCommentEditText.setText(getContent(mScMonitorSchemeModel));
        }
    }

    @Override
    protected void startInvoke()
    {
        mAdapter = newAdapter(mMonitorMapList);
        mTableGridView.setAdapter(mAdapter);
        // Draws the table from the prefilled counts; before this point mAdapter is null and the
        // list is empty.
        refreshTable();
    }

    /**
     * 输入框中的每周次数，空为 0，不在 0～7 之间为 -1
     */
    private int getFrequency(int time)
    {
        // Examples: "" gives 0, "3" gives 3, "8" gives -1, "abc" gives -1 through the catch.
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
     * 周表：第 day 行第 time 列是否监测，与 MonitorSchemeDetailAcvitity、PressureMonitorSchemeDetailAcvitity 的规则一致
     */
    private int[][] generateStateArray()
    {
        int[][] stateArray = new int[7][mFrequencyIds.length];
        for (int time = 0; time < mFrequencyIds.length; time++)
        {
            // An invalid entry (-1) is drawn as 0, meaning an empty column, while the user types;
            // saveMonitorScheme rejects it separately.
            int frequency = Math.max(getFrequency(time), 0);
            // For example, a count of 3 marks rows 0, 2 and 4 (Monday, Wednesday, Friday) in this
            // column.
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
        // The row count is the smaller of the weekdays resource length and 7, so a shorter string
        // array simply yields fewer rows.
        for (int day = 0; day < weekDays.length && day < 7; day++)
        {
            List<MonitorState> stateList = new ArrayList<MonitorState>();
            for (int time = 0; time < mFrequencyIds.length; time++)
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
            // Skipped until startInvoke has created the adapter, since refreshTable calls
            // mAdapter.notifyDataSetChanged.
            if (mAdapter != null)
            {
                refreshTable();
            }
        }
    };

    private void saveMonitorScheme()
    {
        // Emoji are removed before the empty check, so a name made only of emoji counts as
        // missing.
        String name = Utils.deleteEmoji(mNameEditText.getText().toString().trim());
        if (Utils.isEmpty(name))
        {
            Toast.makeText(this, R.string.dosage_scheme_name_null, Toast.LENGTH_SHORT).show();
            return;
        }
        // The sum across slots must be positive; for example, counts 0, 0 and 2 give a total of 2
        // and pass, while all zeros are rejected below.
        int total = 0;
        String[] frequencies = new String[mFrequencyIds.length];
        for (int time = 0; time < mFrequencyIds.length; time++)
        {
            int frequency = getFrequency(time);
            // The first invalid slot stops the save; the slots after it are not checked.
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
        // The table is rebuilt from the same inputs. Each weekStates entry has one '0' or '1' per
        // slot; for example, 8 slots with slots 0 and 3 set give "10010000".
        int[][] stateArray = generateStateArray();
        String[] weekStates = new String[7];
        for (int day = 0; day < 7; day++)
        {
            weekStates[day] = MonitorSchemeWeekDays.toStateString(stateArray[day]);
        }
        // This stays null in edit mode, so save receives owner data only when creating.
        String[] owner = null;
        if (mMode == 1)
        {
            // 新建的方案属于该会员，由当前医护人员制定；字段原本为空，取不到的仍为空
            SCStaffModel staff = Utils.getStaffInfo(this);
            owner = new String[] {mScUserModel != null ? mScUserModel.getUserId() : null,
                    staff != null ? staff.getPersonID() : null, staff != null ? staff.getPersonName() : null};
        }
        // The dialog is dismissed in both onSuccess and onFailure of mResultInterface.
        showProgressDialog();
        save(mScMonitorSchemeModel, name, mCommentEditText.getText().toString().trim(), frequencies, weekStates, owner,
                mResultInterface);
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
            // The broadcast lets other screens listening for this action reload their schemes.
            sendBroadcast(new Intent("com.valredor.broadcast.updatemonitorscheme"));
            Intent intent = new Intent();
            if (mMode == 1)
            {
                Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
                // The model object that was passed to save is returned, so whatever save wrote
                // into it goes back to the caller.
                intent.putExtra("monitorschememodel", mScMonitorSchemeModel);
            }
            // Both modes use result code 1000; only edit mode adds the model extra.
            setResult(1000, intent);
            finish();
        }

        @Override
        public void onFailure(SCSuccess scSuccess, SCError scError, Throwable throwable)
        {
            dismissProgressDialog();
            Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, BaseAddOrEditMonitorSchemeActivity.this),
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
