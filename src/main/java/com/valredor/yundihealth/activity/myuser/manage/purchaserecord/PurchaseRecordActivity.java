/*
 * Shows a user's purchase records in a pull-to-refresh list and lets the user add or delete
 * entries. The records are loaded from the server through the SDK, one page at a time. The user
 * model comes from the launching intent in setContentView. initWidget then builds the adapter and
 * starts the first load. The fields mPage and isGetNewest are shared by every load: a reload
 * starts from page one and clears the list on its next success, while a pull-up appends the next
 * page. Deletion goes through a context menu that acts on the row stored by the adapter's
 * long-click callback.
 */
package com.valredor.yundihealth.activity.myuser.manage.purchaserecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.android.async.Log;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserPurchaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.PurchaseRecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends TitleActivity implements
        PurchaseRecordAdapter.OnSimulateItemLongClickListener {

    /**
     * The user whose records are listed, read from the "userinfo" extra; while it or its id is
     * null, getPurchaseRecord sends no request.
     */
    private SCUserModel mScUserModel;
    /**
     * Starts null and is handed to the adapter as null; the first accepted load result creates it.
     */
    private List<SCUserPurchaseModel> mPurchaseModels;
    private PurchaseRecordAdapter mAdapter;

    private PullToRefreshListView mListView;

    private View mPurchaseEmptyView;

    /**
     * The 1-based page to request next; it only advances when a returned page holds at least one
     * record, so pulling up past the end asks for the same page again.
     */
    private int mPage = 1;

    /**
     * Page size sent with every request.
     */
    private final int mCount = 5;
    /**
     * When true, the next accepted load clears the accumulated records before appending and then
     * resets to false; for example, with three pages loaded (mPage 4), a pull-down sets mPage 1
     * and this flag, so 15 rows become the first 5.
     */
    private boolean isGetNewest = true;

    private static final String TAG = PurchaseRecordActivity.class
            .getSimpleName();

    /**
     * Row position recorded by onSimulateItemLongClick and read when a context menu item is
     * chosen.
     */
    private int mSelectedIndex = 0;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.purchase_record);
        // The title menu is reused as a text button that opens the add-record screen.
        mTopTitleMenu.setBackground(null);
        mTopTitleMenu.setText(R.string.button_add);
        mTopTitleMenu.setOnClickListener(addNewMedicalRecord());
    }

    @Override
    protected void initWidget() {
        mPurchaseEmptyView = findViewById(R.id.purchase_history_empty_view);
        mListView = (PullToRefreshListView) findViewById(R.id.medical_record_listview);

        mAdapter = new PurchaseRecordAdapter(mPurchaseModels,
                getApplicationContext());
        // BOTH enables pull-down, which reloads from page one, and pull-up, which loads the next
        // page.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView.setAdapter(mAdapter);
        mListView.setOnRefreshListener(onRefreshListener2());

        // The first load runs with the initial state mPage 1 and isGetNewest true, so it fills an
        // empty list.
        getPurchaseRecord();
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(
                        PurchaseRecordActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE
                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Paging is reset here, but rows are only cleared when the result arrives, so the
                // old rows stay visible meanwhile.
                mPage = 1;
                isGetNewest = true;
                getPurchaseRecord();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                String label = DateUtils.formatDateTime(
                        PurchaseRecordActivity.this,
                        System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME
                                | DateUtils.FORMAT_SHOW_DATE

                                | DateUtils.FORMAT_ABBREV_ALL);

                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // mPage and isGetNewest are left untouched, so the result is appended after the
                // rows already shown.
                getPurchaseRecord();
            }

        };
    }

    @Override
    protected void setContentView() {
        // Turns off Umeng's automatic activity timing so the onPageStart/onPageEnd pair in
        // onResume and onPause does the counting.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_purchase_record);

        // Without the "userinfo" extra, mScUserModel stays null and no load is ever sent.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("userinfo") != null) {
                mScUserModel = (SCUserModel) getIntent().getExtras().get(
                        "userinfo");
            }
        }

    }

    @Override
    protected void startInvoke() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9, used when opening the add screen, together with result code 1002
        // triggers a reload from page one.
        if (requestCode == 9 && resultCode == 1002) {

            mPage = 1;
            isGetNewest = true;
            getPurchaseRecord();
        }
    }

    private View.OnClickListener addNewMedicalRecord() {
        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Bundle bundle = new Bundle();
                // The add screen receives the same user under the same "userinfo" key this
                // activity reads.
                bundle.putSerializable("userinfo", mScUserModel);
                Intent changeIntent = new Intent(PurchaseRecordActivity.this,
                        AddPurchaseRecordActivity.class);
                changeIntent.putExtras(bundle);
                startActivityForResult(changeIntent, 9);

            }
        };
    }

    private void getPurchaseRecord() {
        // Without a user id, no request is made and no result callback runs.
        if (mScUserModel != null && mScUserModel.getUserId() != null) {
            SCUserPurchaseModel scUserDoseModel = new SCUserPurchaseModel();
            scUserDoseModel.setUserId(mScUserModel.getUserId());
            // Asks the server only for page mPage of mCount records; the result arrives in the
            // callback from getMedicalRecordResult.
            SCSDKOpenAPI.getInstance(getApplicationContext())
                    .getUserPurchaseData(scUserDoseModel,
                            getMedicalRecordResult(),
                            SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
        }

    }

    private SCResultInterface getMedicalRecordResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation,
                                      SCError scError) {
                // The refresh indicator is stopped before the payload is checked, so it ends even
                // when the payload is ignored.
                mListView.onRefreshComplete();
                // Only a payload whose runtime class is exactly ArrayList is used; null or any
                // other type leaves the list, the paging and the empty view unchanged.
                if (t != null && new ArrayList<SCUserPurchaseModel>().getClass().equals(t.getClass())) {

                    mPurchaseModels = mPurchaseModels != null ? mPurchaseModels
                            : new ArrayList<SCUserPurchaseModel>();

                    // Clearing happens once per reset, so later pull-ups in the same session
                    // append.
                    if (isGetNewest) {
                        mPurchaseModels.clear();
                        isGetNewest = false;
                    }

                    List<SCUserPurchaseModel> list = (List<SCUserPurchaseModel>) t;

                    for (int i = 0; i < list.size(); i++) {
                        mPurchaseModels.add(list.get(i));
                    }

                    mAdapter.refreshListView(mPurchaseModels);

                    // A full page of 5 from page 1 moves mPage to 2; an empty page leaves it, and
                    // the list is still redrawn.
                    if (list.size() > 0) {
                        mPage++;
                    }

                    // The list was created above, so in practice this checks for an empty result
                    // set.
                    if (mPurchaseModels == null || mPurchaseModels.isEmpty()) {
                        mPurchaseEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mPurchaseEmptyView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError,
                                  Throwable throwable) {
                // Failure only stops the indicator and logs; mPage and isGetNewest keep their
                // values, so the next pull retries the same request.
                mListView.onRefreshComplete();
                SCLog.sysout(scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.delete_menuitem) {
            AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item
                    .getMenuInfo();

            Log.e(TAG, "selected index: " + mSelectedIndex);

            // The target row comes from mSelectedIndex, set by the adapter's long-click callback.
            if (mSelectedIndex >= 0 && mPurchaseModels != null
                    && mPurchaseModels.get(mSelectedIndex) != null) {
                SCUserPurchaseModel messageModel = mPurchaseModels
                        .get(mSelectedIndex);
                deletePurchaseRecord(messageModel);
            }

        } else if (item.getItemId() == R.id.cancel_menuitem) {

        }
        return super.onContextItemSelected(item);
    }

    private void deletePurchaseRecord(final SCUserPurchaseModel model) {
        SCResultInterface resultInterface = new SCResultInterface() {

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation,
                                      SCError scError) {
                // The server must report success code 3000; any other success code shows no toast
                // and changes nothing.
                if (scInformation != null
                        && scInformation.getSuccessCode() == 3000) {
                    Toast.makeText(
                            PurchaseRecordActivity.this,
                            getResources().getString(R.string.delete_success),
                            Toast.LENGTH_SHORT).show();
                    // Removal is local, after the server confirms, and matches the same object; no
                    // reload happens and mPage is not adjusted.
                    mPurchaseModels.remove(model);
                    mAdapter.refreshListView(mPurchaseModels);

                    if (mPurchaseModels == null || mPurchaseModels.isEmpty()) {
                        mPurchaseEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    } else {
                        mPurchaseEmptyView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError,
                                  Throwable throwable) {
                // On failure the list is left as it was.
                Toast.makeText(
                        PurchaseRecordActivity.this,
                        getResources().getString(R.string.delete_failure),
                        Toast.LENGTH_SHORT).show();
            }
        };

        SCSDKOpenAPI.getInstance(this).deleteUserPurchaseData(model,
                resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        Log.e(TAG, "onCreateContextMenu" + mSelectedIndex);
        super.onCreateContextMenu(menu, v, menuInfo);
        // The inflated menu holds the delete and cancel items handled in onContextItemSelected;
        // cancel has no action.
        getMenuInflater().inflate(R.menu.medicinerecord_listview_menu, menu);
    }

    @Override
    public void onSimulateItemLongClick(View view, int position) {
        if (mListView != null) {
            Log.e(TAG, "showContextMenu:" + position);
            // The position must be stored before the menu opens, because the chosen item is
            // resolved through it.
            mSelectedIndex = position;
            mListView.showContextMenu();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the time is counted
        // for a single page.
        MobclickAgent.onPageStart("购药记录"); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("购药记录");
        MobclickAgent.onPause(this);
    }
}
