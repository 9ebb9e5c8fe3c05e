/*
 * Shows one staff task, taken from the launching intent's "taskmodel" extra, and lets staff record
 * its outcome. The same extras supply a mode flag. Mode "1" makes the page read-only, and any
 * other value adds a save action. The task's follow-up history arrives as a JSON string, which is
 * parsed into memo models for the list. Saving writes the chosen status and the typed comment into
 * the same task model and sends it to the server through the SDK; on success the page closes with
 * RESULT_OK. A handle row is made visible for the origin types listed in initWidget; tapping it
 * opens a per-user screen chosen from the origin type and passes the task's user id.
 */
package com.valredor.yundihealth.activity.tasks;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCOperatorMemoModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.TaskOperatorMemoAdapter;
import com.valredor.yundihealth.activity.myuser.QueryUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.HealthAssessActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserBGActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodpressure.MyUserBPActivity;
import com.valredor.yundihealth.activity.myuser.manage.control.ControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitor.MonitorSchemeActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

public class TaskProcessDetailActivity extends TitleActivity{
    
    /**
     * Task read from the intent extras. Almost every method dereferences it, so setContentView
     * must load it before initWidget, changeTitleText or startInvoke use it.
     */
    private SCTaskModel mScTaskModel;
    
    private RadioGroup mTaskRadioGroup;
    
    private RadioButton mTaskFinishRadbtn;
    
    private RadioButton mTaskFolloRadbtn;
    
    private TextView mTaskUserName;
    
    private TextView mTaskUserPhone;
    
    private ImageView mTaskIsFinishImg;
    
    private EditText mEtComment;
    
    private TextView mTaskDesciption;
 
    /**
     * Intent extras bundle, kept so the name row can pass it on. It still carries "taskmodel" when
     * it does.
     */
    private Bundle mBundle;
    
    private RelativeLayout mTaskUserNameItem;
    
    private RelativeLayout mTaskUserPhoneItem;
    
    private RelativeLayout mTaskHandleItem;
    
    private ListViewForScrollView mTaskOperatorListView;
    
    private TaskOperatorMemoAdapter mAdapter;
    
    /**
     * Mode flag from the extras: "1" gives the read-only view, and any other value gets the save
     * button.
     */
    private String mType;
    
    private List<SCUserModel> mUserModelList;
    
    /**
     * Origin type codes. Every code in initWidget's switch also appears in handleTaskListener, so
     * a visible handle row always opens some screen; keep the two lists in step.
     */
    private static final String TYPE_ONE_HUNDERD_AND_ONE = "101";
    
    private static final String TYPE_ONE_HUNDERD_AND_TWO = "106";
    
    private static final String TYPE_TWO_HUNDERD_AND_FIVE = "205";
    
    private static final String TYPE_TWO_HUNDERD_AND_SIX = "206";
    
    private static final String TYPE_TWO_HUNDERD_AND_SEVM = "207";
    
    private static final String TYPE_TWO_HUNDERD_AND_NINE = "209";
    
    private static final String TYPE_TWO_HUNDERD_AND_ELEVEN = "211";
    
    private static final String TYPE_TWO_HUNDERD_AND_SIXTEEN = "216";
    
    private static final String TYPE_TWO_HUNDERD_AND_SEVENTEEN = "217";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY = "220";
    
    private static final String TYPE_TWO_HUNDERD_AND_EIGHTEEN = "218";
    
    private static final String TYPE_TWO_HUNDERD_AND_NINETEEN = "219";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY_ONE = "221";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY_TWO = "222";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY_THREE = "223";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY_FIVE = "225";
    
    private static final String TYPE_TWO_HUNDERD_AND_TWENTY_SIX = "226";
    
    private static final String TYPE_TWO_HUNDERD_AND_THIRTY_ONE = "231";
    
    private static final String TYPE_TWO_HUNDERD_AND_THIRTY_TWO = "232";
    
    private static final String TYPE_THOUSAND_AND_EIGHTY_TWO = "1082";
    
    /**
     * Follow-up history. operatorMemoData fills it before startInvoke hands this same list to the
     * adapter, so the list view shows whatever has been parsed.
     */
    private List<SCOperatorMemoModel> mOperatorMemoList = new ArrayList<SCOperatorMemoModel>();
    
    private String type;

    @Override
    protected void changeTitleText() {
        // Read-only mode disables the comment and both status buttons and hides the handle row.
        // The hiding only holds if this runs after initWidget, whose switch would otherwise make
        // the row visible again.
        if (!mType.isEmpty() && mType.equals("1")) {
            displayTitleLayout(1);
            mTopTitleTextView.setText(mScTaskModel.getName());
            mEtComment.setEnabled(false);
            mTaskFolloRadbtn.setEnabled(false);
            mTaskFinishRadbtn.setEnabled(false);
            mTaskHandleItem.setVisibility(View.GONE);
        } else {
            // Editable mode shows the save menu. Without a task no listener is attached, so the
            // menu does nothing.
            displayTitleLayout(3);
            if(mScTaskModel != null){
                mTopTitleTextView.setText(mScTaskModel.getName());
                mTopTitleMenu.setText(R.string.save);
                mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                        
                        // The status codes match the seal images in startInvoke: 2 is finished and
                        // 3 is follow-up. With neither button checked the task keeps its current
                        // status and only the memo changes.
                        showProgressDialog();
                        if (mTaskFinishRadbtn.isChecked()) {
                            mScTaskModel.setIsFinish(2);
                        } else if (mTaskFolloRadbtn.isChecked()) {
                            mScTaskModel.setIsFinish(3);
                        }
                        // The new comment replaces the whole operator memo field, even when it is
                        // empty, rather than being appended to the history.
                        mScTaskModel.setOperatorMemo(getComment());
                        // SERVERONLY skips any local copy. The reply comes back through
                        // scModifyTaskResultInterface, which dismisses the progress dialog shown
                        // above.
                        SCSDKOpenAPI.getInstance(TaskProcessDetailActivity.this).modifyStaffTaskData(mScTaskModel, scModifyTaskResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                    }
                });
            }
        }
    }
    
    private String getComment() {
        // Starts from an empty string, so a missing view or blank text both yield "" and the memo
        // is never set to null.
        String comment = "";
        if (mEtComment != null && !Utils.isEmpty(mEtComment.getText().toString())) {
            comment = mEtComment.getText().toString();
        }
        return comment;
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_tasks_task_detail);
        // With no extras or no "taskmodel" entry, the task and mode stay null, and the later setup
        // steps that dereference them would fail.
        if(getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if(mBundle != null && mBundle.get("taskmodel") != null){
                mScTaskModel = (SCTaskModel) mBundle.get("taskmodel");
                mType = mBundle.getString(type);
                // The history is parsed here so the list is already filled when startInvoke builds
                // the adapter.
                operatorMemoData(mScTaskModel.getOperatorMemo());
            }

        }
        
    }

    @Override
    protected void initWidget() throws Exception {
        mTaskOperatorListView = (ListViewForScrollView) findViewById(R.id.task_operatormemo_lv);
        mTaskUserName = (TextView)findViewById(R.id.task_process_name);
        mTaskUserPhone = (TextView)findViewById(R.id.task_process_phone);
        mTaskRadioGroup = (RadioGroup)findViewById(R.id.task_radiogroup);
        mTaskFolloRadbtn = (RadioButton)findViewById(R.id.task_radiobtn_follo);
        mTaskFinishRadbtn = (RadioButton)findViewById(R.id.task_radiobtn_finish);
        mTaskIsFinishImg = (ImageView)findViewById(R.id.task_isfinish_img);
        mEtComment = (EditText)findViewById(R.id.task_edittext_content);
        mTaskDesciption = (TextView)findViewById(R.id.task_process_description);
        mTaskUserNameItem = (RelativeLayout)findViewById(R.id.task_relayout_name_item);
        mTaskUserPhoneItem = (RelativeLayout)findViewById(R.id.task_relayout_phone_item);
        mTaskHandleItem = (RelativeLayout)findViewById(R.id.task_relayout_handle_item);
            // Listed codes make the handle row visible; other codes leave the layout's own
            // visibility. For example "222" shows the row, and a tap then opens MyUserBPActivity.
            switch (mScTaskModel.getOriginType()) {
            case TYPE_ONE_HUNDERD_AND_ONE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_ONE_HUNDERD_AND_TWO:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_FIVE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_SIX:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_SEVM:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_NINE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_SIXTEEN:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_SEVENTEEN:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_NINETEEN:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_ELEVEN:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_EIGHTEEN:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY_ONE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY_TWO:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY_THREE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY_FIVE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_TWENTY_SIX:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_THIRTY_ONE:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_TWO_HUNDERD_AND_THIRTY_TWO:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;
            case TYPE_THOUSAND_AND_EIGHTY_TWO:
                 mTaskHandleItem.setVisibility(View.VISIBLE);
                break;

            default:
                break;
            }
        
    }
    
    /**
     * Result handler for the save request. Only onSuccess and onFailure act; the other two
     * callbacks are empty.
     */
    private SCResultInterface scModifyTaskResultInterface = new SCResultInterface() {
        
        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            dismissProgressDialog();
            hiddenKeyboart();
            // Only an ArrayList result counts as success. Generic types are erased at runtime, so
            // this matches any ArrayList, whatever it holds. Any other result dismisses the dialog
            // but leaves the page open with no message.
            if(t != null && t.getClass().equals(new ArrayList<SCTaskModel>().getClass())){
                toastPrintShort(TaskProcessDetailActivity.this,
                        TaskProcessDetailActivity.this.getResources().getString(R.string.task_process_success));
                // RESULT_OK tells the calling screen the task changed before this page closes.
                setResult(RESULT_OK);
                finish();
            }
        }
        
        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {
            
        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            // The page stays open with the chosen status and comment intact, so the user can press
            // save again.
            dismissProgressDialog();
            hiddenKeyboart();
            toastPrintShort(TaskProcessDetailActivity.this,
                    TaskProcessDetailActivity.this.getResources().getString(R.string.task_process_failed));
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {
            
        }
    };
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when request code 10 returns RESULT_OK. It broadcasts the task-update action
        // so listening screens can reload, then closes this page. Any other result is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {
                Intent intent = new Intent();
                intent.setAction("com.valredor.broadcast.updatetask");
                sendBroadcast(intent);
                finish();
            }
        }
    }
    
    @Override
    protected void startInvoke() throws Exception {
        // The account doubles as the phone number shown here and dialed by the phone row below.
        mTaskUserName.setText(mScTaskModel.getUserName());
        mTaskUserPhone.setText(mScTaskModel.getAccount());
        mTaskDesciption.setText(mScTaskModel.getTaskDescription());
        mTaskHandleItem.setOnClickListener(handleTaskListener());
        mAdapter = new TaskOperatorMemoAdapter(mOperatorMemoList,this);
        mTaskOperatorListView.setAdapter(mAdapter);
        // Statuses 1 to 5 each pick a seal image. Any other value keeps the layout's default
        // background.
        if(mScTaskModel.getIsFinish() == 1){
            mTaskIsFinishImg.setBackground(getResources().getDrawable(R.drawable.task_icon_seal_isfinish_one));
        }else if(mScTaskModel.getIsFinish() == 2){
            mTaskIsFinishImg.setBackground(getResources().getDrawable(R.drawable.task_icon_seal_isfinish_two));
        }else if(mScTaskModel.getIsFinish() == 3){
            mTaskIsFinishImg.setBackground(getResources().getDrawable(R.drawable.task_icon_seal_isfinish_three));
        }else if(mScTaskModel.getIsFinish() == 4){
            mTaskIsFinishImg.setBackground(getResources().getDrawable(R.drawable.task_icon_seal_isfinish_four));
        }else if(mScTaskModel.getIsFinish() == 5){
            mTaskIsFinishImg.setBackground(getResources().getDrawable(R.drawable.task_icon_seal_isfinish_five));
        }
           
        mTaskUserNameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id is passed as a String under "userinfo", while openNextActivity puts
                // an SCUserModel under the same key. The profile screen also receives "taskmodel",
                // because this reuses the intent's extras bundle.
                String userId = mScTaskModel.getUserId();
                mBundle.putString("userinfo", userId);
                openActivity(MyUserHealthProfileActivity.class, mBundle);
                
            }
        });
        
        //电话
        mTaskUserPhoneItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. An empty account shows a long toast instead.
                if (mScTaskModel != null && !mScTaskModel.getAccount().isEmpty()) {
                    String phone = mScTaskModel.getAccount().toString().trim();
                    Intent phoneintent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
                    // NEW_TASK lets the dialer start in its own task.
                    phoneintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(phoneintent);
                } else {
                    Toast.makeText(TaskProcessDetailActivity.this, "您未开通此服务！", Toast.LENGTH_LONG).show();
                }
            }
        });
        
        // Lets a long comment scroll inside the field instead of growing the view.
        mEtComment.setMovementMethod(ScrollingMovementMethod.getInstance());
        mEtComment.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // A tap shows the cursor and re-applies scrolling, so the field is ready to edit.
                mEtComment.setCursorVisible(true);
                mEtComment.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
        });
        
    }
    
    private View.OnClickListener handleTaskListener(){
        View.OnClickListener onClickListener = new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {

                // Picks the destination from the origin type. For example "216" opens
                // ControlSchemeActivity and "1082" opens QueryUserInfoActivity. A type not listed
                // does nothing on tap.
                if (mScTaskModel.getOriginType().equals(TYPE_ONE_HUNDERD_AND_ONE)
                        || mScTaskModel.getOriginType().equals(TYPE_ONE_HUNDERD_AND_TWO)) {

                    openNextActivity(MyUserBGActivity.class);

                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_FIVE)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_NINE)) {
                   
                    openNextActivity(DosageScheduleActivity.class);
                    
                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_SIX)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_SIXTEEN)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_NINETEEN)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY)) {

                    openNextActivity(ControlSchemeActivity.class);

                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_SEVM)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_SEVENTEEN)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_EIGHTEEN)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY_ONE)) {

                    openNextActivity(MonitorSchemeActivity.class);

                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_ELEVEN)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY_FIVE)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY_SIX)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_THIRTY_ONE)
                        || mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_THIRTY_TWO)) {

                    openNextActivity(HealthAssessActivity.class);

                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY_TWO)) {

                    openNextActivity(MyUserBPActivity.class);

                } else if (mScTaskModel.getOriginType().equals(TYPE_TWO_HUNDERD_AND_TWENTY_THREE)
                        || mScTaskModel.getOriginType().equals(TYPE_THOUSAND_AND_EIGHTY_TWO)) {

                    openNextActivity(QueryUserInfoActivity.class);
                }
                
            }
        };
        return onClickListener;
    }
    
    /**
     * Builds a new SCUserModel holding only the task's user id and sends it as the serializable
     * "userinfo" extra. It uses startActivity, so these screens never return a result to
     * onActivityResult.
     */
    private void openNextActivity(Class<?> pClass) {

        SCUserModel mScUserModel;
        mScUserModel = new SCUserModel();
        mScUserModel.setUserId(mScTaskModel.getUserId());
        Intent intent = new Intent(TaskProcessDetailActivity.this,
                pClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", mScUserModel);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    
    //解析跟进记录
    public void operatorMemoData(String jsonStr) {

        // fastjson parses the text as an array. A null result or an empty array adds nothing.
        JSONArray options = JSON.parseArray(jsonStr);

        if (options != null && options.size() > 0) {
            for (int j = 0; j < options.size(); j++) {
                JSONObject options_object = options.getJSONObject(j);

                // Each element is turned back into JSON text and bound to SCOperatorMemoModel,
                // then appended in array order. For example, an array of two objects adds two
                // models. The list is never cleared, so a second call would duplicate entries.
                SCOperatorMemoModel scTaskOperatorMemoModel = JSON.parseObject(options_object.toString(),
                        SCOperatorMemoModel.class);
                mOperatorMemoList.add(scTaskOperatorMemoModel);
            }
        }
    }
    
}
