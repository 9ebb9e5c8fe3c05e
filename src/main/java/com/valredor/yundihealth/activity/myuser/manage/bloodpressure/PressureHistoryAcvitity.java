/*
 * Shows a user's blood pressure readings, fetched through the SDK, as a list and opens an
 * add-or-edit screen for a tapped reading. The user model comes from the launching intent's
 * "userinfo" extra, and startInvoke loads the readings into mList. The inner adapter reads mList
 * directly for its count and rows. A tap starts MyUserBPAddOrEditRecordActivity for a result, and
 * the list is fetched again when that screen returns the expected result code.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodpressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserBPAddOrEditRecordActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压历史记录列表：点击一条进入编辑
 */
public class PressureHistoryAcvitity extends TitleActivity {

    /**
     * Set only when the launching extras carry "userinfo"; while it is null, getPressureList sends
     * no request.
     */
    private SCUserModel mScUserModel;
    private ListView mListView;
    private PressureListAdapter mAdapter;
    /**
     * Backing rows for the inner adapter, which reads this field directly, so every change must be
     * followed by notifyDataSetChanged for the ListView to redraw.
     */
    private List<SCPressureModel> mList = new ArrayList<SCPressureModel>();

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.bp_history);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_pressure_history);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.get("userinfo") != null) {
            mScUserModel = (SCUserModel) bundle.get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        mListView = (ListView) findViewById(R.id.pressure_history_listview);
        mAdapter = new PressureListAdapter(this);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PressureHistoryAcvitity.this, MyUserBPAddOrEditRecordActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("bp_mode", 2);
                // The row position indexes straight into mList because the adapter shows records
                // in list order; the record and mode value 2 are what the add-or-edit screen
                // receives.
                bundle.putSerializable("pressuremodel", mList.get(position));
                intent.putExtras(bundle);
                // Request code 2012 is matched again in onActivityResult to decide whether to
                // reload.
                startActivityForResult(intent, 2012);
            }
        });
    }

    @Override
    protected void startInvoke() {
        getPressureList();
    }

    private void getPressureList() {
        // With no user model there is nothing to query, so the list stays as it is.
        if (mScUserModel == null) {
            return;
        }
        SCSDKOpenAPI.getInstance(this).getPressureData(mScUserModel, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // A List result replaces all rows, while any other result leaves the current rows
                // untouched; the cast is unchecked, so elements are assumed to be SCPressureModel.
                if (t instanceof List) {
                    mList.clear();
                    mList.addAll((List<SCPressureModel>) t);
                    mAdapter.notifyDataSetChanged();
                }
            }

            // Failures are ignored and the rows already shown remain.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when both the request code matches and the edit screen set result 1012; any
        // other result, such as leaving with back, keeps the list unchanged.
        if (requestCode == 2012 && resultCode == 1012) {
            getPressureList();
        }
    }

    private class PressureListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        PressureListAdapter(Context context) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, not a record identifier.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused and is inflated only when none is given; every field below
            // is overwritten, so text from the row's previous record never remains.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.pressure_history_list_item, parent, false);
            }
            // The measure time is parsed with the full timestamp pattern and shown twice, as its
            // date part and as hours:minutes; systolic 120 and diastolic 80 appear as "120/80",
            // and when Utils.isEmpty reports the pulse empty "--" is shown.
            SCPressureModel model = mList.get(position);
            ((TextView) convertView.findViewById(R.id.pressure_textview_date)).setText(
                    Utils.StringPattern(model.getMeasureTime(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
            ((TextView) convertView.findViewById(R.id.pressure_textview_time)).setText(
                    Utils.StringPattern(model.getMeasureTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm"));
            ((TextView) convertView.findViewById(R.id.pressure_textview_value)).setText(
                    model.getSystolic() + "/" + model.getDiastolic());
            ((TextView) convertView.findViewById(R.id.pressure_textview_pulse)).setText(
                    Utils.isEmpty(model.getPluse()) ? "--" : model.getPluse());
            return convertView;
        }
    }
}
