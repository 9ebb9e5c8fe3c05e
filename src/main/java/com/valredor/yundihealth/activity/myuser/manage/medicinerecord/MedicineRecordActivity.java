/*
 * Shows a paged list of one user's medication dose records fetched from the server through the
 * SDK. Pulling down reloads from page one, and pulling up appends the next page. mPage and
 * isGetNewest carry paging state between requests: a reload sets the page to 1 and raises
 * isGetNewest so the success callback clears old rows before appending, and each non-empty page
 * advances mPage. A long press reported by the adapter stores its position in mSelectedIndex and
 * opens the context menu, whose delete item removes that record on the server and then locally.
 * The user comes from the "userinfo" extra; without it and its user id, no request is ever sent.
 */
package com.valredor.yundihealth.activity.myuser.manage.medicinerecord;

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
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MedicineRecordAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MedicineRecordActivity extends TitleActivity implements MedicineRecordAdapter.OnSimulateItemLongClickListener
{
    private static final String TAG = MedicineRecordActivity.class.getSimpleName();
    
    private View mMedicineRecordEmptyView;
    
    private PullToRefreshListView mListView;
    
    /**
     * Still null when the adapter is built; the first successful load creates it and hands it to
     * the adapter through refreshListView.
     */
    private List<SCUserDoseModel> mDoseModels;
    
    private MedicineRecordAdapter mAdapter;
    
    private SCUserModel mScUserModel;
    
    /**
     * 1-based page number sent with every request; it only moves forward after a page that
     * returned at least one row.
     */
    private int mPage = 1;
    
    /**
     * Page size sent to the server, so each pull-up asks for at most five more records.
     */
    private final int mCount = 5;
    
    /**
     * When true, the next successful response replaces the list instead of appending to it; that
     * response resets it to false.
     */
    private boolean isGetNewest = true;
    
    private String begintime;
    
    private String endtime;
    
    /**
     * Position of the row last long-pressed, written by onSimulateItemLongClick and read when the
     * delete menu item is chosen.
     */
    private int mSelectedIndex = 0;
    
    @Override
    protected void changeTitleText()
    {
        displayTitleLayout(3);
        
        mTopTitleTextView.setText(R.string.myuser_druginfo);
        
        mTopTitleMenu.setText(R.string.button_add);
        
        mTopTitleMenu.setOnClickListener(addNewMedicalRecord());
    }
    
    @Override
    protected void initWidget()
    {
        mMedicineRecordEmptyView = findViewById(R.id.medicine_record_empty_view);
        
        mListView = (PullToRefreshListView)findViewById(R.id.medical_record_listview);
        
        mListView.setOnCreateContextMenuListener(this);
        
        // mDoseModels is still null here, so the adapter starts with no data until the first
        // response arrives.
        mAdapter = new MedicineRecordAdapter(mDoseModels, getApplicationContext());
        mAdapter.setmSimulateItemLongClickListener(this);
        
        // BOTH enables pull-down and pull-up, which map to the two callbacks of
        // onRefreshListener2.
        mListView.setMode(PullToRefreshBase.Mode.BOTH);
        
        mListView.setAdapter(mAdapter);
        
        mListView.setOnRefreshListener(onRefreshListener2());
        
        // First load uses the field defaults, page 1 with isGetNewest true.
        getMedicalRecord();
    }
    
    /**
     * Pull-down restarts paging at page 1. Pull-up requests whatever page the last non-empty
     * response left in mPage; for example, after two full pages of 5 rows, mPage is 3.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2()
    {
        return new PullToRefreshBase.OnRefreshListener2<ListView>()
        {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView)
            {
                // Do work to refresh the list here.
                String label = DateUtils.formatDateTime(MedicineRecordActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                
                // 下拉刷新数据
                mPage = 1;
                // Without this flag, page 1 would be appended after the rows already shown,
                // duplicating them.
                isGetNewest = true;
                getMedicalRecord();
            }
            
            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView)
            {
                // Do work to refresh the list here.
                String label = DateUtils.formatDateTime(MedicineRecordActivity.this, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                
                // 上拉加载下一页数据
                getMedicalRecord();
            }
        };
    }
    
    @Override
    protected void setContentView()
    {
        // Automatic activity timing is turned off because onResume and onPause report this page to
        // the analytics SDK by name.
        MobclickAgent.openActivityDurationTrack(false);
        
        setContentView(R.layout.activity_myuser_manage_medicine_record);
        
        // 接受从上一个Activity传递过来的Bundle对象
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().get("userinfo") != null)
        {
            mScUserModel = (SCUserModel)getIntent().getExtras().get("userinfo");
        }
    }
    
    @Override
    protected void startInvoke()
    {
        
    }
    
    /**
     * 跳转到activity处理之后,返回到MedicineRecordActivity
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // 9 is the request code used when opening the add screen; only result 1000 triggers a
        // reload from page one, and other results leave the list as it is.
        if (requestCode == 9 && resultCode == 1000)
        {
            mPage = 1;
            isGetNewest = true;
            
            getMedicalRecord();
        }
    }
    
    private View.OnClickListener addNewMedicalRecord()
    {
        return new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Bundle bundle = new Bundle();
                // Passes the same user forward under the same "userinfo" key that this screen
                // reads.
                bundle.putSerializable("userinfo", mScUserModel);
                Intent intent = new Intent(MedicineRecordActivity.this, AddMedicineRecordActivity.class);
                intent.putExtras(bundle);
                startActivityForResult(intent, 9);
            }
        };
    }
    
    /**
     * 获取该用户的服药记录
     */
    private void getMedicalRecord()
    {
        if (mScUserModel != null && mScUserModel.getUserId() != null)
        {
            SCUserDoseModel scUserDoseModel = new SCUserDoseModel();
            scUserDoseModel.setUserId(mScUserModel.getUserId());
            
            // Always queries the server, never a local cache, asking for page mPage with mCount
            // rows.
            SCSDKOpenAPI.getInstance(getApplicationContext()).getUserDoseData(scUserDoseModel, getMedicalRecordResult(),
                SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
            
        }
    }
    
    private SCResultInterface getMedicalRecordResult()
    {
        return new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                // Stops the pull indicator first, whatever the payload turns out to be.
                mListView.onRefreshComplete();
                
                // The payload is used only when its runtime class is exactly ArrayList; any other
                // result type leaves the list and the paging untouched.
                if (t != null && new ArrayList<SCUserDoseModel>().getClass().equals(t.getClass()))
                {
                    mDoseModels = mDoseModels != null ? mDoseModels : new ArrayList<SCUserDoseModel>();
                    // 重新获取最新数据时先清空旧数据
                    if (isGetNewest)
                    {
                        mDoseModels.clear();
                        isGetNewest = false;
                    }
                    
                    // Unchecked cast: generics are erased, so the element type is not verified by
                    // the check above.
                    List<SCUserDoseModel> doseList = (List<SCUserDoseModel>)t;
                    for (int i = 0; i < doseList.size(); i++)
                    {
                        mDoseModels.add(doseList.get(i));
                    }
                    mAdapter.refreshListView(mDoseModels);
                    
                    // 拿到数据时页码加一,下次加载下一页
                    if (doseList.size() > 0)
                    {
                        // An empty page leaves mPage unchanged, so the next pull-up asks for the
                        // same page again; if page 3 returns 0 rows, mPage stays 3.
                        mPage++;
                    }
                    
                    // Swaps between the empty placeholder and the list, so a reload that returns
                    // nothing shows the placeholder.
                    if (mDoseModels == null || mDoseModels.isEmpty())
                    {
                        mMedicineRecordEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    else
                    {
                        mMedicineRecordEmptyView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
            }
            
            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {
                
            }
            
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                // Paging state is left untouched, so after a failed pull-down isGetNewest stays
                // true and the next success still clears the list.
                mListView.onRefreshComplete();
                SCLog.sysout(scError);
            }
            
            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {
                
            }
        };
    }
    
    /**
     * The row to delete is taken from mSelectedIndex, set by the adapter's long-press callback,
     * rather than from the menu info. The cancel item does nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        if (item.getItemId() == R.id.delete_menuitem)
        {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
            
            Log.e(TAG, "selected index: " + mSelectedIndex);
            
            if (mSelectedIndex >= 0 && mDoseModels != null && null != mDoseModels.get(mSelectedIndex))
            {
                SCUserDoseModel messageModel = mDoseModels.get(mSelectedIndex);
                deleteMedicineRecord(messageModel);
            }
        }
        else if (item.getItemId() == R.id.cancel_menuitem)
        {
            
        }
        
        return super.onContextItemSelected(item);
    }
    
    /**
     * Asks the server to delete the record. Only on success does it remove the same object from
     * mDoseModels, redraw the list and reset the empty view; a failure shows a toast and changes
     * nothing.
     */
    private void deleteMedicineRecord(final SCUserDoseModel model)
    {
        // deleteUserDoseData
        SCResultInterface resultInterface = new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                if (null == scInformation)
                {
                    return;
                }
                
                // Only success code 3000 updates the list; a success callback with any other code,
                // or with no information, leaves it unchanged.
                if (3000 == scInformation.getSuccessCode())
                {
                    // 删除成功
                    Toast.makeText(MedicineRecordActivity.this,
                        getResources().getString(R.string.delete_success),
                        Toast.LENGTH_SHORT).show();
                    // Removes by object equality, so the entry passed in is the one dropped even
                    // if positions have shifted since the long press.
                    mDoseModels.remove(model);
                    mAdapter.refreshListView(mDoseModels);
                    
                    if (mDoseModels == null || mDoseModels.isEmpty())
                    {
                        mMedicineRecordEmptyView.setVisibility(View.VISIBLE);
                        mListView.setVisibility(View.GONE);
                    }
                    else
                    {
                        mMedicineRecordEmptyView.setVisibility(View.GONE);
                        mListView.setVisibility(View.VISIBLE);
                    }
                }
                
            }
            
            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {
                
            }
            
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                Toast.makeText(MedicineRecordActivity.this,
                    getResources().getString(R.string.delete_failure),
                    Toast.LENGTH_SHORT).show();
            }
            
            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {
                
            }
        };
        
        SCSDKOpenAPI.getInstance(this).deleteUserDoseData(model, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
    
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        Log.e(TAG, "onCreateContextMenu" + mSelectedIndex);
        super.onCreateContextMenu(menu, v, menuInfo);
        // Supplies the delete and cancel items that onContextItemSelected handles.
        getMenuInflater().inflate(R.menu.medicinerecord_listview_menu, menu);
    }
    
    @Override
    public void onSimulateItemLongClick(View view, int position)
    {
        if (mListView != null)
        {
            Log.e(TAG, "showContextMenu:" + position);
            // Stored before the menu is shown so that the delete handler sees this row's position.
            mSelectedIndex = position;
            mListView.showContextMenu();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
    
    @Override
    public void onResume()
    {
        super.onResume();
        // Must use the same page name as onPageEnd in onPause so the analytics SDK pairs the two
        // calls.
        MobclickAgent.onPageStart("服药记录"); // 手动统计页面(统计页面的名称)
        MobclickAgent.onResume(this); // 统计时长
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("服药记录"); // 手动统计页面(注意统计页面的名称)
        MobclickAgent.onPause(this); // 统计时长
    }
}
