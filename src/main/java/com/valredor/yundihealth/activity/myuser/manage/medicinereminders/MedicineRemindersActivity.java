/*
 * Shows a paged list of medicine reminders for the user passed in the "userinfo" extra, loaded
 * from the server through SCSDKOpenAPI. refreshData asks for page mPage of mCount rows, and the
 * resultInterface callback appends the returned rows to scMedicineReminderModelList, redraws the
 * adapter from it and advances mPage. The title-bar add button opens AddMedicineReminderActivity
 * for a result, and a result of 1006 clears the list and reloads from page 1. Tapping a row's
 * switch sends a status change. A long press opens a dialog whose first item deletes that
 * reminder, and the pressed position stays in mLongClickItemNumber until the delete callback
 * removes the entry.
 */
package com.valredor.yundihealth.activity.myuser.manage.medicinereminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MedicineRemindListViewAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MedicineRemindersActivity extends TitleActivity {

    /**
     * Backing list for the screen. Loads append to it, a 1006 result clears it, and a successful
     * delete removes one entry. The add button also checks its size against mMaxReminderSize.
     */
    private List<SCMedicineReminderModel> scMedicineReminderModelList = new ArrayList<SCMedicineReminderModel>();
    private PullToRefreshListView mMedicineRemindPullToRefreshListView;
    private MedicineRemindListViewAdapter medicineRemindListViewAdapter;
    /**
     * Reminder sent with the most recent delete request.
     */
    private SCMedicineReminderModel msMedicineReminderModel;
    // 经过下拉之后，当前页的序号
    private int mPage = 1;
    /**
     * Page size sent with every load request.
     */
    private final int mCount = 5;
    private SCUserModel mScUserModel;
    /** 长按删除，dialog的序号 */
    private int mLongClickItemNumber;
    /**
     * Upper limit on loaded reminders. For example, with five rows loaded, the add button shows
     * error_code_219 instead of opening the add screen.
     */
    private int mMaxReminderSize = 5;
    /**
     * Empty-state view, shown only when nothing has been loaded.
     */
    private View mNoRemindersView;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(getResources().getString(R.string.medicine_remind));
        mTopTitleMenu.setText(R.string.button_add);
        // The title menu button serves as the add button; see addNewMedicineReminder for the size
        // limit.
        mTopTitleMenu.setOnClickListener(addNewMedicineReminder());
    }

    @Override
    protected void initWidget() {
        mMedicineRemindPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.medicine_reminders_listview);
        mNoRemindersView = findViewById(R.id.activity_no_medicine_reminders_view);
    }

    /**
     * Appends every model, in order, after the rows already held, so earlier pages stay in front.
     * Duplicates are not filtered, which is why a reload from page 1 clears the list first.
     * Returns its argument unchanged.
     */
    private List<SCMedicineReminderModel> refreshList(List<SCMedicineReminderModel> models) {
        for (Iterator<SCMedicineReminderModel> iterator = models.iterator(); iterator.hasNext();) {
            SCMedicineReminderModel scMedicineReminderModel = (SCMedicineReminderModel) iterator.next();
            scMedicineReminderModelList.add(scMedicineReminderModel);
        }
        return models;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2006 is the request code used by addNewMedicineReminder, and only a 1006 result triggers
        // a reload. The page reset and the clear must happen before refreshData; otherwise page 1
        // would be appended after the rows already shown, e.g. five old rows plus the same five
        // again.
        if (requestCode == 2006) {

            if (resultCode == 1006) {
                mPage = 1;
                scMedicineReminderModelList.clear();
                refreshData();
            }

        }
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_myuser_manage_medicine_reminders);

        // Loading needs mScUserModel because refreshData reads its ids. Without the extra, no
        // request is made and the list stays empty. Every later refreshData call also depends on
        // this field having been set here.
        if (getIntent() != null && getIntent().getExtras() != null
                && getIntent().getExtras().get("userinfo") != null) {
            mScUserModel = (SCUserModel) getIntent().getExtras().get("userinfo");
            refreshData();
        }
    }

    @Override
    protected void startInvoke() {
        // The long-press dialog is built once and reused for every row. Its choices come from the
        // longclick_items array and are handled by onLongItemClickShowDialogSelect.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] mItems = getResources().getStringArray(R.array.longclick_items);
        builder.setItems(mItems, onLongItemClickShowDialogSelect());
        final AlertDialog alertDialog = builder.create();
        // With the mode set to DISABLED, the list does not respond to pull gestures, even though a
        // refresh listener is registered just below.
        mMedicineRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        mMedicineRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());

        MedicineRemindListViewAdapter.ClickListener clickListener = new MedicineRemindListViewAdapter.ClickListener() {

            @Override
            public void onClickListener(View arg0, SCMedicineReminderModel medicineReminderModel) {
                // Sends the row's reminder to the server-only modify call. The tapped view is
                // captured so the callback can repaint it.
                SCSDKOpenAPI.getInstance(MedicineRemindersActivity.this.getApplicationContext())
                        .modifyMedicineRemind(medicineReminderModel, modifyStatus(arg0), SCEnum.STYLE_GETDATA.SERVERONLY);

            }

            private SCResultInterface modifyStatus(final View arg0) {
                return new SCResultInterface() {

                    @Override
                    public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {

                        if (t != null) {
                            List<SCMedicineReminderModel> medicineReminderModels = (List<SCMedicineReminderModel>) t;
                            if (medicineReminderModels != null && medicineReminderModels.size() > 0) {
                                // The first model returned by the server decides the switch image:
                                // status "0" shows slip_off, and any other value shows slip_on. A
                                // null or empty result leaves the image as it was, but the success
                                // toast still appears.
                                if ("0".equalsIgnoreCase(medicineReminderModels.get(0).getRemindStatus())) {
                                    arg0.setBackgroundResource(R.drawable.slip_off);

                                } else {
                                    arg0.setBackgroundResource(R.drawable.slip_on);
                                }
                            }

                        }
                        Toast.makeText(getApplicationContext(),
                                MedicineRemindersActivity.this.getResources().getString(R.string.modify_success),
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onFinish(SCSuccess scInformation, SCError scError) {

                    }

                    @Override
                    public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                        Toast.makeText(getApplicationContext(),
                                MedicineRemindersActivity.this.getResources().getString(R.string.modify_failure),
                                Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onCancle(SCSuccess scInformation, SCError scError) {

                    }
                };
            }
        };
        // The adapter is given the activity's list field and is redrawn from that field after each
        // load or delete.
        medicineRemindListViewAdapter = new MedicineRemindListViewAdapter(scMedicineReminderModelList, this,
                clickListener);
        mMedicineRemindPullToRefreshListView.setFocusable(true);
        mMedicineRemindPullToRefreshListView.setAdapter(medicineRemindListViewAdapter);
        mMedicineRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(
                onItemLongClick(alertDialog));
    }

    private View.OnClickListener addNewMedicineReminder() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Counts only rows loaded so far, across every page fetched.
                int reminderSize = scMedicineReminderModelList.size();
                if (reminderSize >= mMaxReminderSize) {
                    Toast.makeText(MedicineRemindersActivity.this,
                            getString(R.string.error_code_219),
                            Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle = new Bundle();
                    // Passes the same user on, so the add screen receives it under the same
                    // "userinfo" key.
                    bundle.putSerializable("userinfo", mScUserModel);
                    Intent intent = new Intent(MedicineRemindersActivity.this, AddMedicineReminderActivity.class);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 2006);
                }
            }
        };
    }

    /**
     * 刷新数据
     */
    private void refreshData() {
        // Builds a query from the current user's user id and service person id, with remind flag
        // "1", and asks for page mPage of mCount rows. The answer arrives in resultInterface.
        SCMedicineReminderModel scMedicineReminderModel = new SCMedicineReminderModel();
        scMedicineReminderModel.setUserId(mScUserModel.getUserId());
        scMedicineReminderModel.setPersonId(mScUserModel.getServicePersonId());
        scMedicineReminderModel.setRemindFlag("1");
        SCSDKOpenAPI.getInstance(this).getMedicineRemindData(scMedicineReminderModel, resultInterface(),
                SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
    }

    /**
     * 创建回调方法
     */
    private SCResultInterface resultInterface() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                try {
                    // Ends any refresh indicator first, so it also stops when the result is
                    // rejected below.
                    mMedicineRemindPullToRefreshListView.onRefreshComplete();
                    // Only success code 3000 with a value whose runtime class is exactly ArrayList
                    // is accepted. Because of type erasure, the comparison is against
                    // ArrayList.class, so other List classes are ignored. A rejected result leaves
                    // the list, the page number and the empty view unchanged.
                    if (3000 == scInformation.getSuccessCode() && t != null
                            && t.getClass().equals(new ArrayList<SCMedicineReminderModel>().getClass())) {
                        refreshList((List<SCMedicineReminderModel>) t);
                        // The page advances only after accepted data. For example, the first load
                        // asks for page 1 and the next load asks for page 2.
                        mPage++;

                        // 添加空白页面处理
                        if (scMedicineReminderModelList.size() != 0 && scMedicineReminderModelList != null) {
                            medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
                            // 不显示
                            mNoRemindersView.setVisibility(View.GONE);
                        } else {
                            mNoRemindersView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception during handling, such as a failed cast, is printed and not
                    // rethrown.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // On failure, the indicator stops and the error is logged. mPage is not advanced,
                // so the next load asks for the same page again.
                mMedicineRemindPullToRefreshListView.onRefreshComplete();
                SCLog.sysout(scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };

    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {

                // Stamps the pull-up header with the current date and time in abbreviated form,
                // then loads the next page using mPage.
                String label = DateUtils.formatDateTime(MedicineRemindersActivity.this, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }

        };
    }

    private AdapterView.OnItemClickListener listOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                Toast.makeText(MedicineRemindersActivity.this, "ss", Toast.LENGTH_LONG).show();

            }

        };
    }

    private DialogInterface.OnClickListener onLongItemClickShowDialogSelect() {

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the first dialog item (index 0) does anything, by starting a delete.
                // Choosing any other item only closes the dialog.
                switch (which) {
                case 0:
                    deleteMedicineRemind();
                    break;

                }

            }

        };

    }

    private AdapterView.OnItemLongClickListener onItemLongClick(final AlertDialog alertDialog) {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, final View arg1, int arg2, long arg3) {

                // Returning true consumes the long press, so no click is also delivered for that
                // row.
                mLongClickItemNumber = arg2;
                alertDialog.show();

                return true;

            }
        };
    }

    private void deleteMedicineRemind() {
        // Position n maps to list entry n - 1, so position 0 never selects a reminder and nothing
        // is sent. For example, a long press at position 3 deletes the third loaded reminder,
        // index 2.
        if (mLongClickItemNumber > 0) {

            msMedicineReminderModel = scMedicineReminderModelList.get(mLongClickItemNumber - 1);

            SCSDKOpenAPI.getInstance(getApplicationContext()).deleteMedicineRemind(msMedicineReminderModel,
                    scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }

    }

    private SCResultInterface scResultInterface() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                Toast.makeText(
                        MedicineRemindersActivity.this.getApplicationContext(),
                        MedicineRemindersActivity.this.getResources().getString(R.string.delete_success),
                        Toast.LENGTH_SHORT).show();
                // Removes by the stored position rather than by the deleted model. This relies on
                // mLongClickItemNumber being unchanged between the request and this callback.
                scMedicineReminderModelList.remove(mLongClickItemNumber - 1);
                medicineRemindListViewAdapter.refreshListView(scMedicineReminderModelList);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // On failure, the list and the adapter are left unchanged.
                Toast.makeText(MedicineRemindersActivity.this.getApplicationContext(),
                        MedicineRemindersActivity.this.getResources().getString(R.string.delete_failure),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };
    }
}
