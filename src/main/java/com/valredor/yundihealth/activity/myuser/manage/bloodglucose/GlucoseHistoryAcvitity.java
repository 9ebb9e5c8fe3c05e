/*
 * Shows one member's glucose records in two views fed by a single server fetch: a nine-column grid
 * with one row per day, and a plain list. refreshData builds both views from the fetched records,
 * and the title menu switches which one is visible. Tapping a record in either view opens
 * MyUserEditGlucoseRecordActivity; when that returns 1010, the records are fetched again.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodglucose;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseRecordListAdapter;
import com.valredor.yundihealth.activity.adapter.GlucoseRecordTableAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserEditGlucoseRecordActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 血糖历史记录：按天的表格（每天一行，每个测量状态一列）与列表，点击一条记录进入编辑
 */
public class GlucoseHistoryAcvitity extends TitleActivity {

    /** 表格的列数：日期 + 8 个测量状态 */
    private static final int STATUS_COUNT = 8;

    /**
     * Passed user; without it nothing is fetched and both views stay empty.
     */
    private SCUserModel mScUserModel;
    private GridView mTableView;
    private ListView mListView;
    private GlucoseRecordTableAdapter mTableAdapter;
    private GlucoseRecordListAdapter mListAdapter;
    /**
     * Rows for the grid adapter and records for the list adapter; both lists are shared with their
     * adapters and refilled in place.
     */
    private List<GlucoseMapEntry> mGlucoseMap = new ArrayList<GlucoseMapEntry>();
    private List<SCGlucoseModel> mGlucoseList = new ArrayList<SCGlucoseModel>();
    /**
     * The grid is visible first; initWidget hides the list to match.
     */
    private boolean isShowTable = true;

    /**
     * 表格的一行：日期(yyyy-MM-dd) -> 按测量状态下标存放的当天记录（无记录为 null）
     */
    public static class GlucoseMapEntry extends AbstractMap.SimpleEntry<String, List<SCGlucoseModel>> {
        private static final long serialVersionUID = 1L;

        public GlucoseMapEntry(String theKey, List<SCGlucoseModel> theValue) {
            super(theKey, theValue);
        }
    }

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.bg_history);
        mTopTitleMenu.setText(R.string.bg_history_list);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 表格与列表切换
                isShowTable = !isShowTable;
                mTableView.setVisibility(isShowTable ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isShowTable ? View.GONE : View.VISIBLE);
                mTopTitleMenu.setText(isShowTable ? R.string.bg_history_list : R.string.bg_history_table);
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_glucose_history);
        Bundle bundle = getIntent().getExtras();
        // Reads userinfo only when it is present, so a missing extra leaves mScUserModel null.
        if (bundle != null && bundle.get("userinfo") != null) {
            mScUserModel = (SCUserModel) bundle.get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        mTableView = (GridView) findViewById(R.id.glucose_history_table);
        mListView = (ListView) findViewById(R.id.glucose_history_listview);
        mTableAdapter = new GlucoseRecordTableAdapter(this, mGlucoseMap);
        mListAdapter = new GlucoseRecordListAdapter(this, mGlucoseList);
        mTableView.setAdapter(mTableAdapter);
        mListView.setAdapter(mListAdapter);
        mListView.setVisibility(View.GONE);
        mTableView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 第一列是日期
                if (position % 9 != 0) {
                    // Each row is nine cells, so position 9 is a date cell and position 10 is the
                    // first status of that row. Items that are not SCGlucoseModel are ignored.
                    Object model = mTableAdapter.getItem(position);
                    if (model instanceof SCGlucoseModel) {
                        editGlucose((SCGlucoseModel) model);
                    }
                }
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions match mGlucoseList, which the list adapter was given.
                editGlucose(mGlucoseList.get(position));
            }
        });
    }

    @Override
    protected void startInvoke() {
        getGlucoseList();
    }

    private void editGlucose(SCGlucoseModel model) {
        Intent intent = new Intent(this, MyUserEditGlucoseRecordActivity.class);
        intent.putExtra("glucosemodel", model);
        // Request code 2010 is matched in onActivityResult.
        startActivityForResult(intent, 2010);
    }

    private void getGlucoseList() {
        if (mScUserModel == null) {
            return;
        }
        // Asks for page 1 with up to 999 records; failures are ignored and both views keep their
        // content.
        SCSDKOpenAPI.getInstance(this).getGlucoseData(mScUserModel, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                if (t instanceof List) {
                    // Unchecked cast: the list is taken to hold SCGlucoseModel records.
                    refreshData((List<SCGlucoseModel>) t);
                }
            }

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
     * 记录按时间倒序到达：列表原样显示；表格每天一行，同一天同一状态只取最新的一条
     */
    private void refreshData(List<SCGlucoseModel> list) {
        mGlucoseList.clear();
        mGlucoseMap.clear();
        GlucoseMapEntry entry = null;
        for (SCGlucoseModel model : list) {
            // Records without a model or a measure time are left out of both views.
            if (model == null || Utils.isEmpty(model.getMeasureTime())) {
                continue;
            }
            mGlucoseList.add(model);
            String day = Utils.getYMDDate(model.getMeasureTime());
            // A row is made whenever the day differs from the previous record's day, so grouping
            // depends on the order the records arrive in; a day that reappears after another day
            // gets a second row.
            if (entry == null || !entry.getKey().equals(day)) {
                // A new row starts as eight empty slots, one per status.
                entry = new GlucoseMapEntry(day, new ArrayList<SCGlucoseModel>(Arrays.asList(new SCGlucoseModel[STATUS_COUNT])));
                mGlucoseMap.add(entry);
            }
            int status;
            // A status that is not a number keeps the record in the list but out of the grid,
            // though its day row has already been created.
            try {
                status = Integer.parseInt(model.getStatus());
            } catch (NumberFormatException e) {
                continue;
            }
            // Statuses outside 0 to 7 are dropped from the grid, and a filled slot is kept, so the
            // first record of a day and status wins. For example, two status "2" records on one
            // day fill column 2 with the first one, while the list shows both.
            if (status >= 0 && status < STATUS_COUNT && entry.getValue().get(status) == null) {
                entry.getValue().set(status, model);
            }
        }
        mTableAdapter.refreshListView(mGlucoseMap);
        mListAdapter.refreshListView(mGlucoseList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor returns 1010.
        if (requestCode == 2010 && resultCode == 1010) {
            getGlucoseList();
        }
    }
}
