/*
 * Lets a staff member search members by typed text, page through the results and mark or unmark
 * each found member as collected. The keyboard's search action, a pull-up at the list end and
 * every resume all reach getDataFromServer. It sends the text with the current page and a page
 * size of 10. The shared resultHandler appends each returned page to userModelList and advances
 * mPage. The adapter holds that same list, so the rows change when the list is cleared or appended
 * to and the adapter is notified. Taps on a row's collection area call addUsers or moveUsers,
 * whose callbacks flip the matching member's collection flag, broadcast a change intent and
 * redraw.
 */
package com.valredor.yundihealth.activity.myuser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCCollectUserModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is registered as the list's refresh listener, but its own onItemClick is empty; row
 * taps go to the listener built by listOnItemClickListener.
 */
public class SearchMyUserActivity extends TitleActivity implements OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {
    /**
     * Draws one row per SCUserModel and wires each row's collection toggle to the enclosing
     * activity's addUsers and moveUsers, so it can only be created from an instance of this
     * activity.
     */
    public class SearchUserListViewItemAdapter extends BaseAdapter {

        private Context          context;          //上下文

        /**
         * Set from the constructor and from refresh; in this activity both always receive the
         * activity's own userModelList, so any change to that list appears after
         * notifyDataSetChanged.
         */
        private List<SCUserModel> userModelList;

        public SearchUserListViewItemAdapter(Context context, List<SCUserModel> userModelList) {
            this.context = context;
            this.userModelList = userModelList;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows rather than failing.
            if (userModelList != null) {
                return userModelList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the model; the item click listener looks the member
            // up in userModelList instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final ViewHolder viewHolder;

            // Rows are recycled: a view is inflated only when none is offered, and its ViewHolder
            // is stored as the tag so later calls skip the view lookups.
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout.activity_myuser_search_myuser_listview_item_style, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final SCUserModel userModel = userModelList.get(position);

            // The avatar is loaded only when its trimmed text is non-empty; otherwise the default
            // image is set explicitly so a recycled row does not keep another member's picture.
            if (userModel.getAvatar() != null && !TextUtils.isEmpty(userModel.getAvatar().toString().trim())) {
                String avatarURLString = userModel.getAvatar().toString().trim();
                SCSDKOpenAPI.getInstance(context).imageLoader(avatarURLString, viewHolder.avatarImageView, null);
            } else {
                viewHolder.avatarImageView.setImageResource(R.drawable.default_avatar);
            }

            String nameString = userModel.getName();
            String phoneStr = userModel.getPhone();

            viewHolder.mNameTv.setText(nameString);
            // An empty phone number is shown as the placeholder text instead of a blank field.
            if (!phoneStr.isEmpty()) {
                viewHolder.mPhoneTv.setText(phoneStr);
            } else {
                viewHolder.mPhoneTv.setText("无");
            }
            // Rows whose isMyself flag is "1" get no toggle image and no click handler. For rows
            // flagged "0", the collection flag picks the toggle. A "1" shows the not-collected
            // image, and a tap calls addUsers. A "0" shows the collected image, and a tap calls
            // moveUsers. A successful add sets the flag to "0" and a successful remove sets it to
            // "1", so the row switches on the next redraw.
            if (userModel.getIsMyself().equals("1")) {
                viewHolder.addImgBtn.setBackground(null);
                // 回收的行可能还带着别的会员的点击事件
                viewHolder.mCollectionRelayout.setOnClickListener(null);
            }
            //判断为当前登陆用户，无则显示
            if (userModel.getCollection().equals("1") && userModel.getIsMyself().equals("0")) {
                //no collection 关闭收藏状态
                viewHolder.addImgBtn.setBackgroundResource(R.drawable.myuser_add_collection_false_bg);
                //点击实现开启收藏状态函数

                //添加
                viewHolder.mCollectionRelayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // userModel is captured per row, so the tap acts on the member bound when
                        // the row was last drawn.
                        addUsers(userModel);
                    }
                });
            } else if (userModel.getCollection().equals("0") && userModel.getIsMyself().equals("0")) {
                //yes collection 打开收藏状态
                viewHolder.addImgBtn.setBackgroundResource(R.drawable.myuser_add_collection_true_bg);
                //点击实现关闭收藏状态函数

                //删除
                viewHolder.mCollectionRelayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moveUsers(userModel);
                    }
                });
            }
            return convertView;
        }

        /**
         * 列表项的视图持有者
         */
        public class ViewHolder {
            public ImageView avatarImageView;
            public TextView  mNameTv;
            public TextView  mPhoneTv;
            public ImageView addImgBtn;
            public RelativeLayout mCollectionRelayout;

            /**
             * Looks up each child view once, when the row is first inflated.
             */
            public ViewHolder(View cellView) {
                avatarImageView = (ImageView) cellView.findViewById(R.id.myuser_avatar_search_circleimageview);
                mNameTv = (TextView) cellView.findViewById(R.id.search_myuser_info_tv_name);
                mPhoneTv = (TextView) cellView.findViewById(R.id.search_myuser_info_tv_phone);
                addImgBtn = (ImageView)cellView.findViewById(R.id.myuser_add_imageview);
                mCollectionRelayout = (RelativeLayout)cellView.findViewById(R.id.myuser_add_collection_relayout);
            }
        }

        //更新Myuser Adapter List
        public void refresh(List<SCUserModel> mlist){
            // Swaps in the given list and redraws; since this activity always passes the same list
            // object, it acts purely as a redraw.
            userModelList = mlist;
            // Adapter 重新初始化数据
            notifyDataSetChanged();
        }
    }

    /**
     * Reused for every profile launch; the "userinfo" key is overwritten with the tapped member's
     * user id each time.
     */
    private Bundle                                              mBundle               = new Bundle();
    private SearchUserListViewItemAdapter                       adapter;
    /**
     * Accumulates every loaded page in order; searchUsers and onResume clear it before a fresh
     * page-1 load.
     */
    private List<SCUserModel>                                   userModelList        = new ArrayList<SCUserModel>();
    private PullToRefreshListView                               mSearchMyUserListView;
    private EditText                                            mMyUserSearchEditText;

    /**
     * The next page to request; starts at 1 and goes back to 1 on a new search or a resume.
     */
    private int                                                 mPage = 1;
    private int                                                 mCount = 10;
    private boolean                                             isUpdate = false;
    /**
     * Read once while the activity object is constructed; its person id is sent as the collector
     * in add and remove requests.
     */
    private SCStaffModel scStaffModel = Utils.getStaffInfo(this);

    /**
     * Shared by every search request, for the first page and for later pages alike.
     */
    SCResultInterface                                           resultHandler        = new SCResultInterface() {

                                                                                           @SuppressWarnings("unchecked")
                                                                                           @Override
                                                                                           public <T> void onSuccess(T successClass, SCSuccess information, SCError scError) {
                                                                                               dismissProgressDialog();
                                                                                               // Both success and failure end the pull indicator
                                                                                               // and dismiss the dialog, so neither stays up after
                                                                                               // the request ends that way.
                                                                                               mSearchMyUserListView.onRefreshComplete();
                                                                                               // Only a result whose runtime class is exactly
                                                                                               // ArrayList is treated as a page of members;
                                                                                               // anything else is ignored after the indicators are
                                                                                               // stopped.
                                                                                               if ((successClass != null) && successClass.getClass().equals((new ArrayList<SCUserModel>()).getClass())) {
                                                                                                   refreshList((List<SCUserModel>) successClass);

                                                                                                   // The check is on the accumulated list, after
                                                                                                   // appending. Example: page 1 returns 10 members, the
                                                                                                   // list then holds 10, and mPage becomes 2 for the
                                                                                                   // next pull-up. The toast shows only when the list
                                                                                                   // is still empty, that is, when nothing has been
                                                                                                   // loaded.
                                                                                                   if (userModelList.size()>0) {
                                                                                                      mPage++;
                                                                                                   }else {
                                                                                                      userModelList.clear();
                                                                                                      Toast.makeText(getApplicationContext(),getResources().getString(R.string.myuser_search_no),Toast.LENGTH_SHORT).show();
                                                                                                   }
                                                                                                   adapter.refresh(userModelList);
                                                                                               }
                                                                                           }

                                                                                           @Override
                                                                                           public void onFinish(SCSuccess information, SCError scError) {
                                                                                           }

                                                                                           @Override
                                                                                           public void onFailure(SCSuccess information, SCError scError, Throwable arg) {
                                                                                               dismissProgressDialog();
                                                                                               mSearchMyUserListView.onRefreshComplete();
                                                                                           }

                                                                                           @Override
                                                                                           public void onCancle(SCSuccess information, SCError scError) {

                                                                                           }
                                                                                       };

    @Override
    @SuppressLint("ResourceAsColor")
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(getResources().getString(R.string.myuser_menu_search_members));
    }

    /**
     * Starts a fresh search. It resets to page 1 and redraws an empty list at once, so old results
     * vanish before the request returns. It then hides the keyboard and sends the request.
     */
    private void searchUsers(){
        mPage = 1;
        userModelList.clear();
        adapter.notifyDataSetChanged();
        hiddenKeyboart();
        getDataFromServer();
    }

    @Override
    protected void initWidget() {

        mMyUserSearchEditText = (EditText) findViewById(R.id.search_list_layout_search_edittext);
        mMyUserSearchEditText.setHint(R.string.myuser_search_by_name);
        mSearchMyUserListView = (PullToRefreshListView) findViewById(R.id.search_list_layout_pull_to_refresh_listview);
        // The adapter gets the list object itself, so later clear and add calls on userModelList
        // reach it directly.
        adapter = new SearchUserListViewItemAdapter(this, userModelList);
    }

    @Override
    protected void setContentView() {
        // Registers with the application's activity stack and turns off the analytics agent's
        // automatic activity timing, because onResume and onPause report this screen by page name
        // instead.
        BanTingApplication.getInstance().pushActivity(this);
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_search_myuser);

    }

    @Override
    protected void startInvoke() {

        // Depends on initWidget having assigned the list view, the search box and the adapter.
        // PULL_FROM_END allows only a pull-up, which loads the next page; onPullDownToRefresh
        // stays empty.
        mSearchMyUserListView.setAdapter(adapter);
        mSearchMyUserListView.setMode(Mode.PULL_FROM_END);
        mSearchMyUserListView.setFocusable(true);
        mSearchMyUserListView.setOnItemClickListener(listOnItemClickListener());
        mSearchMyUserListView.setOnRefreshListener(this);
        mMyUserSearchEditText.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; other editor actions are
                // ignored.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchUsers();
                }
                // Returning false leaves the action unconsumed after the search has started.
                return false;
            }
        });


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    //获取服务器数据
    private void getDataFromServer() {
        // Reads the same search box as mMyUserSearchEditText by id, so every page request uses the
        // text currently typed.
        EditText meditText = (EditText) findViewById(R.id.search_list_layout_search_edittext);
        String searhKeyString = meditText.getText().toString();
        // An empty search box sends nothing, which is what happens on a resume before any text is
        // typed.
        if ((searhKeyString != null) && (searhKeyString.length() != 0)) {
            // During a pull-up the list already shows its own indicator, so the blocking dialog
            // appears only for searches started from the keyboard or on resume.
            if (!mSearchMyUserListView.isRefreshing()) {
                showProgressDialog();
            }

            SCSDKOpenAPI.getInstance(this).userSearch(searhKeyString, resultHandler,mPage,mCount,STYLE_GETDATA.SERVERONLY);
        }
    }

    //加载列表
    private void refreshList(List<SCUserModel> modelList) {
        // Appends rather than replaces, which is how pages build up in the list.
        for (SCUserModel userModel : modelList) {
            userModelList.add(userModel);
        }
    }

    /**
     * Copies the given model's service person id onto every member whose user id matches it,
     * ignoring case. It then returns a new list holding the same member objects in order.
     * userModelList itself changes only through those shared member objects.
     */
    private List<SCUserModel> refreshList(SCUserModel staffModel) {
        List<SCUserModel> modelList = new ArrayList<SCUserModel>();
        for (SCUserModel userModel : userModelList) {
            if (userModel.getUserId().equalsIgnoreCase(staffModel.getUserId())) {
                userModel.setServicePersonId(staffModel.getServicePersonId());
            }
            modelList.add(userModel);
        }
        return modelList;
    }

    /**
     * 添加收藏
     */
    public void addUsers(final SCUserModel userModel) {
        // The request carries the member's user id and the staff model's person id.
        SCCollectUserModel collectUserModel = new SCCollectUserModel();
        //userId(SCUserModel.getUserId()) personId(SCStaffModel.getPersonId()) scStaffModel

        SCResultInterface resultHandler = new SCResultInterface() {
            // This local handler shadows the activity's search handler field and serves only this
            // add request.
            @Override
            public <T> void onSuccess(T successClass, SCSuccess information, SCError scError) {
                // The first element of the returned list names the member that was collected; the
                // row is found by that id, not by the member the tap came from.
                if (successClass != null){
                    List<SCCollectUserModel> userInfo = (List<SCCollectUserModel>) successClass;
                    final SCCollectUserModel userModel = userInfo.get(0);
                    SCUserModel findUserModel = findUserModelByUserId(userModel.getUserId());
                    // "0" is the collected state for the row toggle, so the next redraw shows the
                    // collected image and a further tap removes the member.
                    findUserModel.setCollection("0");
                    // Tells any receiver registered for this action that a member's data changed;
                    // the intent carries no extras.
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    sendBroadcast(intent);
                    //  刷新 Adapter
                    adapter.refresh(userModelList);
                    Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(
                    SCSuccess scInformation, SCError scError,
                    Throwable throwable) {
                // Failures show the SDK error converted to a readable message.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };

        collectUserModel.setUserId(userModel.getUserId());
        collectUserModel.setPersonId(scStaffModel.getPersonID());

        SCSDKOpenAPI.getInstance(this).addCollectUser(collectUserModel, resultHandler, STYLE_GETDATA.SERVERONLY);
    }

    /**
     * 删除收藏
     */
    public void moveUsers(SCUserModel userModel) {
        // Same request shape as the add: the member's user id plus the staff model's person id.
        SCCollectUserModel collectUserModel = new SCCollectUserModel();
        //userId(SCUserModel.getUserId()) personId(SCStaffModel.getPersonId()) scStaffModel
        collectUserModel.setUserId(userModel.getUserId());
        collectUserModel.setPersonId(scStaffModel.getPersonID());

        // deleteMyUserToServer builds a fresh handler for each call.
        SCSDKOpenAPI.getInstance(this).moverCollectUser(collectUserModel, deleteMyUserToServer(), STYLE_GETDATA.SERVERONLY);
    }

    /**
     * 删除服务器中已存在的成员
     */
    private SCResultInterface deleteMyUserToServer() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T successClass, SCSuccess information, SCError scError) {
                if (information != null) {
                    // Only success code 3000 updates the row; any other code, or missing success
                    // information, leaves it as it is.
                    int code = information.getSuccessCode();

                    if (code == 3000){
                        List<SCCollectUserModel> userInfo = (List<SCCollectUserModel>) successClass;
                        final SCCollectUserModel userModel = userInfo.get(0);
                        SCUserModel findUserModel = findUserModelByUserId(userModel.getUserId());
                        // "1" returns the row to the not-collected image, so its next tap adds the
                        // member again.
                        findUserModel.setCollection("1");

                        //  发送广播
                        Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                        sendBroadcast(intent);
                        //  刷新 Adapter
                        adapter.refresh(userModelList);
                        Toast.makeText(SearchMyUserActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            // Remove failures produce no message, unlike add failures.
            @Override
            public void onFailure(SCSuccess scInformation, SCError scError,Throwable throwable) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };
    }

    /**
     * Case-insensitive linear scan that returns the first match, or null when no member has that
     * id.
     */
    private SCUserModel findUserModelByUserId(String userId) {
        SCUserModel findUserModel = null;
        for (SCUserModel userModel : userModelList) {
            if (userModel.getUserId().equalsIgnoreCase(userId)) {
                findUserModel = userModel;
                break;
            }
        }
        return findUserModel;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 with whatever text is in the box. This includes the
        // first resume and a return from a profile. The list then shows fresh server data, and
        // rows loaded beyond page 1 are dropped.
        mPage = 1;
        userModelList.clear();
        adapter.notifyDataSetChanged();
        getDataFromServer();
        // Manual page timing, paired with onPageEnd in onPause, is used because automatic activity
        // tracking was turned off.
        MobclickAgent.onPageStart("搜索会员");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("搜索会员");
        MobclickAgent.onPause(this);
    }

    private OnItemClickListener listOnItemClickListener() {

        OnItemClickListener searchMyUserListOnItemClickListener = (new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userModelList != null) {
                    // Positions are taken as offset by one, so position 1 maps to the first
                    // member; taps at positions past the last member do nothing.
                    if ((position - 1) < userModelList.size()) {
                        String userinfo = userModelList.get(position - 1).getUserId();
                        // The tapped member's user id is passed to the profile screen under
                        // "userinfo".
                        mBundle.putString("userinfo", userinfo);
                        openActivity(MyUserHealthProfileActivity.class, mBundle);
                    }
                }
            }
        });
        return searchMyUserListOnItemClickListener;

    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The last-updated label shows the current date and time in abbreviated form before the
        // next page loads.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        isUpdate = false;
        // Requests page mPage, which the previous success already advanced, so the new page is
        // appended below the rows already shown.
        getDataFromServer();
    }
}
