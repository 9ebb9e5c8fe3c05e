/*
 * Shows the logged-in staff member's clients in a pull-to-refresh list, loaded page by page from
 * the SDK, with a header count fetched separately through getStaffInfo. initWidget finds the views
 * and builds the adapter; startInvoke wires the listeners, registers two broadcast receivers and
 * loads page 1; onDestroy unregisters the receivers. Pull-down resets mPage to 1 and replaces the
 * list, while pull-up appends the page held in mPage, which each accepted load increments. A long
 * press opens one of two dialogs, depending on whether the client's service person is the current
 * staff member, and a successful delete or unbind reloads from page 1. A staff role of "新员工" or
 * error code 700 shows the no-authorization view instead of data.
 */
package com.valredor.yundihealth.activity.myuser;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCollectUserModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserInfoListModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.LoginActivity;
import com.valredor.yundihealth.activity.adapter.MyUserInfoListViewAdapter;
import com.valredor.yundihealth.activity.common.Constants;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.service.MessageCenterAcvitity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyUserFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = MyUserFragment.class.getSimpleName();

    private TextView mNumberTextView;

    private EditText mMyUserSearchEditText;

    private PullToRefreshListView mMyUserListView;

    private MyUserInfoListViewAdapter adapter;

    private Button mTopAddMenuBtn, mTopMsgMenuBtn;

    private Drawable mDrawable;

    /**
     * Accumulates every page loaded so far and is cleared only when a load runs with hasDelete
     * true.
     */
    private List<SCUserInfoListModel> mScUserModelsList = new ArrayList<>(); // 我的客户的基本信息

    private SCUserInfoListModel scUserInfoListModel;

    /**
     * After each load, getUserInfoList points this at the same object as mScUserModelsList. This
     * list is what the adapter shows, and it is what click handlers index with position - 1.
     */
    private List<SCUserInfoListModel> mSearchList = new ArrayList<>();// 刷新数据的时候要使用数据

    private List<SCUserModel> mScUserModel = new ArrayList<>(); // 我的客户的基本信息

    private Intent mIntent;

    private Bundle mBundle = new Bundle();

    /**
     * mPage is the next page to request: it starts at 1 and rises only after an accepted load.
     * mCount is the page size sent to the server.
     */
    private int mPage = 1, mCount = 100;

    /**
     * Passed to the loaders as hasDelete, so true means the accumulated list is cleared before the
     * new page is added. Because the field is static, its value is shared by all instances.
     */
    private static boolean isAddUser = true;

    private BaseFragmentActivity mActivity;

    /**
     * Read once when the fragment object is built. Delete, the long-press owner check and the
     * refresh receiver use this copy, while the loaders read the staff again into locals.
     */
    private SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());

    /**
     * Holds the raw list position, not a list index. Delete and unbind act only when it is above 0
     * and read mSearchList at this value minus 1.
     */
    private int mLongClickItemNumber; // 点击的长按事件 哪一条

    /**
     * Shown for the "新员工" role or error 700, and hidden again by a successful list load or a later
     * staff refresh.
     */
    private View mNoAuthorizeView;

    private IntentFilter mFilter;

    /**
     * Both parameters are ignored, so every call returns a plain new fragment.
     */
    public static MyUserFragment newInstance(String param1, int param2) {
        MyUserFragment fragment = new MyUserFragment();

        return fragment;
    }

    /**
     * Copies the page into mScUserModelsList, first clearing it when hasDelete is true. For
     * example, pages 1 and 2 of 100 loaded with false give 200 rows, and a later load of page 1
     * with true leaves 100. A null page keeps the old contents, but mSearchList is still
     * re-pointed at them.
     */
    private void getUserInfoList(List<SCUserInfoListModel> list, boolean hasDelete) {
        if (list != null) {
            if (hasDelete) {
                if (mScUserModelsList != null && mScUserModelsList.size() > 0) {
                    mScUserModelsList.clear();
                }

            }
            for (SCUserInfoListModel scUserModel : list) {
                mScUserModelsList.add(scUserModel);
            }
        }
        mSearchList = mScUserModelsList;
    }

    // 刷新我的客户列表
    private void getUserInfoListData(int page, int counts, final boolean hasDelete) {

        // Staff info is read fresh on every call. When it is null, no request is sent at all.
        SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());

        if (scStaffModel != null) {
            // This role gets the no-authorization view, and neither the list nor the header count
            // is requested.
            if (scStaffModel.getRoleName().equals("新员工")) {
                mNoAuthorizeView.setVisibility(View.VISIBLE);
            } else {
                SCResultInterface getUserInfoListResult = new SCResultInterface() {

                    @Override
                    public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                        mNoAuthorizeView.setVisibility(View.GONE);
                        // The refresh indicator is stopped first, so it ends whether or not the
                        // result is accepted below.
                        mMyUserListView.onRefreshComplete();
                        // Only a result whose runtime class is exactly ArrayList is accepted. Any
                        // other type, or null, leaves the list and mPage unchanged.
                        if (successResult != null && successResult.getClass().equals(new ArrayList<SCUserInfoListModel>().getClass())) {
                            getUserInfoList((List<SCUserInfoListModel>) successResult, hasDelete);
                            // After the first page loads, mPage becomes 2, so the next pull-up
                            // asks for page 2.
                            mPage++;
                            // mSearchList is now the same object as mScUserModelsList, so the
                            // adapter shows every accumulated row.
                            adapter.refreshListView(mSearchList);
                        }
                    }

                    @Override
                    public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                        mMyUserListView.onRefreshComplete();

                        // Code 700 is treated as a missing permission and shows the
                        // no-authorization view.
                        if (error.getErrorCode() == 700) {
                            SCLog.i(TAG, "user not have permission!");
                            mNoAuthorizeView.setVisibility(View.VISIBLE);

                        } else {
                            mNoAuthorizeView.setVisibility(View.GONE);

                            // On token timeout, every activity is closed before logout.
                            // logoutResult then opens LoginActivity whatever the logout outcome.
                            if (Constants.TOKEN_TIMEOUT == error.getErrorCode()) {
                                BanTingApplication.getInstance().finishAllActivity();
                                SCSDKOpenAPI.getInstance(getActivity()).staffLogout(logoutResult());
                            }
                        }
                        // The toast is shown for every failure, including 700 and token timeout,
                        // with the text chosen by ErrorOperation.
                        Toast toast = Toast.makeText(getActivity(), ErrorOperation.getErrorMessage(error, getActivity()), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onFinish(SCSuccess success, SCError error) {

                    }

                    @Override
                    public void onCancle(SCSuccess success, SCError error) {

                    }
                };

                // Always goes to the server, with the requested page and page size.
                SCSDKOpenAPI.getInstance(getActivity()).getUserInfoListData(scStaffModel, getUserInfoListResult, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);

                // Sent right after the list request and independent of its outcome, so the header
                // count is refreshed on every list load.
                getStaffInfo();
            }
        }
    }

    /**
     * Fetches the staff record by person id and writes its total count, followed by a string
     * resource, into the header. The header changes only for success code 3000 with a result of
     * exactly SCStaffModel; failures leave it as it was.
     */
    public void getStaffInfo() {

        SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());

        if (scStaffModel != null) {
            SCSDKOpenAPI.getInstance(getActivity()).getStaffInfo(new SCResultInterface() {
                @Override
                public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                    if (success.getSuccessCode() == 3000) {
                        if (successResult != null && successResult.getClass().equals(SCStaffModel.class)) {
                            SCStaffModel model = (SCStaffModel) successResult;
                            if (model != null) {
                                mNumberTextView.setText(model.getTotalCount() + getResources().getString(R.string.myuser_members_number));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                }

                @Override
                public void onFinish(SCSuccess success, SCError error) {

                }

                @Override
                public void onCancle(SCSuccess success, SCError error) {

                }
            }, scStaffModel.getPersonID(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    /**
     * Both success and failure open LoginActivity, so a timed-out session always ends at the login
     * screen.
     */
    private SCResultInterface logoutResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name. Because onCreate turns off
        // Umeng's automatic activity duration tracking, these manual calls do the page timing.
        MobclickAgent.onPageStart("首页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
    }

    @Override
    public void initWidget(View contentView) {

        // Only looks up views and creates the adapter; startInvoke attaches listeners to them
        // later, so it relies on these fields being set.
        mNumberTextView = (TextView) contentView.findViewById(R.id.textView_header);
        mNoAuthorizeView = contentView.findViewById(R.id.rl_no_authorize);

        mMyUserSearchEditText = (EditText) contentView.findViewById(R.id.search_list_layout_search_edittext);
        mMyUserSearchEditText.setHint(R.string.myuser_menu_search_members);

        mMyUserListView = (PullToRefreshListView) contentView.findViewById(R.id.search_list_layout_pull_to_refresh_listview);

        mTopAddMenuBtn = (Button) contentView.findViewById(R.id.fragment_myuser_add_btn_menu);
        mTopMsgMenuBtn = (Button) contentView.findViewById(R.id.fragment_myuser_msg_btn_menu);

        // The adapter starts on the initial empty mSearchList. Later loads reassign that field, so
        // new data reaches the adapter only through refreshListView.
        adapter = new MyUserInfoListViewAdapter(mSearchList, getActivity());
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.fragment_myuser_add_btn_menu:
            // openActivity is inherited from BaseFragment and is given only the target class here.
            openActivity(NewAddMyUserActivity.class);
            break;
        case R.id.fragment_myuser_msg_btn_menu:
            // Resets the message button to the plain icon, clearing the red point before the
            // message center opens. setBounds is needed because setCompoundDrawables draws using
            // the drawable's own bounds.
            mDrawable = getResources().getDrawable(R.drawable.fragment_myuser_top_title_msg_icon);
            mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
            mTopMsgMenuBtn.setCompoundDrawables(null, null, mDrawable, null);
            openActivity(MessageCenterAcvitity.class);
            break;
        default:
            break;
        }

    }

    @Override
    public View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off Umeng's automatic activity duration tracking so the fragment's manual page
        // calls in onResume and onPause are counted instead.
        MobclickAgent.openActivityDurationTrack(false);
        return inflater.inflate(R.layout.fragment_myuser, container, false);
    }

    @Override
    public void onDestroy() {
        // Both receivers are registered on the host activity in startInvoke, so they are
        // unregistered from that same activity here.
        if (refreshUserInfoBroadcastReceiver != null) {
            getActivity().unregisterReceiver(refreshUserInfoBroadcastReceiver);
        }

        if (mMessageCenterReceiver != null) {
            getActivity().unregisterReceiver(mMessageCenterReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void setActivity(BaseFragmentActivity mContainActivity) {
        // Stores the containing activity handed over by the base class.
        mActivity = mContainActivity;
    }

    @Override
    public void startInvoke(View targetView) {

        mMyUserListView.setAdapter(adapter);
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which appends the next
        // page.
        mMyUserListView.setMode(PullToRefreshBase.Mode.BOTH);
        mMyUserListView.setFocusable(true);
        mMyUserListView.setOnItemClickListener(listOnItemClickListener()); // 设置事件
        mMyUserListView.setOnRefreshListener(this);
        // The long-click listener goes on the inner ListView from getRefreshableView rather than
        // on the pull-to-refresh wrapper.
        mMyUserListView.getRefreshableView().setOnItemLongClickListener(onItemLongClick()); // 长按事件的调用方法

        mTopAddMenuBtn.setOnClickListener(this);
        mTopMsgMenuBtn.setOnClickListener(this);

        // The search box cannot take focus, so tapping it opens SearchMyUserActivity instead of
        // typing here.
        mMyUserSearchEditText.setFocusable(false);
        mMyUserSearchEditText.setFocusableInTouchMode(false);
        mMyUserSearchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(SearchMyUserActivity.class);
            }
        });

        // Listens for the client-info-modified broadcast, which triggers a staff re-check in
        // refreshUserInfoBroadcastReceiver.
        IntentFilter intentFilter = new IntentFilter("com.valredor.broadcast.modifyuserinfo");
        getActivity().registerReceiver(refreshUserInfoBroadcastReceiver, intentFilter);

        mFilter = new IntentFilter();
        mFilter.addAction("MessageCenterReceiver");
        getActivity().registerReceiver(mMessageCenterReceiver, mFilter);

        // The first load appends to the list because isAddUser is false.
        mPage = 1;
        isAddUser = false;
        getUserInfoListData(mPage, mCount, isAddUser);
    }

    /**
     * Reads the first staff record from a list result. When the role is no longer "新员工", it hides
     * the no-authorization view and refreshes only the header count, not the client list.
     */
    private SCResultInterface mStaffInfoResult() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                if (successResult != null) {
                    SCStaffModel staffInfo = ((List<SCStaffModel>) successResult).get(0);
                    if (!staffInfo.getRoleName().equals("新员工")) {
                        mNoAuthorizeView.setVisibility(View.GONE);
                        getStaffInfo();
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    /**
     * Used for clients served by another staff member: item 0 removes the client from the
     * collection, and other items do nothing.
     */
    private android.content.DialogInterface.OnClickListener onLongItemClickShowDialogSelect() { // 长按我的客户弹出的选择

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SCLog.sysout(which + "---------" + mLongClickItemNumber);
                switch (which) {
                case 0:
                    deleteMyUser();
                    break;

                default:
                    break;
                }
            }
        };
    }

    /**
     * Used for clients served by the current staff member: item 0 unbinds the client, and other
     * items do nothing.
     */
    private android.content.DialogInterface.OnClickListener onBlockLongItemClickShowDialogSelect() { // 长按我的客户弹出的选择

        return new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SCLog.sysout(which + "---------" + mLongClickItemNumber);
                switch (which) {
                case 0:
                    unBindMyUser();
                    break;

                default:
                    break;
                }
            }
        };
    }

    private void deleteMyUser() {
        // Position 0 is skipped because the client index is position - 1. For example, position 3
        // deletes mSearchList entry 2.
        if (mLongClickItemNumber > 0) {
            scUserInfoListModel = mSearchList.get(mLongClickItemNumber - 1);
            SCCollectUserModel scCollectUserModel = new SCCollectUserModel();
            scCollectUserModel.setUserId(scUserInfoListModel.getUserId());
            // Pairs the client's user id with the staff person id kept in the field, which is read
            // once at construction.
            scCollectUserModel.setPersonId(scStaffModel.getPersonID());
            SCSDKOpenAPI.getInstance(getActivity()).moverCollectUser(scCollectUserModel, deleteMyUserToServer(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    private void unBindMyUser() {
        if (mLongClickItemNumber > 0) {
            scUserInfoListModel = mSearchList.get(mLongClickItemNumber - 1);
            HashMap<String, String> modifyMap = new HashMap<>();
            // Unbinding sends liveness "0" together with the client's current service company code
            // and service person id, through ValredorAPIImpl rather than SCSDKOpenAPI.
            modifyMap.put("liveness", "0");
            modifyMap.put("serviceComCode", scUserInfoListModel.getServiceComCode());
            modifyMap.put("servicePersonId", scUserInfoListModel.getServicePersonId());
            ValredorAPIImpl.getInstance(getActivity()).modifyUserBasicInfo(scUserInfoListModel.getUserId(), modifyMap, unBindMyUserToServer(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    private SCResultInterface unBindMyUserToServer() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                // Only success code 3000 counts. The list then reloads from page 1 with clearing
                // and the header count is refreshed, so the unbound client disappears.
                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.my_user_block_success), Toast.LENGTH_SHORT).show();

                    mPage = 1;
                    isAddUser = true;
                    getUserInfoListData(mPage, mCount, isAddUser);
                    getStaffInfo();
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // Failures show a fixed string resource, not the SDK error text.
                Toast.makeText(getActivity(), getResources().getString(R.string.my_user_block_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    private SCResultInterface deleteMyUserToServer() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                // Same reload sequence as unbind: page 1, clearing, then the header count.
                if (success != null && success.getSuccessCode() == 3000) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.my_user_delete_success), Toast.LENGTH_SHORT).show();

                    mPage = 1;
                    isAddUser = true;
                    getUserInfoListData(mPage, mCount, isAddUser);
                    getStaffInfo();
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // Unlike unbind, delete failures show the message built from the SDK error.
                Toast.makeText(getActivity(), ErrorOperation.getErrorMessage(error, getActivity()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    private TextWatcher myUserSearchTextChangeListener() {
        return new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                SCLog.sysout("onTextChanged");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                SCLog.sysout("beforeTextChanged");
            }

            @Override
            public void afterTextChanged(Editable s) {
                SCLog.sysout("afterTextChanged");
            }
        };
    }

    private AdapterView.OnItemLongClickListener onItemLongClick() {
        return new AdapterView.OnItemLongClickListener() {

            // Returning true consumes the press, so no item click follows a long press.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position - 1 must be below the list size. Position 1 maps to index 0.
                if (mSearchList != null && position - 1 < mSearchList.size()) {
                    scUserInfoListModel = mSearchList.get(position - 1);

                    mLongClickItemNumber = position;

                    // Compares the client's service person id with the staff person id to choose
                    // the menu: a different id gives the delete menu, and the same id gives the
                    // unbind menu.
                    if (!scUserInfoListModel.getServicePersonId().equals(scStaffModel.getPersonID())) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        String[] mItems = getActivity().getResources().getStringArray(R.array.myuser_longclick_items);
                        builder.setItems(mItems, onLongItemClickShowDialogSelect());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        String[] mItems = getActivity().getResources().getStringArray(R.array.block_longclick_items);
                        builder.setItems(mItems, onBlockLongItemClickShowDialogSelect());
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
                return true;
            }

        };
    }

    private AdapterView.OnItemClickListener listOnItemClickListener() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a network connection, only a toast is shown and no screen opens.
                if (!Utils.isNetWorkConnected(getActivity())) {
                    Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                } else {
                    if (mSearchList != null && position - 1 < mSearchList.size()) {
                        String userId = mSearchList.get(position - 1).getUserId();
                        // The shared mBundle is reused, so the "userinfo" key is overwritten on
                        // each click before the health profile opens.
                        mBundle.putString("userinfo", userId);

                        openActivity(MyUserHealthProfileActivity.class, mBundle);
                    }
                }
            }
        };
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label shows the current date and time, with all abbreviations on.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // A pull-down reload starts again from page 1 and clears the accumulated rows.
        mPage = 1;
        isAddUser = true;
        getUserInfoListData(mPage, mCount, isAddUser);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Appends the page held in mPage without resetting it. A failed load does not advance
        // mPage, so the next pull-up retries the same page.
        isAddUser = false;
        getUserInfoListData(mPage, mCount, isAddUser);
    }

    private void getDrugData() {
        SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());

        SCSDKOpenAPI.getInstance(getActivity()).getStaffDrugData(scStaffModel, getDrugResult(), SCEnum.STYLE_GETDATA.SERVERONLY, 1, 99999);
    }

    private SCResultInterface getDrugResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T successResult, SCSuccess success, SCError error) {
                SCLog.sysout(successResult);
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    private List<SCUserInfoListModel> searchItem(String itemKey) {
        mSearchList = new ArrayList<>();
        for (int i = 0; i < mScUserModelsList.size(); i++) {
            String name = mScUserModelsList.get(i).getName();
            String phoneNumber = "";
            String nameAndPhone = (name == null ? "" : name) + (phoneNumber == null ? "" : phoneNumber);
            if (nameAndPhone.indexOf(itemKey) != -1) {
                mSearchList.add(mScUserModelsList.get(i));
            }

        }

        return mSearchList;
    }

    BroadcastReceiver refreshUserInfoBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // When the stored staff has a person id, the staff record is re-fetched so
            // mStaffInfoResult can re-check the role.
            if (!Utils.isEmpty(scStaffModel.getPersonID())) {
                ValredorAPIImpl.getInstance(getActivity()).getStaffInfo(scStaffModel.getPersonID(), mStaffInfoResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    };

    MessageCenterReceiver mMessageCenterReceiver = new MessageCenterReceiver();
    /**
     * Handles only the "MessageCenterReceiver" action and passes the intent on to
     * checkedConnection.
     */
    public class MessageCenterReceiver extends BroadcastReceiver {

        private static final String TAG = "MessageCenterReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("MessageCenterReceiver")) {
                checkedConnection(intent);
            }
        }
    }

    private void checkedConnection(Intent intent) {
        // The "message" extra is trimmed and compared ignoring case: "true" shows the red-point
        // icon, "false" shows the plain one, and any other value or a missing extra leaves the
        // icon unchanged.
        if (intent.getStringExtra("message") != null) {
            if (intent.getStringExtra("message").toString().trim().equalsIgnoreCase("true")) {
                mDrawable = getResources().getDrawable(R.drawable.fragment_myuser_top_title_msg_red_point_icon);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mTopMsgMenuBtn.setCompoundDrawables(null, null, mDrawable, null);
            }

            if (intent.getStringExtra("message").toString().trim().equalsIgnoreCase("false")) {
                mDrawable = getResources().getDrawable(R.drawable.fragment_myuser_top_title_msg_icon);
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumHeight());
                mTopMsgMenuBtn.setCompoundDrawables(null, null, mDrawable, null);
            }
        }
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        // Hides the root view whenever the menu is marked invisible and shows it again when
        // visible. Before the view exists, nothing changes.
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
