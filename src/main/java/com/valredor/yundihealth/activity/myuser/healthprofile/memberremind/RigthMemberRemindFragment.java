/*
 * Shows, adds, deletes and toggles monitoring reminders for the user model passed in the
 * arguments, using the SDK singleton with server-only fetches. onCreate reads the user model and
 * finds the views. startInvoke binds an adapter over the shared reminder list and sets the
 * status-toggle, pull-up and long-press listeners. Each onResume clears the list and requests the
 * reminders again, and so does a 1007 result from the add screen. Every SDK callback mutates the
 * shared list in place and then calls refreshListView, showing the empty view when nothing
 * remains.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile.memberremind;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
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
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MonitorRemindListViewAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddMonitorReminderActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class RigthMemberRemindFragment extends BaseFragment {
    protected static final String TAG = "RigthMemberRemindFragment";
    private PullToRefreshListView mMonitorRemindPullToRefreshListView;
    private View mNoRemindersView;
    private TextView mReminderEmptyTextView;
    // 创建一个SCMonitorReminderModel接收数据的集合
    private List<SCMonitorReminderModel> mSCMonitorReminderModelList = new ArrayList<SCMonitorReminderModel>();
    /**
     * Holds the reminder last sent for deletion, taken from the list in deleteMonitorRemind.
     */
    private SCMonitorReminderModel mScMonitorReminderModel;
    //页码
    private int mPage = 1;
    private MonitorRemindListViewAdapter monitorRemindListViewAdapter;//适配器
    private String[] mItems;//长按的条目
    /**
     * Position from the last long-press. The delete request and its success callback both read it
     * later, so they act on whatever row was pressed most recently.
     */
    private int mNumber;
    private SCUserModel mScUserModel = new SCUserModel();
    //获取数据的条数
    private final int mCount = 5;
    /**
     * Upper bound checked against the number of loaded reminders before the add screen may open.
     */
    private int mMaxReminderSize = 5;


    /**
     * Only scUserModel goes into the arguments, under the key "user_model", which onCreate reads
     * back with getSerializable.
     */
    public static RigthMemberRemindFragment newInstance(String title, int indicatorColor, SCUserModel scUserModel) {
        RigthMemberRemindFragment rigthMemberRemindFragment = new RigthMemberRemindFragment();
        Bundle args = new Bundle();
        args.putSerializable("user_model", scUserModel);
        rigthMemberRemindFragment.setArguments(args);
        return rigthMemberRemindFragment;
    }

    @Override
    protected void initWidget(View view) {
        //长按条目显示的内容
        mItems = getResources().getStringArray(R.array.longclick_items);
        //下拉刷新,上拉加载
        mMonitorRemindPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.medicine_reminders_listview);
        // Empty-state view and its text, shown in place of the list when no reminders are loaded.
        mNoRemindersView = view.findViewById(R.id.activity_no_medicine_reminders_view);
        mReminderEmptyTextView = (TextView) view.findViewById(R.id.activity_no_medicine_reminders_textview);
        // The layout's empty text is replaced so this screen shows the monitoring-reminder
        // message.
        mReminderEmptyTextView.setText(R.string.monitor_remind_empty);
    }

    //长按监听事件的方法
    private AdapterView.OnItemLongClickListener onLongItemClick() {
        return new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // This is the position in the inner ListView. deleteMonitorRemind subtracts one
                // from it to get the list index.
                mNumber = position;//得到点击的是第几个条目
                dialogShow();//显示弹窗
                return true;
            }
        };
    }


    //弹框创建方法
    private void dialogShow() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        //设置弹框内容
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    //删除提醒
                    case 0:
                        //发送删除数据请求
                        deleteMonitorRemind();
                        break;
                }

            }
        });
        AlertDialog ad = builder.create();//显示弹窗
        ad.show();
    }


    //删除提醒数据请求的方法
    private void deleteMonitorRemind() {
        // Position 0 never maps to a reminder and is ignored. A long-press at position 3 deletes
        // list element 2.
        if (mNumber > 0) {
            mScMonitorReminderModel = mSCMonitorReminderModelList.get(mNumber - 1);
            // The result goes to scResultInterface, whose success branch removes the same mNumber
            // - 1 entry locally.
            SCSDKOpenAPI.getInstance(getActivity()).deleteMonitorRemind(mScMonitorReminderModel, scResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    //删除操作有关接口数据的请求
    private SCResultInterface scResultInterface() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess information, SCError error) {
                // If the fragment has been detached by the time the response arrives, getResources
                // and getActivity cannot be used, so the callback stops here.
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
                // The row is removed by the index current at response time, and only after the
                // server confirmed the delete.
                mSCMonitorReminderModelList.remove(mNumber - 1);
                // After removal the adapter is refreshed in either branch; the branches differ
                // only in whether the empty view becomes visible.
                if (mSCMonitorReminderModelList.size() != 0 && mSCMonitorReminderModelList != null) {
                    monitorRemindListViewAdapter.refreshListView(mSCMonitorReminderModelList);
                    mNoRemindersView.setVisibility(View.GONE);
                } else if (mSCMonitorReminderModelList.size() == 0 || mSCMonitorReminderModelList == null) {
                    monitorRemindListViewAdapter.refreshListView(mSCMonitorReminderModelList);
                    mNoRemindersView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                Toast.makeText(getActivity(), getResources().getString(R.string.delete_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {

            }
        };
    }

    //刷新数据的方法
    private List<SCMonitorReminderModel> refreshList(List<SCMonitorReminderModel> scMonitorReminderList) {
        // Appends every fetched reminder to the shared list. It returns its input, not the
        // accumulated list, and the caller ignores the return value.
        for (SCMonitorReminderModel scMonitorReminderModel : scMonitorReminderList) {
            //得到的数据放入之前创建的List集合
            mSCMonitorReminderModelList.add(scMonitorReminderModel);
        }
        return scMonitorReminderList;
    }

    @Override
    protected View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off Umeng's automatic activity duration tracking, so the onPageStart and onPageEnd
        // calls in onResume and onPause record this screen as a page.
        MobclickAgent.openActivityDurationTrack(false);
        if (getArguments() != null) {
            // Without arguments, the empty SCUserModel from the field initializer stays in use.
            mScUserModel = (SCUserModel) getArguments().getSerializable("user_model");
        }
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.activity_myuser_manage_medicine_reminders, container, false);
        initWidget(view);
        return view;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setActivity(BaseFragmentActivity pContainActivity) {

    }

    /**
     * The adapter receives the same list instance this fragment mutates, so every clear, add and
     * remove must be followed by refreshListView.
     */
    @Override
    protected void startInvoke(View view) {
        //禁用下拉刷新
        mMonitorRemindPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        // 上拉下拉监听
        mMonitorRemindPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
        //修改状态的回调
        MonitorRemindListViewAdapter.ClickListener clickListener = new MonitorRemindListViewAdapter.ClickListener() {
            @Override
            public void onClickListener(View view, SCMonitorReminderModel scMonitorReminderModel) {
                // The adapter supplies the tapped view and its reminder. The view is captured so
                // the callback can restyle that exact switch.
                SCSDKOpenAPI.getInstance(getActivity()).modifyMonitorRemind(scMonitorReminderModel, modifyStatus(view), SCEnum.STYLE_GETDATA.SERVERONLY);
            }

            private SCResultInterface modifyStatus(final View view) {
                return new SCResultInterface() {
                    @Override
                    public <T> void onSuccess(T result, SCSuccess information, SCError error) {
                        if (!isAdded()) {
                            return;
                        }
                        // The view is restyled only when the result is a non-empty list. The
                        // success toast is shown even when the result is null or empty.
                        if (result != null) {
                            List<SCMonitorReminderModel> scMonitorReminderModels = (List<SCMonitorReminderModel>) result;
                            if (scMonitorReminderModels != null) {
                                if (scMonitorReminderModels.size() > 0) {
                                    // Only the status of the first returned model is read: "0"
                                    // gives the off drawable, and any other value, or null, gives
                                    // the on drawable.
                                    if ("0".equalsIgnoreCase(scMonitorReminderModels.get(0).getRemindStatus())) {
                                        view.setBackgroundResource(R.drawable.slip_off);
                                    } else {
                                        view.setBackgroundResource(R.drawable.slip_on);
                                    }
                                }
                            }
                        }
                        //提示修改成功
                        Toast.makeText(getActivity(), getResources().getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(SCSuccess information, SCError error) {

                    }

                    @Override
                    public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
                        if (!isAdded()) {
                            return;
                        }
                        Toast.makeText(getActivity(), getResources().getString(R.string.modify_failure), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancle(SCSuccess information, SCError error) {

                    }
                };
            }
        };

        //把数据给适配器,使其展示到ListView上
        monitorRemindListViewAdapter = new MonitorRemindListViewAdapter(mSCMonitorReminderModelList, getActivity(), clickListener);
        // Wraps the adapter as the refreshable list's adapter.
        mMonitorRemindPullToRefreshListView.setAdapter(monitorRemindListViewAdapter);
        mMonitorRemindPullToRefreshListView.setFocusable(true);
        //监听长按事件
        mMonitorRemindPullToRefreshListView.getRefreshableView().setOnItemLongClickListener(onLongItemClick());
    }

    public View.OnClickListener addNewMonitorReminder() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts only reminders already loaded into the list, not a server-side total.
                int reminderSize = mSCMonitorReminderModelList.size();
                // With 5 loaded and a cap of 5, the error_code_219 message is shown. With 4
                // loaded, the add screen opens.
                if (reminderSize >= mMaxReminderSize) {
                    Toast.makeText(getActivity(), getString(R.string.error_code_219), Toast.LENGTH_LONG).show();
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("userinfo", mScUserModel);
                    Intent intent = new Intent(getActivity(), AddMonitorReminderActivity.class);
                    intent.putExtras(bundle);
                    // Request code 2007 is matched in onActivityResult to reload after a reminder
                    // is added.
                    startActivityForResult(intent, 2007);
                }
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a 1007 result from the add screen triggers a reload. Other request or result
            // codes are ignored apart from the super call.
            case 2007:
                switch (resultCode) {
                    case 1007:
                        // Resetting to page 1 and clearing the list makes the response replace the
                        // list instead of appending to it.
                        mPage = 1;
                        mSCMonitorReminderModelList.clear();
                        refreshData();
                        break;
                }
                break;
        }
    }

    //接受数据的监听
    private SCResultInterface resultInterface() {
        return new SCResultInterface() {
            //获取数据成功
            @Override
            public <T> void onSuccess(T result, SCSuccess information, SCError error) {
                try {
                    // The refresh indicator is stopped first, so it stops even when the response
                    // is rejected below.
                    mMonitorRemindPullToRefreshListView.onRefreshComplete();
                    // Accepts only success code 3000 with a non-null result whose class is exactly
                    // ArrayList. The erased new ArrayList<T>() is plain ArrayList, and any other
                    // List type is skipped.
                    if (3000 == information.getSuccessCode() && null != result
                            && result.getClass().equals(new ArrayList<T>().getClass())) {
                        List<SCMonitorReminderModel> scMonitorReminderList = (List<SCMonitorReminderModel>) result;
                        // Page 1 replaces the list. Any other page would be appended by
                        // refreshList.
                        if (mPage == 1) {
                            mSCMonitorReminderModelList.clear();
                        }
                        refreshList(scMonitorReminderList);
                        if (mSCMonitorReminderModelList.size() != 0 && mSCMonitorReminderModelList != null) {
                            monitorRemindListViewAdapter.refreshListView(mSCMonitorReminderModelList);
                            mNoRemindersView.setVisibility(View.GONE);
                        } else {
                            // With nothing loaded, the empty view is shown.
                            mNoRemindersView.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the casts or view updates is printed and swallowed, so a
                    // bad response leaves the current list on screen.
                    e.printStackTrace();
                }
            }

            //获取数据失败
            @Override
            public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
                if (!isAdded()) {
                    return;
                }
                // Stops the refresh indicator on failure as well as on success.
                mMonitorRemindPullToRefreshListView.onRefreshComplete();
                // Error text comes from ErrorOperation, and no toast appears when it is empty.
                String errorMessage = ErrorOperation.getErrorMessage(error, getActivity());
                if (!Utils.isEmpty(errorMessage)) {
                    Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {

            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {

            }
        };
    }

    //接受数据的时候请求,请求一个List集合
    private void refreshData() {
        // Builds a query model, not a stored reminder. Only the user id, service person id and
        // remind flag "2" are set on it.
        SCMonitorReminderModel scMonitorReminderModel = new SCMonitorReminderModel();
        scMonitorReminderModel.setUserId(mScUserModel.getUserId());
        scMonitorReminderModel.setPersonId(mScUserModel.getServicePersonId());
        scMonitorReminderModel.setRemindFlag("2");
        // Requests page mPage with mCount rows per page, going to the server only. The response is
        // handled by resultInterface.
        SCSDKOpenAPI.getInstance(getActivity()).getMonitorRemindData(scMonitorReminderModel, resultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount);

    }

    //上拉加载监听: 更新时间标签并重新请求数据
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Formats the current time with abbreviated date and time and shows it as the
                // last-updated label before fetching again.
                String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loaded reminders and refetches on every resume, so the list matches the
        // server after returning from another screen.
        if (mSCMonitorReminderModelList != null && mSCMonitorReminderModelList.size() > 0)
            mSCMonitorReminderModelList.clear();
        refreshData();
        // Starts Umeng page tracking for this screen. It is paired with the onPageEnd call in
        // onPause under the same page name.
        MobclickAgent.onPageStart("监测提醒");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the Umeng page started in onResume, using the same name so the two calls pair up.
        MobclickAgent.onPageEnd("监测提醒");
    }
}
