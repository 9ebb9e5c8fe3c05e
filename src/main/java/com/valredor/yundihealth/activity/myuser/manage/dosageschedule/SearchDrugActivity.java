/*
 * Lets the user search drugs stored on the device for the current staff member, then pick some and
 * hand them back to the screen that opened this one. When the screen starts, it asks the SDK for
 * local-only drug data. A callback stores the full list and shows it. Each text change filters
 * that stored list again and refreshes the adapter. Confirm puts the adapter's bundled drugs into
 * the result intent and closes the screen.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.DosageScheduleMedicineCategoryListInfoListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchDrugActivity extends TitleActivity {
    private ListView mListView;
    private DosageScheduleMedicineCategoryListInfoListViewAdapter mAdapter;

    private EditText mSearchEditText;
    /**
     * Holds the full drug list from the SDK callback and stays null until the load succeeds.
     * Filtering always starts from this list, never from the results of a previous filter.
     */
    private List<SCDrugModel> mDrugModelsList;


    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(getResources().getString(R.string.search_drugs));
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(confirmClickListener());
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_search_drug);
    }

    @Override
    protected void initWidget() {
        // Starting with an empty list gives the ListView a working adapter before the local data
        // arrives.
        mAdapter = new DosageScheduleMedicineCategoryListInfoListViewAdapter(new ArrayList<SCDrugModel>(), this);
        mListView = (ListView) findViewById(R.id.search_listview);
        mListView.setAdapter(mAdapter);
        mSearchEditText = (EditText) findViewById(R.id.search_edittext);
        mSearchEditText.addTextChangedListener(drugSearch());
    }

    private TextWatcher drugSearch() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Reads the whole field text each time, so deleting characters widens the results
                // again. A search typed before the data loads matches nothing.
                List<SCDrugModel> mSearchList = searchItem(mSearchEditText.getText().toString());
                mAdapter.refreshListView(mSearchList);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }


    /* Returns the drugs whose name or product name contains the key */
    private List<SCDrugModel> searchItem(String key) {
        List<SCDrugModel> searchList = new ArrayList<SCDrugModel>();
        // Before the load succeeds there is nothing to filter, so the result is an empty list
        // rather than an exception.
        if (mDrugModelsList == null) {
            return searchList;
        }
        for (int i = 0; i < mDrugModelsList.size(); i++) {

            String name = mDrugModelsList.get(i).getDrugCName();
            // nickName is always empty here, so the match text is just the drug name followed by
            // the product name.
            String nickName = "";
            String phoneString = mDrugModelsList.get(i).getProductName();
            if (name == null) name = "";
            if (nickName == null) nickName = "";
            if (phoneString == null) phoneString = "";
            String match = name + nickName + phoneString;
            // The match is a case-sensitive substring test on the joined text. An empty key gives
            // indexOf 0 and keeps every drug. For example, name "Aspirin" and product "Bayer" give
            // "AspirinBayer", so the key "inBa" also matches across the join.
            if (match.indexOf(key) != -1) {
                searchList.add(mDrugModelsList.get(i));
            }
        }
        return searchList;
    }


    @Override
    protected void startInvoke() {
        SCStaffModel scStaffModel = Utils.getStaffInfo(this);
        // LOCALONLY reads only data already on the device, and results come back through
        // getMedicalDataFromLocal.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getStaffDrugData(scStaffModel,getMedicalDataFromLocal(), SCEnum.STYLE_GETDATA.LOCALONLY,1,9999);
    }

    private SCResultInterface getMedicalDataFromLocal(){
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T e, SCSuccess success, SCError error) {
                if (null != e){
                    // Replaces the list that searchItem filters and shows it in full, whatever
                    // text is already in the search field.
                    mDrugModelsList = (List<SCDrugModel>) e;
                    mAdapter.refreshListView(mDrugModelsList);
                }
            }

            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {
            }

            @Override
            public void onFailure(SCSuccess arg0, SCError error, Throwable arg2) {
                // A failure is only logged, so the list stays as it was, which is empty on first
                // load.
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {
            }
        };
    }

    private View.OnClickListener confirmClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SCDrugModel> scDrugModels = mAdapter.bundleDrugModels();
                Intent intent = getIntent();
                Bundle b = new Bundle();
                // The caller reads the chosen drugs from this key in the returned extras.
                b.putSerializable("thirdclassid",(Serializable)scDrugModels);
                intent.putExtras(b);
                // Reuses the launching intent and returns result code 1000 to the caller.
                setResult(1000,intent);
                finish();
            }
        };
    }

}
