/*
 * Shows a user's monitor reminders in a list and lets the user add, delete and switch them. The
 * user model comes from the intent extras under "userinfo" and drives refreshData, which fetches
 * pages of five from the server. Each page is appended to mSCMonitorReminderModelList, the list
 * the adapter displays. Adding opens AddMonitorReminderActivity with request 2007 and reloads from
 * page one when it answers 1007. A long press offers a delete menu, and the adapter's click
 * callback sends a status change and then updates the tapped view's background.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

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
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MonitorRemindListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonitorRemindersActivity extends TitleActivity{

    private PullToRefreshListView     mMonitorRemindPullToRefreshListView;
    private MonitorRemindListViewAdapter monitorRemindListViewAdapter;
    /**
     * Data shown by the adapter; every load appends to it, and only onActivityResult clears it.
     */
    private List<SCMonitorReminderModel> mSCMonitorReminderModelList = new ArrayList<SCMonitorReminderModel>();
    /**
     * Next page to request; it advances after each successful load and goes back to 1 on reload.
     */
    private int mPage = 1;
    private SCUserModel mScUserModel;
	private View mNoRemindersView;
	private String[] mItems;
	private SCMonitorReminderModel mScMonitorReminderModel;
	/**
	 * List position of the last long press, read later by deleteMonitorRemind and by the delete
	 * callback.
	 */
	private int mNumber;
	private final int mCount = 5;
	/**
	 * Adding is refused once this many reminders are loaded.
	 */
	private int mMaxReminderSize = 5;

    @Override
    protected void changeTitleText(){
	displayTitleLayout(3);
	mTopTitleTextView.setText(getResources().getString(R.string.monitor_remind));
	mTopTitleMenu.setText(R.string.button_add);
	mTopTitleMenu.setOnClickListener(addNewMonitorReminder());

    }

    @Override
    protected void initWidget(){
    mItems = this.getResources().getStringArray(R.array.longclick_items);
	mMonitorRemindPullToRefreshListView = (PullToRefreshListView)this.findViewById(R.id.medicine_reminders_listview);
	mNoRemindersView = this.findViewById(R.id.activity_no_medicine_reminders_view);
    }
    
    private AdapterView.OnItemLongClickListener onLongItemClick(){
    	return new AdapterView.OnItemLongClickListener() {
			
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position is stored rather than passed, so the dialog and the delete callback
				// act on whichever long press came last.
				mNumber = position;
				dialogShow();
				return true;
			}
		};
    }
    
    private void dialogShow(){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
    	builder.setItems(mItems, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only the first menu item, delete, has an action; other items just close the
				// dialog.
				switch (which) {
				case 0:
					deleteMonitorRemind();
					break;

				default:
					break;
				}
			}
		});
    	builder.create().show();
    }
    
    private void deleteMonitorRemind(){
    	// List positions are one ahead of the data list, so position n deletes element n-1 and
    	// position 0 does nothing.
    	if (mNumber > 0) {
			mScMonitorReminderModel = mSCMonitorReminderModelList.get(mNumber-1);
			SCSDKOpenAPI.getInstance(getApplicationContext()).deleteMonitorRemind(mScMonitorReminderModel, scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
		}
    }

	private SCResultInterface scResultInterface() {
		return new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T returnObj, SCSuccess success, SCError error) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
				// Removes by mNumber as it stands when the server answers, then redraws the
				// adapter.
				mSCMonitorReminderModelList.remove(mNumber-1);
				monitorRemindListViewAdapter.refreshListView(mSCMonitorReminderModelList);
			}
			
			@Override
			public void onFinish(SCSuccess success, SCError error) {
				
			}
			
			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancle(SCSuccess success, SCError error) {
				
			}
		};
	}

    /**
     * Appends each fetched model to the shared list; the caller does not use the returned
     * argument.
     */
    private List<SCMonitorReminderModel> refreshList(List<SCMonitorReminderModel> mScMedicineReminderModelList){
	for(SCMonitorReminderModel scMonitorReminderModel : mScMedicineReminderModelList){
	    mSCMonitorReminderModelList.add(scMonitorReminderModel);
	}
	return mScMedicineReminderModelList;
    }

    @Override
    protected void setContentView(){
	BanTingApplication.getInstance().pushActivity(this);
	setContentView(R.layout.activity_myuser_manage_medicine_reminders);
	if(getIntent() != null && getIntent().getExtras() != null){
	    // Without a user model nothing is loaded and the list stays empty.
	    if(getIntent().getExtras().get("userinfo") != null){
		mScUserModel = (SCUserModel)getIntent().getExtras().get("userinfo");
		refreshData();
	    }
	}
    }

    @Override
    protected void startInvoke(){
	// Pulling is disabled, so the user cannot start the refresh listener below with a pull
	// gesture.
	mMonitorRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
	mMonitorRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
	
	MonitorRemindListViewAdapter.ClickListener clickListener = new MonitorRemindListViewAdapter.ClickListener() {
		
		@Override
		public void onClickListener(View view,SCMonitorReminderModel monitorReminderModel) {
			// The tapped view is captured so the callback can change its background once the
			// server answers.
			SCSDKOpenAPI.getInstance(getApplicationContext()).modifyMonitorRemind(monitorReminderModel, modifyStatus(view), SCEnum.STYLE_GETDATA.SERVERONLY);	
		}
		
		private SCResultInterface modifyStatus(final View view) {
			return new SCResultInterface() {
				
				@Override
				public <T> void onSuccess(T returnObj, SCSuccess success, SCError error) {
					if (returnObj != null) {
						List<SCMonitorReminderModel> list = (List<SCMonitorReminderModel>) returnObj;
						if (list != null && list.size() > 0) {
							// Status "0" in the first returned model shows the off drawable, and
							// any other value shows on. The success toast appears even when
							// nothing is returned.
							if ("0".equalsIgnoreCase(list.get(0).getRemindStatus())) {
								view.setBackgroundResource(R.drawable.slip_off);
							    
							} else {
								view.setBackgroundResource(R.drawable.slip_on);
							}
						}
					}
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onFinish(SCSuccess success, SCError error) {
					
				}
				
				@Override
				public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
				}
				
				@Override
				public void onCancle(SCSuccess success, SCError error) {
					
				}
			};
		}
	};
	
	monitorRemindListViewAdapter = new MonitorRemindListViewAdapter(mSCMonitorReminderModelList, this,clickListener);

	mMonitorRemindPullToRefreshListView.setAdapter(monitorRemindListViewAdapter);
    mMonitorRemindPullToRefreshListView.setFocusable(true);
    mMonitorRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(onLongItemClick());
    }

    /**
     * 添加新的提醒
     */
    private View.OnClickListener addNewMonitorReminder(){

	return new View.OnClickListener() {

	    @Override
	    public void onClick(View v){
		// The limit counts only loaded reminders; with five loaded, the toast shows and the add
		// screen never opens.
		int reminderSize = mSCMonitorReminderModelList.size();
		if(reminderSize >= mMaxReminderSize){
		    Toast.makeText(MonitorRemindersActivity.this, getString(R.string.error_code_219), Toast.LENGTH_LONG).show();
		    return;
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", mScUserModel);
		Intent intent = new Intent(MonitorRemindersActivity.this, AddMonitorReminderActivity.class);
		intent.putExtras(bundle);
		startActivityForResult(intent, 2007);
	    }
	};
    }

    /**
     * Reload the reminder list after a new monitor reminder was added
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
	super.onActivityResult(requestCode, resultCode, data);
	// Only a completed add (request 2007, result 1007) reloads; the page and list are reset first
	// so the reload does not append to old data.
	if(requestCode == 2007 && resultCode == 1007){
	    mPage = 1;
	    mSCMonitorReminderModelList.clear();
	    refreshData();
	}
    }

    private void refreshData(){
	// The query carries the user id, the service person id and remind flag "2", the same flag the
	// add screen stores; mPage and mCount (5) pick the page.
	SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
	scMonitorReminderModel.setUserId(mScUserModel.getUserId());
	scMonitorReminderModel.setPersonId(mScUserModel.getServicePersonId());
	scMonitorReminderModel.setRemindFlag("2");
	SCSDKOpenAPI.getInstance(this).getMonitorRemindData(scMonitorReminderModel, resultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);
    }

    private SCResultInterface resultInterface(){
	return new SCResultInterface() {

	    @Override
	    public <T> void onSuccess(T returnObj, SCSuccess success, SCError error){
		try {
		    mMonitorRemindPullToRefreshListView.onRefreshComplete();
			if(3000 == success.getSuccessCode()){
			    // Only an ArrayList result is accepted; any other type is ignored and the page
			    // counter stays unchanged.
			    if(returnObj != null && returnObj.getClass().equals(new ArrayList<SCMonitorReminderModel>().getClass())){
				List<SCMonitorReminderModel> mScMonitorReminderModelList = (List<SCMonitorReminderModel>)returnObj;
				refreshList(mScMonitorReminderModelList);
				// The page advances only after a successful append, so the next refreshData asks
				// for the following five.
				mPage = mPage + 1;
				// If the list is still empty after appending, the no-reminders view is shown;
				// otherwise the adapter is refreshed and that view hidden.
				if(mSCMonitorReminderModelList.size() != 0 && mSCMonitorReminderModelList != null){
				    monitorRemindListViewAdapter.refreshListView(mSCMonitorReminderModelList);
				    mNoRemindersView.setVisibility(View.GONE);
				}else{
				    mNoRemindersView.setVisibility(View.VISIBLE);
				}
			    }
			}
		} catch (Exception e) {
			// Exceptions thrown while handling the result are only printed.
			e.printStackTrace();
		}
	}

	    @Override
	    public void onFinish(SCSuccess success, SCError error){

	    }

	    @Override
	    public void onFailure(SCSuccess success, SCError error, Throwable throwable){
		// Stops the refresh indicator and logs the error; the user sees no message.
		mMonitorRemindPullToRefreshListView.onRefreshComplete();
		SCLog.sysout(error);
	    }

	    @Override
	    public void onCancle(SCSuccess success, SCError error){

	    }
	};
    }

    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2(){

	return new PullToRefreshBase.OnRefreshListener2<ListView>() {

	    @Override
	    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView){

	    }

	    @Override
	    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView){
		// Stamps the loading layout with the current date and time, then loads the next page using
		// the current mPage.
		String label = DateUtils.formatDateTime(MonitorRemindersActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
			| DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		refreshData();

	    }
	};
    }
}
