/*
 * Shows a user's glucose control schemes as a list that loads from the server in pages of five and
 * grows when the user pulls up at its end. The user record arrives in the intent extras, and that
 * same Bundle is reused to carry it on to the add and detail screens. Every load goes through
 * getGlucoseControlInfo, and its single callback appends the returned page, advances mPage and
 * switches between the empty and normal views. Returning from a screen that may have changed the
 * data resets mPage to 1 and sets mIsGetNewest, so the next successful response replaces the list
 * instead of extending it.
 */
package com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseControlSchemeAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.SCPopMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class GlucoseControlSchemeActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private SCUserModel mScUserModel;
    /**
     * Holds the incoming extras and is also reused as the extras for each screen started here, so
     * keys put for one launch stay in it for the next.
     */
    private Bundle mBundle;
    private SCPopMenu mPopMenu;
    private TextView mTextView;
    private ImageView mImageView;
    private View mGlucoseControlSchemeEmptyView;
    private View mGlucoseControlSchemeNormalView;
    private PullToRefreshListView mGlucoseControlSchemeListView;
    private GlucoseControlSchemeAdapter mAdapter;
    private List<SCGlucoseControlModel> mList;

    private List<SCGlucoseControlModel> mListLocal;
    /**
     * 1-based number of the next page to request; it advances only when a page comes back
     * non-empty.
     */
    private int mPage = 1;
    private int mCount = 5;

    /**
     * When true, the next successful response clears mList before appending. onActivityResult sets
     * it, the success callback clears it, and a failure leaves it set.
     */
    private boolean mIsGetNewest = false;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.glucose_control_scheme);
        mTopTitleMenu.setText(R.string.button_add);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GlucoseControlSchemeActivity.this, AddOrEditGlucoseControlSchemeActivity.class);
                // Request code 9 reloads the list only if the add screen finishes with result
                // 1000.
                mBundle.putInt("glucose_control_mode", 1);
                mBundle.putSerializable("userinfo", mScUserModel);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }
        });

        mTopTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports result 1000 to the screen that started this one before closing.
                setResult(1000);
                finish();
            }
        });
    }

    @Override
    protected void setContentView() throws Exception {
        // Turns off Umeng's automatic activity timing so the page is reported by name in onResume
        // and onPause instead.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_glucose_control_schedule);

        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
    }

    @Override
    protected void initWidget() throws Exception {
        mTextView = (TextView) findViewById(R.id.glucose_control_schedule_history_text_view);
        mImageView = (ImageView) findViewById(R.id.glucose_control_schedule_history_image_view);
        mGlucoseControlSchemeEmptyView = findViewById(R.id.glucose_control_schedule_history_empty_view);
        mGlucoseControlSchemeNormalView = findViewById(R.id.glucose_control_schedule_history_normal_view);
        mGlucoseControlSchemeListView = (PullToRefreshListView) findViewById(R.id.glucose_control_schedule_histroy_listview);

        mAdapter = new GlucoseControlSchemeAdapter(null, this);

        getGlucoseControlInfo();
        mGlucoseControlSchemeListView.setOnItemClickListener(glucoseControlListOnItemClick());
        // Only pull-from-end is enabled, so onPullDownToRefresh is never triggered and pull-up is
        // the only gesture that loads.
        mGlucoseControlSchemeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mGlucoseControlSchemeListView.setOnRefreshListener(this);

        mGlucoseControlSchemeListView.setAdapter(mAdapter);
    }

    @Override
    protected void startInvoke() throws Exception {

    }

    private AdapterView.OnItemClickListener glucoseControlListOnItemClick() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh header takes position 0, so items are offset by one
                if (mList != null && (position - 1) < mList.size()) {
                    // Falls back to a new Bundle when the activity was started without extras.
                    mBundle = mBundle != null ? mBundle : new Bundle();
                    mBundle.putSerializable("glucoseControlSchedule", mList.get(position - 1));
                    mBundle.putSerializable("userinfo", mScUserModel);
                    Intent intent = new Intent(GlucoseControlSchemeActivity.this, GlucoseControlSchemeDetailActivity.class);
                    intent.putExtras(mBundle);
                    startActivityForResult(intent, 10);
                }
            }
        };
    }

    private void getGlucoseControlInfo() {
        if (mBundle != null) {
            SCUserModel userModel = (SCUserModel) mBundle.get("userinfo");
            if (userModel != null) {
                // Asks the server only for page mPage of mCount rows. Without extras or a
                // "userinfo" entry nothing is sent and no callback follows.
                SCSDKOpenAPI.getInstance(getApplicationContext()).getGlucoseControlData(userModel, getGlucoseControlData(), mPage, mCount, SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reload from the first page after returning from a screen that may have changed the data
        if (requestCode == 8
                || (requestCode == 9 && resultCode == 1000)
                || requestCode == 10
                || requestCode == 11) {
            // For example, with two pages loaded mPage is 3; resetting it to 1 makes the reload
            // fetch the first five rows again.
            mPage = 1;
            mIsGetNewest = true;
            getGlucoseControlInfo();
            return;
        }
    }

    private SCResultInterface getGlucoseControlData() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // Ends the pull-up spinner before anything else, whatever the response holds.
                mGlucoseControlSchemeListView.onRefreshComplete();
                // Only an object whose runtime class is exactly ArrayList is used; any other
                // result is ignored, though the view toggle below still runs.
                if (t != null && t.getClass().equals(new ArrayList<>().getClass())) {
                    List<SCGlucoseControlModel> list = (List<SCGlucoseControlModel>) t;
                    if (mIsGetNewest) {
                        // Clearing and handing the empty list to the adapter first means a reload
                        // that returns no rows leaves the list empty and shows the empty view.
                        if (mList != null) {
                            mList.clear();
                            mAdapter.refreshListView(mList);
                        }
                        mIsGetNewest = false;
                    }
                    // Example: the first load returns 5 rows, so mPage goes 1 to 2; a later
                    // pull-up that gets an empty page leaves mPage at 2, so the next pull asks for
                    // page 2 again.
                    if (list != null && list.size() > 0) {
                        ++mPage;
                        refreshList(list);
                        mAdapter.refreshListView(mList);
                    }
                }

                // The choice depends on the whole accumulated list, not on the page just received.
                if (mList != null && !mList.isEmpty()) {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.GONE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.VISIBLE);
                } else {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // The list, mPage and mIsGetNewest stay as they were, so a pending reload still
                // clears the list on the next success.
                mGlucoseControlSchemeListView.onRefreshComplete();
                String errStr = ErrorOperation.getErrorMessage(scError, GlucoseControlSchemeActivity.this);
                if (!Utils.isEmpty(errStr)) {
                    Toast.makeText(GlucoseControlSchemeActivity.this, errStr, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }

        };
    }

    private void refreshList(List<SCGlucoseControlModel> list) {
        if (list != null) {
            // The list is created on the first non-null page; until then mList stays null and the
            // empty view is shown.
            mList = mList != null ? mList : new ArrayList<SCGlucoseControlModel>();
            for (SCGlucoseControlModel scGlucoseControlModel : list) {
                mList.add(scGlucoseControlModel);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests page mPage, which already points one past the last non-empty page received.
        getGlucoseControlInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("控糖目标");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("控糖目标");
        MobclickAgent.onPause(this);
    }
}
