/*
 * Lists a user's weight records fetched through the SDK, opens a detail screen on tap and deletes
 * a record after confirmation on long press. The user model comes from the "userinfo" extra, and
 * getBmiList fills mList, which is handed to BmiHistoryListAdapter and pushed again through
 * refreshListView after each change. A confirmed delete calls the SDK. On the success code it
 * removes matching rows from the local database, drops the record from mList and sends a
 * broadcast.
 */
package com.valredor.yundihealth.activity.myuser.manage.bmi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.BmiHistoryListAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * 体重历史记录列表：点击查看详情，长按删除
 */
public class BmiHistoryListActivity extends TitleActivity {

    /**
     * While it is null, getBmiList returns early and no records are loaded.
     */
    private SCUserModel mScUserModel;
    private ListView mListView;
    private BmiHistoryListAdapter mAdapter;
    /**
     * Given to the adapter at construction and then changed in place by both loading and deleting.
     */
    private List<SCBMIModel> mList = new ArrayList<SCBMIModel>();

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.user_weight_history);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_bmi_history_list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.get("userinfo") != null) {
            mScUserModel = (SCUserModel) bundle.get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        mListView = (ListView) findViewById(R.id.bmi_history_listview);
        mAdapter = new BmiHistoryListAdapter(this, mList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tapped record is passed under "bmimodel" for BmiHistoryActivity to display.
                bundle.putSerializable("bmimodel", mList.get(position));
                openActivity(BmiHistoryActivity.class, bundle);
            }
        });
        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                confirmDelete(mList.get(position));
                // Returning true consumes the long press, so the ordinary item click does not also
                // open the detail screen.
                return true;
            }
        });
    }

    @Override
    protected void startInvoke() {
        getBmiList();
    }

    private void getBmiList() {
        // Without a user id there is nothing to request.
        if (mScUserModel == null) {
            return;
        }
        SCSDKOpenAPI.getInstance(this).getBmiHistoryList2(mScUserModel.getUserId(), new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // A successful call always clears the list first, so a result that is not a List
                // leaves the screen empty; the cast below is unchecked.
                mList.clear();
                if (t instanceof List) {
                    mList.addAll((List<SCBMIModel>) t);
                }
                mAdapter.refreshListView(mList);
            }

            // Load failures are silent and leave the previous rows in place.
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        }, 1, 999, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * The model is captured as final so the confirm button deletes the record that was long
     * pressed; the negative button has no listener, so cancelling only closes the dialog.
     */
    private void confirmDelete(final SCBMIModel model) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.delete)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteBmi(model);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create().show();
    }

    private void deleteBmi(final SCBMIModel model) {
        // The progress dialog is dismissed in both onSuccess and onFailure, so each outcome must
        // end by calling dismissProgressDialog.
        showProgressDialog();
        SCSDKOpenAPI.getInstance(this).deleteBMIData(model, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Only success code 3000 triggers the cleanup; any other code closes the dialog
                // with no message and the row stays shown.
                if (3000 == scInformation.getSuccessCode()) {
                    // 本地缓存中的这条记录一并删除，图表不再显示
                    SCBMIModelDao dao = SCDBHelper.getmInstance(BmiHistoryListActivity.this).getmDaoSession().getSCBMIModelDao();
                    // Every cached row with the same BmiId is queried and removed in one
                    // transaction, so duplicate cache entries go as well.
                    dao.deleteInTx(dao.queryBuilder().where(SCBMIModelDao.Properties.BmiId.eq(model.getBmiId())).list());
                    // The model is the instance taken from mList, so removal by equality drops
                    // exactly that entry.
                    mList.remove(model);
                    mAdapter.refreshListView(mList);
                    // Sent only after the cache and the list have been updated.
                    sendBroadcast(new Intent("com.valredor.broadcast.updatebmi"));
                    Toast.makeText(getApplicationContext(), R.string.delete_success, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // The message comes from ErrorOperation for the returned SCError, and the list is
                // left unchanged.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
}
