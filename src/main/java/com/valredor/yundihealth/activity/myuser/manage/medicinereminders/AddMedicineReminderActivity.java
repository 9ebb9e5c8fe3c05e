/*
 * Form for creating a medicine reminder: a title, a 24-hour time picker mirrored as "HH:mm" text,
 * and a multi-choice dialog whose first seven boolean flags become a seven-character 0/1 rule
 * string. The title-bar confirm button runs saveBgToServer. It checks network and title, reads the
 * user from the "userinfo" extra, builds an SCMedicineReminderModel with fixed type "2" and flag
 * "1", and sends it through the SDK. On success code 3000 it finishes with result 1006. flags
 * keeps dialog selections between openings, remindTypeString keeps the last confirmed rule, and st
 * is a scratch buffer cleared after each confirm.
 */
package com.valredor.yundihealth.activity.myuser.manage.medicinereminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AddMedicineReminderActivity extends TitleActivity implements View.OnClickListener
{
    private TimePicker mAddMedicineReminderTime;
    
    private TextView mAddMedicineReminderTimeTextView;
    
    private EditText mTitleEditText;
    
    private TextView mTypeTextView;
    
    private Bundle mBundle;
    
    /**
     * Dialog labels; index i here matches flags[i] and the digit position in the rule string.
     */
    private String[] mItems;
    
    /**
     * Scratch buffer the confirm handler appends rule digits to; it is reset to "" afterwards so
     * the next confirm starts empty.
     */
    private String st = "";
    
    /**
     * Stays "" until the dialog is confirmed at least once, so saving without choosing sends an
     * empty rule.
     */
    private String remindTypeString = "";// 规则
    
    /**
     * Eight entries, none checked at first; the array is kept across dialog openings, so earlier
     * choices reappear checked.
     */
    private boolean[] flags = { false, false, false, false, false, false,
        false, false };// 多选框默认都未被选中
    
    @Override
    protected void changeTitleText()
    {
        displayTitleLayout(3);
        mTopTitleTextView.setText(getResources().getString(
            R.string.add_new_medicine_remind));
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(addMedicineData());
    }
    
    @Override
    protected void initWidget()
    {
        mAddMedicineReminderTime = (TimePicker)findViewById(R.id.add_medicine_reminder_time);
        mAddMedicineReminderTimeTextView = (TextView)findViewById(R.id.add_medicine_reminder_time_textview);
        mTitleEditText = (EditText)findViewById(R.id.add_medicine_reminder_title_content_edittext);
        mTypeTextView = (TextView)findViewById(R.id.add_medicine_reminder_type_content_textview);
        mItems = getResources().getStringArray(R.array.mritems);
        
        mTypeTextView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                selectStatus();// 弹出对话框
            }
        });
    }
    
    @Override
    protected void setContentView()
    {
        BanTingApplication.getInstance().pushActivity(this);// 将当前的Activity压如堆栈,以便管理
        
        setContentView(R.layout.activity_myuser_manage_medicine_reminders_add_medicine_reminder);
        
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            mBundle = getIntent().getExtras();
        }
    }
    
    @Override
    protected void startInvoke()
    {
        // Starts the picker at the current time and fills the text view in the same two-digit form
        // the listener produces; at 9:05 it shows "09:05".
        mAddMedicineReminderTime.setIs24HourView(true);
        // 获取当前时间
        Calendar c = Calendar.getInstance();
        int currentHour = c.get(Calendar.HOUR_OF_DAY);
        int currentMinute = c.get(Calendar.MINUTE);
        mAddMedicineReminderTime.setCurrentHour(currentHour);
        mAddMedicineReminderTime.setCurrentMinute(currentMinute);
        
        mAddMedicineReminderTimeTextView.setText(String.format("%02d",
            mAddMedicineReminderTime.getCurrentHour())
            + ":"
            + String.format("%02d", mAddMedicineReminderTime.getCurrentMinute()));
        
        mAddMedicineReminderTime
            .setOnTimeChangedListener(onTimeChangedListener());
    }
    
    /**
     * Pads each part by hand to two digits, matching %02d in startInvoke: hour 7 and minute 3 give
     * "07:03".
     */
    private TimePicker.OnTimeChangedListener onTimeChangedListener()
    {
        return new TimePicker.OnTimeChangedListener()
        {
            @Override
            public void onTimeChanged(TimePicker timePicker, int targetHour,
                    int targetMinute)
            {
                String strhour = null;
                String strminute = null;
                if (targetHour < 10)
                {
                    strhour = "0" + String.valueOf(targetHour);
                }
                else
                {
                    strhour = String.valueOf(targetHour);
                }
                if (targetMinute < 10)
                {
                    strminute = "0" + String.valueOf(targetMinute);
                }
                else
                {
                    strminute = String.valueOf(targetMinute);
                }
                
                mAddMedicineReminderTimeTextView.setText(strhour + ":"
                    + strminute);
            }
            
        };
    }
    
    private void selectStatus()
    {
        ArrayList<String> multiChoiceID = new ArrayList<String>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.medicine_remind_type));
        multiChoiceID.clear();
        // flags is changed live as boxes are toggled, so choices made before pressing cancel still
        // stay in flags.
        builder.setMultiChoiceItems(mItems, flags,
            new DialogInterface.OnMultiChoiceClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which,
                        boolean isChecked)
                {
                    // which:哪个item被选中
                    // isChecked:是否被选中
                    flags[which] = isChecked;
                }
            });
        builder.setPositiveButton(
            getResources().getString(R.string.confirm),
            new DialogInterface.OnClickListener()
            {
                
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Collects the checked indices in ascending order as strings; the list is new
                    // for each dialog, so it holds only this confirm's picks.
                    for (int i = 0; i < flags.length; i++)
                    {
                        if (flags[i])
                        {
                            multiChoiceID.add(String.valueOf(i));
                        }
                        else
                        {
                            multiChoiceID.remove(String.valueOf(i));
                        }
                    }
                    
                    String str1 = "";
                    int multiChoiceID_size = multiChoiceID.size();
                    
                    // Joins the chosen labels, each followed by a space, e.g. indices 0 and 2 give
                    // mItems[0] + " " + mItems[2] + " ".
                    for (int i = 0; i < multiChoiceID_size; i++)
                    {
                        str1 = str1
                            + mItems[Integer.parseInt(multiChoiceID.get(i))] + " ";
                    }
                    // Builds seven "0" slots and replaces slot k with "1" for each checked index k
                    // through remove then add at the same position; checking 0 and 2 gives
                    // "1010000".
                    List<String> List_order = new ArrayList<String>();
                    for (int i = 0; i < 7; i++)
                    {
                        List_order.add("0");
                    }
                    for (int i = 0; i < multiChoiceID.size(); i++)
                    {
                        int k = Integer.parseInt(multiChoiceID.get(i));
                        List_order.remove(k);
                        List_order.add(k, "1");
                    }
                    // The whole-rule tests can only match after the seventh digit is appended. At
                    // that point all ones replaces the label list with the everyday text, and all
                    // zeros replaces it with the none text.
                    for (int i = 0; i < List_order.size(); i++)
                    {
                        st = st + List_order.get(i);
                        if (st.equals("1111111"))
                            str1 = getResources().getString(R.string.everyday);
                        else if (st.equals("0000000"))
                            str1 = getResources().getString(R.string.noneday);
                    }
                    mTypeTextView.setText(str1);
                    
                    // Keeps the confirmed rule for saveBgToServer, then clears st so later
                    // confirms do not build on this one.
                    remindTypeString = st;// 规则
                    
                    st = "";
                }
            });
        // Cancel only closes the dialog; remindTypeString and the shown text keep their last
        // confirmed values.
        builder.setNegativeButton(getResources().getString(R.string.cancle),
            new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    
                }
            });
        builder.create().show();
    }
    
    private View.OnClickListener addMedicineData()
    {
        return new View.OnClickListener()
        {
            public void onClick(View view)
            {
                saveBgToServer();
            }
        };
    }
    
    /**
     * Runs its checks in order and returns at the first failure, so nothing is sent unless the
     * network is up, the cleaned title is non-empty and the user has an id.
     */
    private void saveBgToServer()
    {
        
        if (!Utils.isNetWorkConnected(this))
        {
            Toast.makeText(this, R.string.network_isnot_available,
                Toast.LENGTH_SHORT).show();
            return;
        }
        
        // Title is trimmed and stripped of emoji before the empty check, and that same cleaned
        // text is what gets sent.
        if (mTitleEditText.getText() == null
                || TextUtils.isEmpty(Utils.deleteEmoji(mTitleEditText
                    .getText().toString().trim())))
        {
            
            Toast.makeText(getApplicationContext(),
                getResources().getString(R.string.medicine_remind_title_empty),
                Toast.LENGTH_SHORT).show();
            return;
        }
        
        // A missing user or an empty user id returns silently, with no toast.
        SCUserModel scUserModel = (SCUserModel)mBundle.get("userinfo");
        if (scUserModel == null || scUserModel.getUserId() == null
                || TextUtils.isEmpty(scUserModel.getUserId()))
        {
            return;
        }
        
        SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
        scMedicineReminderModel.setUserId(scUserModel.getUserId());
        scMedicineReminderModel.setPersonId(scUserModel.getServicePersonId());
        
        scMedicineReminderModel.setRemindTitle(Utils.deleteEmoji(mTitleEditText
            .getText().toString().trim()));
        // The 0/1 rule string from the dialog, or "" if it was never confirmed.
        scMedicineReminderModel.setRemindDate(remindTypeString);
        
        scMedicineReminderModel.setRemindType("2");
        scMedicineReminderModel.setRemindFlag("1");
        
        // After startInvoke the text view always holds an "HH:mm" value, which is sent as the
        // reminder time.
        if (mAddMedicineReminderTimeTextView.getText() != null
                || !TextUtils.isEmpty(mAddMedicineReminderTimeTextView.getText()
                    .toString().trim()))
        {
            String sTime = mAddMedicineReminderTimeTextView.getText()
                .toString().trim();
            scMedicineReminderModel.setRemindTime(sTime);
        }
        // Dismissed in both onSuccess and onFailure of the callback below.
        showProgressDialog();
        SCSDKOpenAPI.getInstance(this).addMedicineRemind(
            scMedicineReminderModel, addMedicineRemindResult(),
            SCEnum.STYLE_GETDATA.SERVERONLY);
        
    }
    
    private SCResultInterface addMedicineRemindResult()
    {
        return new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation,
                    SCError scError)
            {
                dismissProgressDialog();
                
                // Only code 3000 reports success and closes the screen; any other code leaves the
                // form open after the progress dialog is dismissed.
                if (3000 == scInformation.getSuccessCode())
                {
                    
                    Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.add_members_success),
                        Toast.LENGTH_SHORT).show();
                    // Result code 1006 tells the calling screen that a reminder was added.
                    setResult(1006);
                    finish();
                }
            }
            
            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {
                
            }
            
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError,
                    Throwable throwable)
            {
                dismissProgressDialog();
                
                // The message from ErrorOperation is shown only for code 1099. Code 219 gets its
                // own fixed string, and every other code shows the generic add-failure text.
                String errorMsg = ErrorOperation.getErrorMessage(scError,
                    AddMedicineReminderActivity.this);
                if (scError.getErrorCode() == 1099)
                {
                    Toast.makeText(AddMedicineReminderActivity.this, errorMsg,
                        Toast.LENGTH_SHORT).show();
                }
                else if (scError.getErrorCode() == 219)
                {
                    Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.error_code_219),
                        Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(),
                        getResources().getString(R.string.add_fail),
                        Toast.LENGTH_SHORT).show();
                }
                
            }
            
            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {
            }
        };
    }
}
