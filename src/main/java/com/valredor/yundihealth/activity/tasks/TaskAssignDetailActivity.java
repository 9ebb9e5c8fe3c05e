/*
 * An Android screen for assigning a task to one staff member, with an optional remark. The task
 * comes from the intent extra "taskmodel". Staff rows are fetched from the SDK one page at a time:
 * the search box starts a fresh query, and pulling up loads the next page with the same filters.
 * Fields taskId, name, phone, mPage and isLogPage carry the current query state between the search
 * handler, the pull-up callback and the shared result callback. Submitting reads the adapter's
 * checked rows, checks the remark, sends the assignment and closes the screen on success.
 */
package com.valredor.yundihealth.activity.tasks;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCModifyTaskModel;
import com.valredor.sdk.model.SCStaffInfoModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.StaffInfoListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 任务分派
 *
 */
public class TaskAssignDetailActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private PullToRefreshListView mStaffInfoListView;

    private EditText mSearchEditText, mTaskRemarkEditText;

    private Button mTaskSubBtn;

    private StaffInfoListViewAdapter mStaffInfoAdapter;

    /**
     * Backing list shared with the adapter; a fresh query replaces it with the server's list, and
     * later pages are appended to it.
     */
    private List<SCStaffInfoModel> mStaffInfoList;

    /**
     * Reused for every submit; operator id, finish flag and memo are overwritten each time before
     * sending.
     */
    private SCModifyTaskModel modifyTaskModel = new SCModifyTaskModel();

    /**
     * mPage is the 1-based page to request next and only advances after a non-empty page arrives;
     * mCount is the page size.
     */
    private int mPage = 1, mCount = 10;

    /**
     * True while a pull-up load is pending, so its result is appended; false for a fresh query,
     * whose result replaces the list.
     */
    private boolean isLogPage = false;

    private SCTaskModel mScTaskModel;

    private Bundle mBundle;

    /**
     * Current query filters, reused unchanged by pull-up loads; both start empty, and a search
     * sets one of name or phone and nulls the other.
     */
    private String taskId = "", name = "", phone = "";

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(getResources().getString(R.string.task_assign));
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_tasks_assgin_detail);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.get("taskmodel") != null) {
                mScTaskModel = (SCTaskModel) mBundle.get("taskmodel");
            }
        }
        // Cached so the first load and every later page query the same task.
        taskId = mScTaskModel.getTaskId();
    }

    @Override
    protected void initWidget() throws Exception {
        mStaffInfoListView = (PullToRefreshListView) findViewById(R.id.task_assign_ce);
        mSearchEditText = (EditText) findViewById(R.id.task_staff_search_edittext);
        mTaskRemarkEditText = (EditText) findViewById(R.id.task_remarks_content_editText);
        mTaskSubBtn = (Button) findViewById(R.id.task_submit_btn);
    }

    @Override
    protected void startInvoke() throws Exception {
        mStaffInfoList = new ArrayList<SCStaffInfoModel>();
        mStaffInfoAdapter = new StaffInfoListViewAdapter(this, mStaffInfoList);
        mStaffInfoListView.setAdapter(mStaffInfoAdapter);
        // Only pulling from the bottom loads more; the pull-down callback does nothing.
        mStaffInfoListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mStaffInfoListView.setOnRefreshListener(this);
        // Initial load: page 1, with empty name and phone filters.
        getStaffInfo(taskId, name, phone, mPage, mCount);

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                boolean isMatch = false;
                String search = mSearchEditText.getText().toString().trim();
                // Digits only choose a phone search, e.g. "13800" sets phone to "13800" and name
                // to null; "Li" or an empty box, which fails the one-or-more-digits pattern,
                // searches by name instead.
                isMatch = search.matches("[0-9]+");
                if (isMatch) {
                    taskId = mScTaskModel.getTaskId();
                    name = null;
                    phone = search;
                    // Restart at page 1 in replace mode so the new results are not appended to the
                    // old query's rows.
                    mPage = 1;
                    isLogPage = false;
                    getStaffInfo(taskId, name, phone, mPage, mCount);
                } else {
                    taskId = mScTaskModel.getTaskId();
                    phone = null;
                    name = search;
                    mPage = 1;
                    isLogPage = false;
                    getStaffInfo(taskId, name, phone, mPage, mCount);
                }
                // Returning false leaves the editor action unconsumed, so the default handling
                // still runs.
                return false;
            }
        });

        mSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setCursorVisible(true);
            }
        });

        mTaskRemarkEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTaskRemarkEditText.setCursorVisible(true);
            }
        });

        mTaskSubBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assginTaskSave();
            }
        });
    }

    private void assginTaskSave() {
        String selectTaskId = "";
        Utils.getStaffInfo(TaskAssignDetailActivity.this);
        // The remark is trimmed before the 100-character limit is checked, e.g. 101 characters is
        // rejected with a toast.
        if (mTaskRemarkEditText.getText().toString().trim().length() > 100) {
            String mErrorString = getResources().getString(R.string.error_maxlength_basicsymptoms);
            Toast.makeText(getApplicationContext(), mErrorString, Toast.LENGTH_SHORT).show();
            return;
        }
        // Maps each row position to whether that row is checked.
        HashMap<Integer, Boolean> assginTaskState = mStaffInfoAdapter.mStaffInfoStates;

        // If several rows are checked, the last one in list order wins, so only one person id is
        // ever sent.
        for (int i = 0; i < mStaffInfoAdapter.getCount(); i++) {
            if (assginTaskState.get(i))//分派选中的护士
            {
                selectTaskId = mStaffInfoList.get(i).getPersonId();
            }
        }

        // An id still empty after the loop means no row was checked.
        if (selectTaskId.isEmpty()) {
            String mErrorString = getResources().getString(R.string.modify_task_null);
            Toast.makeText(getApplicationContext(), mErrorString, Toast.LENGTH_SHORT).show();
            return;
        }

        modifyTaskModel.setOperatorId(selectTaskId);
        modifyTaskModel.setIsFinish(mScTaskModel.getIsFinish());
        modifyTaskModel.setOperatorMemo(mTaskRemarkEditText.getText().toString().trim());
        String strTaskId = mScTaskModel.getTaskId();
        // The assignment is sent for the original task id, and the result is only read from the
        // server.
        SCSDKOpenAPI.getInstance(TaskAssignDetailActivity.this).getTaskAssgin(strTaskId, modifyTaskModel, taskAssginResult(),
                SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private SCResultInterface taskAssginResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // A null result shows nothing and keeps the screen open.
                if (result != null) {
                    hiddenKeyboart();
                    toastPrintShort(TaskAssignDetailActivity.this, getResources().getString(R.string.task_process_success));
                    finish();
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                toastPrintShort(TaskAssignDetailActivity.this, getResources().getString(R.string.task_process_failed));
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }
        };
    }

    private void getStaffInfo(String taskId, String name, String phone, final int page, int count) {
        SCResultInterface mSCResultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // Stops the loading indicator before the result is inspected, so it ends even when
                // the result is ignored.
                mStaffInfoListView.onRefreshComplete();
                // Only an exact ArrayList class is accepted; other result types are ignored
                // without a message.
                if (result != null && result.getClass().equals(new ArrayList<SCStaffInfoModel>().getClass())) {
                    List<SCStaffInfoModel> staffInfoList = (List<SCStaffInfoModel>) result;
                    if (staffInfoList != null && staffInfoList.size() > 0) {
                        // Advancing only on a non-empty page means a pull that returns nothing
                        // requests the same page again next time.
                        mPage++;
                        // Pull-up results are appended to the current list; a fresh query's list
                        // becomes the backing list itself.
                        if (isLogPage) {
                            refreshList(staffInfoList);
                        } else {
                            mStaffInfoList = staffInfoList;
                        }
                        // The adapter is reattached and then handed whichever list is now current.
                        mStaffInfoListView.setAdapter(mStaffInfoAdapter);
                        mStaffInfoAdapter.refreshListView(mStaffInfoList);
                    } else {
                        // An empty page leaves the previous rows on screen and only shows the
                        // no-results toast.
                        String mErrorString = getResources().getString(R.string.myuser_search_no);
                        Toast.makeText(getApplicationContext(), mErrorString, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // The refresh is also completed on failure so the pull indicator does not stay
                // visible.
                mStaffInfoListView.onRefreshComplete();
                System.err.print(error);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }
        };
        // Page and count are passed to the SDK with the task id and filters; results always come
        // from the server.
        SCSDKOpenAPI.getInstance(TaskAssignDetailActivity.this).getTaskStaffInfoData(taskId, name, phone, mSCResultInterface, page,
                count, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private void refreshList(List<SCStaffInfoModel> des) {
        if (des != null) {
            // Rows are appended in the order the server returned them.
            for (SCStaffInfoModel model : des) {
                mStaffInfoList.add(model);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the load as append mode, then asks for mPage with the last query's filters.
        isLogPage = true;
        getStaffInfo(taskId, name, phone, mPage, mCount);
    }
}
