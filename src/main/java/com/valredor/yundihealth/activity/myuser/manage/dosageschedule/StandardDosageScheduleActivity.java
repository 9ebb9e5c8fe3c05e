/*
 * Shows the server's standard medication schemes in an expandable list and lets the user narrow
 * them with a two-tab filter bar. Scheme data arrives through getData's callback into
 * scMedicalSchemeModels. It is copied into scFilterMedicalSchemeModels and handed to the list
 * adapter. Filter tag vocabularies arrive separately through getMedicalFilter and fill four
 * FilterGridAdapter grids. Each tab's confirm button turns grid positions back into tag strings,
 * stores them in the shared FilterRule and calls processFilter, which rebuilds the filtered list
 * from the full one and switches between the list and the empty view.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.litesuits.android.async.Log;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCFilterModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.widget.DefaultFilterView;
import com.valredor.widget.FilterBar;
import com.valredor.widget.FilterBar.FilterItem;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.StandardDosageScheduleListExpandableListAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.MultiSelectFilterView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StandardDosageScheduleActivity extends TitleActivity {
    private static final String TAG = StandardDosageScheduleActivity.class.getSimpleName();

    private ExpandableListView mStandardDosageScheduleExpandablelistview;
    private StandardDosageScheduleListExpandableListAdapter mStandardDosageScheduleListExpandableListAdapter;
    /**
     * Full scheme list as last delivered by the server. It is replaced wholesale in getData's
     * callback and only read by the filter, so every filter pass starts from the complete set.
     */
    private List<SCMedicalSchemeModel> scMedicalSchemeModels = new ArrayList<SCMedicalSchemeModel>();
    /**
     * Filtered list handed to the list adapter. The same list object is cleared and refilled in
     * place by cloneFilterMedicalSchemeModels and processFilter, then passed again through
     * refreshData.
     */
    private List<SCMedicalSchemeModel> scFilterMedicalSchemeModels = new ArrayList<SCMedicalSchemeModel>();
    /**
     * Defaults to an empty model so the list adapter gets a non-null user when the intent carries
     * no userinfo extra.
     */
    private SCUserModel mScUserModel = new SCUserModel();

    private View mStandardDosageScheduleNormalView;
    private View mEmptyView;
    private TextView mEmptyTextView;
    private FilterBar mDosageScheduleFilterBar;

    /**
     * First-tab adapters: mFilter1Adapter1 shows first-class tags and cannot be toggled, and
     * mFilter1Adapter2 holds the second-class tags, capped at one selection.
     */
    private FilterGridAdapter mFilter1Adapter1;
    private FilterGridAdapter mFilter1Adapter2;

    private LayoutInflater mInflater;

    private FilterItem item1;
    private FilterItem item2;
    private View contentView1;
    private View contentView2;
    /**
     * Tag vocabularies taken from the filter model. Selected grid positions index into these
     * arrays to recover the tag strings stored in the rule.
     */
    private String[] firstClassArray;
    private String[] secondClassArray;
    private String[] scopeArray;
    private String[] contraindicationArray;
    /**
     * First entry of the filter data. It stays null until getMedicalFilter succeeds, and both
     * confirm handlers return early while it is null.
     */
    private SCFilterModel mCurrentFilterModel;
    private FilterGridAdapter mScopeAdapter;
    private FilterGridAdapter mContraindicationAdapter;
    /**
     * Criteria kept across confirms of both tabs, so confirming one tab keeps the other tab's last
     * choices in force.
     */
    private FilterRule mCurrentFilterRule = new FilterRule();

    /**
     * Shallow copy: the filtered list shares the same model objects and starts out holding every
     * scheme with no filter applied.
     */
    private void cloneFilterMedicalSchemeModels() {
        scFilterMedicalSchemeModels.clear();
        for (SCMedicalSchemeModel model : scMedicalSchemeModels) {
            scFilterMedicalSchemeModels.add(model);
        }
    }

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.standard_scheme);
        mTopTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Result code 1000 is delivered to the calling activity whenever the user leaves
                // through the title back button.
                setResult(1000);
                StandardDosageScheduleActivity.this.finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        // When the userinfo extra is present, it is the user model passed on to the list adapter.
        // Without it the empty default model stays in place.
        if (getIntent() != null && getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("userinfo") != null) {
                mScUserModel = (SCUserModel)getIntent().getExtras().get("userinfo");
            }
        }

        mStandardDosageScheduleNormalView = findViewById(R.id.dosage_schedule_standard_normal_view);
        mEmptyView = findViewById(R.id.dosage_schedule_standard_empty_view);
        mEmptyTextView = (TextView)findViewById(R.id.tv_dosage_scheme_standard_empty);

        mDosageScheduleFilterBar= (FilterBar)findViewById(R.id.fb_dosage_schedule);
        // Must run before getMedicalFilter, because populateFilterView looks up grids inside
        // contentView1 and contentView2, which are inflated here.
        initFilterBar();

        mStandardDosageScheduleExpandablelistview = (ExpandableListView)findViewById(R.id.standard_dosage_schedule_expandablelistview);
        // Removing the group indicator and divider leaves the list's look entirely to the
        // adapter's own views.
        mStandardDosageScheduleExpandablelistview.setGroupIndicator(null);
        mStandardDosageScheduleExpandablelistview.setDivider(null);

        // Only the filter vocabularies are requested here; the scheme list itself is requested
        // from startInvoke through getData.
        getMedicalFilter();
    }

    private void initFilterBar() {
        mInflater = LayoutInflater.from(this);

        item1= new FilterItem("tag1");
        item1.setTitle("类型");

        item2= new FilterItem("tag2");
        item2.setTitle("适用范围及禁忌");

        contentView1 = getLayoutInflater().inflate(R.layout.popwindow_sosage_schedule_filter1, null);
        // The first tab's view reports only the second-class grid selection. The first-class grid
        // is made non-selectable in populateFilterView, and no handler reads it into the rule.
        final MultiSelectFilterView filterView1 = new MultiSelectFilterView(this,contentView1) {

            @Override
            public Set<Integer> getSelected() {
                return mFilter1Adapter2.getSelectedList();
            }
        };
        TextView cancelTextView1 = (TextView)contentView1.findViewById(R.id.tv_cancel);
        cancelTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDosageScheduleFilterBar.dismissFilterBar();
            }
        });

        TextView confirmTextView1 = (TextView)contentView1.findViewById(R.id.tv_confirm);
        confirmTextView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first closes the popup even when the early return below fires because
                // the filter data has not arrived yet.
                mDosageScheduleFilterBar.dismissFilterBar();
                if (mCurrentFilterModel == null || mFilter1Adapter1 == null || mFilter1Adapter2 == null) {
                    return;
                }

                // get second class tag
                Set<Integer> filterSet = filterView1.getSelected();
                // Each selected position maps to the string at that index in secondClassArray. For
                // example, a selected set {2} with a three-entry array adds secondClassArray[2] as
                // the only tag.
                ArrayList<String> selectedString = new ArrayList<String>();
                if (filterSet == null || filterSet.isEmpty()) {
                    // An empty selection clears the second-class rule, so matchRule then lets
                    // every second-class tag through.
                    mCurrentFilterRule.clearSecondClassRule();
                } else {
                    Iterator<Integer> iterator = filterSet.iterator();
                    while (iterator.hasNext()) {
                        Integer index = iterator.next();
                        selectedString.add(secondClassArray[index]);
                    }
                    // Clearing before adding makes each confirm replace the previous second-class
                    // choice instead of piling tags onto it.
                    mCurrentFilterRule.clearSecondClassRule();
                    String[] tempString = new String[selectedString.size()];
                    selectedString.toArray(tempString);
                    mCurrentFilterRule.addSecondClassTag(tempString);
                }

                processFilter();
            }
        });

        item1.setContentView(filterView1);

        contentView2 = getLayoutInflater().inflate(R.layout.popwindow_sosage_schedule_filter2, null);
        // The second tab combines two grids. getSelected returns scope selections at index 0 and
        // contraindication selections at index 1, and the confirm handler relies on that order.
        final MultiSelectFilterView2 filterView2 = new MultiSelectFilterView2(this, contentView2) {

            @Override
            public ArrayList<Set<Integer>> getSelected() {
                ArrayList<Set<Integer>> setArrayList = new ArrayList<Set<Integer>>();
                setArrayList.add(getScopeSelected());
                setArrayList.add(getContraindicationSelected());

                return setArrayList;
            }

            public Set<Integer> getScopeSelected() {
                return mScopeAdapter.getSelectedList();
            }

            public Set<Integer> getContraindicationSelected() {
                return mContraindicationAdapter.getSelectedList();
            }
        };
        TextView cancelTextView2 = (TextView)contentView2.findViewById(R.id.tv_cancel);
        cancelTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDosageScheduleFilterBar.dismissFilterBar();
            }
        });

        TextView confirmTextView2 = (TextView)contentView2.findViewById(R.id.tv_confirm);
        confirmTextView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closed before the checks so the popup goes away whatever happens next.
                mDosageScheduleFilterBar.dismissFilterBar();

                if (mCurrentFilterModel == null) {
                    return;
                }

                // These adapters are created only in populateFilterView, so this guards against a
                // confirm before the filter data has loaded.
                if (mScopeAdapter == null || mContraindicationAdapter == null) {
                    return;
                }

                // get scope and contraindication tags
                ArrayList<Set<Integer>> filterSetList = filterView2.getSelected();
                ArrayList<String> selectedScopeString = new ArrayList<String>();
                // Scope positions come from index 0. An empty set removes the scope constraint;
                // otherwise the positions are looked up in scopeArray and replace the previous
                // scope list.
                if (filterSetList.get(0) == null || filterSetList.get(0).isEmpty()) {
                    mCurrentFilterRule.clearScopeRule();
                } else {
                    Iterator<Integer> iteratorScope = filterSetList.get(0).iterator();
                    while (iteratorScope.hasNext()) {
                        Integer index = iteratorScope.next();
                        selectedScopeString.add(scopeArray[index]);
                    }
                    mCurrentFilterRule.clearScopeRule();
                    String[] tempString = new String[selectedScopeString.size()];
                    selectedScopeString.toArray(tempString);
                    mCurrentFilterRule.addScope(tempString);
                }

                ArrayList<String> selectedContraindicationString = new ArrayList<String>();
                // Contraindication positions come from index 1 and follow the same
                // clear-then-replace pattern against contraindicationArray.
                if (filterSetList.get(1) == null || filterSetList.get(1).isEmpty()) {
                    mCurrentFilterRule.clearContraindicationRule();
                } else {
                    Iterator<Integer> iteratorContraindication = filterSetList.get(1).iterator();
                    while (iteratorContraindication.hasNext()) {
                        Integer index = iteratorContraindication.next();
                        selectedContraindicationString.add(contraindicationArray[index]);
                    }
                    mCurrentFilterRule.clearContraindicationRule();
                    String[] tempString = new String[selectedContraindicationString.size()];
                    selectedContraindicationString.toArray(tempString);
                    mCurrentFilterRule.addContraindication(tempString);
                }

                // A single processFilter call applies both updated lists, together with the
                // second-class tags still held from the first tab.
                processFilter();
            }
        });

        item2.setContentView(filterView2);

        // Bar tabs follow this array order: item1's tag grids first, item2's scope and
        // contraindication grids second.
        FilterItem[] items = new FilterItem[] { item1, item2 };
        mDosageScheduleFilterBar.setFilterItems(items);
    }

    /**
     * Called from getMedicalFilter's success callback. It rebuilds all four adapters from the
     * filter model, so a later call discards any earlier grid selections.
     */
    private void populateFilterView() {
        firstClassArray = mCurrentFilterModel.getFirstTagArrary();
        GridView flowLayout1 = (GridView) contentView1.findViewById(R.id.tfl1);
        mFilter1Adapter1 = new FilterGridAdapter(this, firstClassArray) {};
        // First-class toggles are disabled and position 0 is pre-checked, so this grid only
        // displays the first tag as chosen.
        mFilter1Adapter1.setSelectEnable(false);
        mFilter1Adapter1.setSelectedList(0);
        flowLayout1.setAdapter(mFilter1Adapter1);

        secondClassArray = mCurrentFilterModel.getSecondTagArrary();
        GridView flowLayout2 = (GridView) contentView1.findViewById(R.id.tfl2);
        mFilter1Adapter2 = new FilterGridAdapter(this, secondClassArray) {

        };
        // Capped at one selection. The cap is set before the pre-check below, so setMaxSelectCount
        // finds nothing over the limit.
        mFilter1Adapter2.setMaxSelectCount(1);
        // Position 1 is pre-checked only when it exists. The pre-check is visual only:
        // mCurrentFilterRule gets second-class tags only when the first tab's confirm is pressed,
        // so the list stays unfiltered until then.
        if (secondClassArray.length > 1) {
            mFilter1Adapter2.setSelectedList(1);
        }
        flowLayout2.setAdapter(mFilter1Adapter2);

        scopeArray = mCurrentFilterModel.getScopeArrary();
        GridView scopeGridView = (GridView) contentView2.findViewById(R.id.tfl1);
        // The scope and contraindication grids keep mSelectedMax at -1, so they have no cap, and
        // they start with nothing selected.
        mScopeAdapter = new FilterGridAdapter(this, scopeArray) {

        };
        scopeGridView.setAdapter(mScopeAdapter);

        contraindicationArray = mCurrentFilterModel.getContraindicationArrary();
        GridView contraindicationGridView = (GridView) contentView2.findViewById(R.id.tfl2);
        mContraindicationAdapter = new FilterGridAdapter(this, contraindicationArray) {

        };
        contraindicationGridView.setAdapter(mContraindicationAdapter);
    }

    /**
     * Rebuilds the filtered list from the full list using the current rule. It then shows either
     * the list or the empty view with the filter-specific message.
     */
    private void processFilter() {
        Log.e(TAG, "processFilter" + mCurrentFilterRule);

        // There is nothing to filter before the scheme list arrives. This also keeps the call away
        // from the list adapter, which is created in the same callback that fills
        // scMedicalSchemeModels.
        if (scMedicalSchemeModels == null || scMedicalSchemeModels.isEmpty()) {
            return;
        }

        scFilterMedicalSchemeModels.clear();
        Iterator<SCMedicalSchemeModel> iterator = scMedicalSchemeModels.iterator();
        while (iterator.hasNext()) {
            SCMedicalSchemeModel model = iterator.next();
            // Schemes keep their server order, and a scheme survives only if it passes every
            // active part of the rule.
            if (mCurrentFilterRule.matchRule(model)) {
                scFilterMedicalSchemeModels.add(model);
            }
        }

        if (scFilterMedicalSchemeModels == null || scFilterMedicalSchemeModels.isEmpty()) {
            mStandardDosageScheduleNormalView.setVisibility(View.GONE);
            // This message differs from the one in getData, so the user can tell the filter
            // emptied the list rather than the server.
            mEmptyTextView.setText(getString(R.string.dosage_scheme_standard_filter_empty));
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mStandardDosageScheduleNormalView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }

        // The adapter was built over this same list object; refreshData is passed the refilled
        // list after it changes.
        mStandardDosageScheduleListExpandableListAdapter.refreshData(scFilterMedicalSchemeModels);
    }

    /**
     * Requests the standard schemes from the server only. The list is filled and the adapter built
     * inside the success callback, and startInvoke ignores the returned value.
     */
    private List<SCMedicalSchemeModel> getData() {
        SCStaffModel scStaffModel = Utils.getStaffInfo(this);
        String comCode = scStaffModel.getComCode();
        scStaffModel.setComCode(comCode);

        SCResultInterface scResultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T model, SCSuccess success, SCError error) {
                if (model == null)
                    return;

                // Because of type erasure, this checks only that the result is exactly an
                // ArrayList, not what it holds. Any other result type is ignored and the current
                // list stays as it was.
                if ( !model.getClass().equals(new ArrayList<SCMedicalSchemeModel>().getClass())) {
                    return;
                }

                scMedicalSchemeModels = (List<SCMedicalSchemeModel>)model;
                cloneFilterMedicalSchemeModels();
                // A new adapter is built and attached on each successful load. processFilter
                // relies on it existing once scMedicalSchemeModels is non-empty.
                mStandardDosageScheduleListExpandableListAdapter = new StandardDosageScheduleListExpandableListAdapter(scFilterMedicalSchemeModels, StandardDosageScheduleActivity.this, mScUserModel);
                mStandardDosageScheduleExpandablelistview.setAdapter(mStandardDosageScheduleListExpandableListAdapter);

                // The filtered list equals the full list here, because any rule already set is not
                // applied on load. An empty server result shows the plain empty message.
                if (scFilterMedicalSchemeModels == null || scFilterMedicalSchemeModels.isEmpty()) {
                    mStandardDosageScheduleNormalView.setVisibility(View.GONE);
                    mEmptyView.setVisibility(View.VISIBLE);
                    mEmptyTextView.setText(getString(R.string.dosage_scheme_standard_empty));
                } else {
                    mStandardDosageScheduleNormalView.setVisibility(View.VISIBLE);
                    mEmptyView.setVisibility(View.GONE);
                }
                mStandardDosageScheduleListExpandableListAdapter.refreshData(scFilterMedicalSchemeModels);
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // Failures are only logged, and the views keep whatever state they had.
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }
        };
        // One request with page 1 and size 999 asks for up to 999 schemes at once, and no further
        // pages are fetched.
        int pageNo = 1;
        int pageSize = 999;
        SCSDKOpenAPI.getInstance(this).getStandardMedicalSchemeData(scResultInterface,  SCEnum.STYLE_GETDATA.SERVERONLY, pageNo, pageSize);

        return scMedicalSchemeModels;
    }

    @Override
    protected void setContentView() {
        // Registers the activity with the application's activity stack before the layout is set.
        BanTingApplication.getInstance().pushActivity(this);
        // Automatic activity duration tracking is turned off, so the onPageStart/onPageEnd pair in
        // onResume and onPause records this screen instead.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_dosage_schedule_standard_dosage_schedule);
    }

    @Override
    protected void startInvoke() {
        getData();
    }

    /**
     * Loads the filter vocabularies. The request allows a locally stored copy as well as the
     * server copy.
     */
    private void getMedicalFilter() {
        SCResultInterface scResultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T model, SCSuccess success, SCError error) {
                if (model == null)
                    return;

                // As in getData, only the exact ArrayList class is accepted, and the element type
                // is not checked.
                if ( !model.getClass().equals(new ArrayList<SCFilterModel>().getClass())) {
                    return;
                }

                List<SCFilterModel> filterModels = (List<SCFilterModel>)model;
                if(filterModels != null && !filterModels.isEmpty()) {
                    // Only the first filter model is used; populateFilterView then rebuilds every
                    // grid from it.
                    mCurrentFilterModel = (SCFilterModel) filterModels.get(0);
                    populateFilterView();
                } else {
                    Log.e(TAG, "get medical filter empty!");
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                Log.e(TAG, "get medical filter failed!");
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }
        };

        SCSDKOpenAPI.getInstance(this).getMedicalFilterData(scResultInterface, SCEnum.STYLE_GETDATA.LOCALANDSERVER);

    }

    /**
     * Holds the active criteria. Within one category, a scheme passes if any of its tags matches
     * any selected tag. Across categories, every non-empty category must pass, and an empty
     * category imposes nothing.
     */
    private class FilterRule {
        /**
         * When this is null or empty, matchRule skips the first-class check entirely.
         */
        private String mFirstClass;
        private ArrayList<String> mSecondClassTagList = new ArrayList<String>();
        private ArrayList<String> mScopeList = new ArrayList<String>();
        private ArrayList<String> mContraindicationList = new ArrayList<String>();

        public void clearAllRules() {
            mFirstClass = null;
            mSecondClassTagList.clear();
            mScopeList.clear();
            mContraindicationList.clear();
        }

        public void clearSecondClassRule() {
            mSecondClassTagList.clear();
        }

        public void clearScopeRule() {
            mScopeList.clear();
        }

        public void clearContraindicationRule() {
            mContraindicationList.clear();
        }

        public void addSecondClassTag(String tag) {
            mSecondClassTagList.add(tag);
        }

        /**
         * The array forms append every element after whatever the list already holds, which is why
         * callers clear the category first.
         */
        public void addSecondClassTag(String[] tags) {
            for (String tag : tags) {
                addSecondClassTag(tag);
            }
        }

        public void addScope(String scope) {
            mScopeList.add(scope);
        }

        public void addScope(String[] scopes) {
            for (String scope : scopes) {
                mScopeList.add(scope);
            }
        }

        public void addContraindication(String contraindication) {
            mContraindicationList.add(contraindication);
        }

        public void addContraindication(String[] contraindications) {
            for (String contraindication : contraindications) {
                mContraindicationList.add(contraindication);
            }
        }

        /**
         * Example: with scope rule [x, y] and a scheme whose getRuleScopeArray is [Y, z], the
         * scope check passes because y equals Y ignoring case. With a contraindication rule set, a
         * scheme that has no contraindication tags fails.
         */
        public boolean matchRule(SCMedicalSchemeModel _model) {
            boolean result = false;

            // first class must match when it is set
            if (! Utils.isEmpty(mFirstClass) && ! _model.getFirstClassTag().equalsIgnoreCase(mFirstClass)) {
                return result;
            }

            if (mSecondClassTagList != null && ! mSecondClassTagList.isEmpty()) {
                // The second-class check is a case-insensitive equality test against any selected
                // tag.
                String secondTag = _model.getSecondClassTag();

                boolean matchSecondClass = false;
                Iterator<String> iterator = mSecondClassTagList.iterator();
                while (iterator.hasNext()) {
                    if (secondTag.equalsIgnoreCase(iterator.next())) {
                        matchSecondClass = true;
                        break;
                    }
                }
                if ( !matchSecondClass) {
                    return result;
                }
            }

            if (mScopeList != null && !mScopeList.isEmpty()) {
                String[] ruleArray = _model.getRuleScopeArray();
                // A scheme with no scope tags fails as soon as any scope is selected.
                if (ruleArray == null || ruleArray.length <= 0) {
                    return result;
                }

                boolean matchScope = false;
                Iterator<String> scopeIterator = mScopeList.iterator();
                while (scopeIterator.hasNext()) {
                    String compareTag = scopeIterator.next();
                    for (String rule : ruleArray) {
                        if (rule.equalsIgnoreCase(compareTag)) {
                            matchScope = true;
                            break;
                        }
                    }
                    // Stops scanning once one pair matches; the inner break only leaves the loop
                    // over the scheme's own tags.
                    if (matchScope) {
                        break;
                    }
                }

                if ( !matchScope) {
                    return result;
                }
            }

            if (mContraindicationList != null && !mContraindicationList.isEmpty()) {
                String[] ruleArray = _model.getRuleContraindicationArray();
                // Same rule as scope: an active contraindication filter excludes schemes with no
                // contraindication tags, and one case-insensitive match is enough.
                if (ruleArray == null || ruleArray.length <= 0) {
                    return result;
                }

                boolean matchContraindication = false;
                Iterator<String> scopeIterator = mContraindicationList.iterator();
                while (scopeIterator.hasNext()) {
                    String compareTag = scopeIterator.next();
                    for (String rule : ruleArray) {
                        if (rule.equalsIgnoreCase(compareTag)) {
                            matchContraindication = true;
                            break;
                        }
                    }
                    if (matchContraindication) {
                        break;
                    }
                }

                if ( !matchContraindication) {
                    return result;
                }
            }

            result = true;
            return result;
        }
    }

    /**
     * Grid of toggle buttons over a fixed string array. mState holds 1 for a checked position and
     * 0 otherwise, indexed by position. mSelectedMax of -1 means no limit, and mSelectEnable false
     * disables every toggle.
     */
    private class FilterGridAdapter extends BaseAdapter {
        private Context mContext;
        private String[] mFilterArray;
        private int[] mState;
        private int mSelectedMax = -1;
        private boolean mSelectEnable = true;

        public class ViewHolder {
            public ToggleButton filterToggleButton;
        }

        private LayoutInflater mInflater;

        private FilterGridAdapter(Context context, String[] filterArray) {
            this.mContext = context;
            this.mFilterArray = filterArray;
            // The state array is sized once from the array given here, so a different vocabulary
            // needs a new adapter.
            this.mState = new int[mFilterArray.length];

            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mFilterArray.length;
        }

        @Override
        public Object getItem(int position) {
            return mFilterArray[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Views are recycled through the ViewHolder. Every bind rewrites the text, tag,
            // checked state and listener, so a reused toggle shows this position's data.
            final String filterStr = mFilterArray[position];
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.grid_filter_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.filterToggleButton = (ToggleButton) convertView.findViewById(R.id.body_togglebutton);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            if(viewHolder!=null){
                final  ToggleButton filterToggleButton = viewHolder.filterToggleButton;
                filterToggleButton.setTextOff(filterStr);
                filterToggleButton.setTextOn(filterStr);
                filterToggleButton.setText(filterStr);
                // The position is stored on the button and read back in the listener, so the
                // listener works with whichever row the button is bound to now.
                filterToggleButton.setTag(position);
                // The checked state is restored from mState before this bind's listener is
                // attached.
                filterToggleButton.setChecked(mState[position] == 1);
                filterToggleButton.setEnabled(mSelectEnable);

                filterToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        int position = (Integer)(((ToggleButton) buttonView)).getTag();
                        if (isChecked) {
                            int alreadySelectedSize = getSelectSize();
                            // Example: with a cap of 1 and position 1 already selected, checking
                            // position 2 finds one selection, reverts the toggle and leaves mState
                            // unchanged. The user has to uncheck position 1 first.
                            if (mSelectedMax != -1 && alreadySelectedSize>= mSelectedMax) {
                                Log.i(TAG, "already reach to max select count, so do nothing.");
                                // Unchecking here fires this listener again with isChecked false,
                                // which writes 0 to a slot that already holds 0.
                                filterToggleButton.setChecked(false);
                                return;
                            } else {
                                mState[position] = isChecked ? 1 : 0;
                            }
                        } else {
                            mState[position] = isChecked ? 1 : 0;
                        }
                    }
                });
            }

            return convertView;
        }

        /**
         * Builds a fresh set of checked positions on each call. Callers get positions, not
         * strings, and map them through the matching tag array.
         */
        public Set<Integer> getSelectedList() {
            HashSet<Integer> selectedList = new HashSet<Integer>();
            for (int i = 0; i < mState.length;i++) {
                if (mState[i] == 1) {
                    selectedList.add(i);
                }
            }

            return selectedList;
        }

        /**
         * Number of checked positions, computed by rescanning mState.
         */
        public int getSelectSize() {
            return (getSelectedList() != null && !getSelectedList().isEmpty()) ? getSelectedList().size() : 0;
        }

        public void clearSelect() {
            for (int index : mState) {
                index = 0;
            }
        }

        /**
         * Marks the given positions as checked and asks the grid to redraw. An index outside the
         * array throws ArrayIndexOutOfBoundsException.
         */
        private void setSelectedList(int ... pos) {
            for (int i = 0; i < pos.length; i++) {
                mState[pos[i]] = 1;
            }

            notifyDataSetChanged();
        }

        /**
         * The stored cap is enforced only when a toggle is being checked in getView's listener.
         */
        public void setMaxSelectCount(int count) {
            if (getSelectedList().size() > count) {
                Log.w(TAG, "you has already select more than " + count + " views , so it will be clear .");
                clearSelect();
            }
            mSelectedMax = count;
        }

        /**
         * Read in getView, so the change affects toggles bound after it.
         */
        public void setSelectEnable(boolean selectEnable) {
            mSelectEnable = selectEnable;
        }
    }

    /**
     * Typed filter view whose selection is a list of position sets, one per grid. Subclasses
     * decide which adapters feed each entry.
     */
    public abstract class MultiSelectFilterView2 extends DefaultFilterView<ArrayList<Set<Integer>>> {

        public MultiSelectFilterView2(Context context, View contentView) {
            super(context, contentView);
        }

        @Override
        public abstract ArrayList<Set<Integer>> getSelected();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name is passed to onPageStart here and to onPageEnd in onPause, so the
        // analytics agent can pair the two calls.
        MobclickAgent.onPageStart("添加用药标准方案");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加用药标准方案");
        MobclickAgent.onPause(this);
    }
}
