/*
 * Backs a one-group expandable list of assessment entries built entirely inside initData at
 * construction. Headers and entries are HashMaps keyed by the string constants below: mHeaderData
 * holds one header map per group, and mChildData holds, at the same index, the list of entry maps
 * for that group. getGroupView shows the header title with a fixed icon, and getChildView binds a
 * line drawable, time, doctor and content from each entry map. Because initData clears the entry
 * list it just filled, the group ends up with zero children.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.yundihealth.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  @name DosageScheduleInfoAssessExpandableListAdapter
 *  @description ExpandableListView Adapter
 */

public class DosageScheduleInfoAssessExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Used to get the inflater for each new row and the resources in initData.
     */
    private Context mContext = null;
    
    // HashMap Key value
    final String HEADERIMGE = "HeaderImage";
    /**
     * Keys shared by initData, which writes the maps, and the view methods, which read them back;
     * a changed key makes the lookups return null.
     */
    final String HEADERTITLE = "HeaderTitle";
    
    final String ASSESSLINE = "AssessLine";
    final String ASSESSTIME = "AssessTime";
    final String ASSESSDOCTOR = "AssessDoctor";
    final String ASSESSCONTENT = "AssessContent";
    
    /**
     * One header map per group; its size is the group count, which is 1 after initData.
     */
    private ArrayList<HashMap<String, Object>> mHeaderData = null;
    private HashMap<String, Object> mDosageScheduleInfoHeader = null;
    /**
     * Indexed in parallel with mHeaderData: mChildData.get(g) is the entry list for group g.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> mChildData = null;
    private ArrayList<HashMap<String, Object>> mDosageScheduleInfoHeaderData = null;

    public DosageScheduleInfoAssessExpandableListAdapter(Context context)
    {
        super();
        mContext = context;
        initData();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns only the content text of an entry, not the whole map.
        return mChildData.get(groupPosition).get(childPosition).get(ASSESSCONTENT).toString();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Returns 0 for the single group after initData, so getChildView is not reached with this
        // data.
        return mChildData.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        View _localView = convertView;
        if (_localView == null)
        {
            _localView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_assess_child_item_style,
                    null);
        }
        
        ImageView line_imageview = (ImageView) _localView.findViewById(R.id.line_imageview); 
        TextView mAssessTimeTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_assess_time_textview); 
        TextView mAssessDoctorTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_assess_doctor_textview);
        TextView mAssessCotentTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_assess_content_textview);
        
        // The line drawable is stored as an Integer resource id, so toString followed by parseInt
        // turns it back into the int that setBackgroundResource needs.
        line_imageview.setBackgroundResource(Integer.parseInt(mChildData.get(groupPosition).get(childPosition).get(ASSESSLINE).toString()));
        mAssessTimeTextView.setText(mChildData.get(groupPosition).get(childPosition).get(ASSESSTIME).toString());
        mAssessDoctorTextView.setText(mChildData.get(groupPosition).get(childPosition).get(ASSESSDOCTOR).toString());
        mAssessCotentTextView.setText(mChildData.get(groupPosition).get(childPosition).get(ASSESSCONTENT).toString());

        return _localView;
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // The group object is its title string, which getGroupView reuses for the header text.
        return mHeaderData.get(groupPosition).get(HEADERTITLE).toString();
    }

    @Override
    public int getGroupCount()
    {
        return mHeaderData.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View _localView = convertView;
        if (_localView == null)
        {
            _localView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_parent_item_style,
                    null);
        }

        TextView title = (TextView) _localView.findViewById(R.id.dosage_schedule_info_expandablelistview_parent_textview);
        // The title goes through getGroup, so header text and group object always agree.
        title.setText(getGroup(groupPosition).toString());
        ImageView image = (ImageView) _localView.findViewById(R.id.dosage_schedule_info_expandablelistview_parent_imageview);
        // The icon is set straight from the resource id; the drawable stored under HEADERIMGE is
        // not read here.
        image.setBackgroundResource(R.drawable.dosage_schedule_assess_ic);

        return _localView;
    }

    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Rows cannot be selected, so a tap on an entry has no effect.
        return false;
    }

    /**
     * Builds the data in a fixed order: the header, then the entry list registered in mChildData,
     * then the entries.
     */
    private void initData()
    {
        mHeaderData = new ArrayList<HashMap<String, Object>>();
        mDosageScheduleInfoHeader = new HashMap<String, Object>();
        // getDrawable loads the header drawable now, at construction, so the adapter needs a
        // Context with resources available.
        mDosageScheduleInfoHeader.put(HEADERIMGE, mContext.getResources().getDrawable(R.drawable.dosage_schedule_assess_ic));
        mDosageScheduleInfoHeader.put(HEADERTITLE, "评论");
        mHeaderData.add(mDosageScheduleInfoHeader);

        mChildData = new ArrayList<ArrayList<HashMap<String, Object>>>();
        mDosageScheduleInfoHeaderData = new ArrayList<HashMap<String, Object>>();
        // The entry list is added to mChildData before it is filled; since the same reference is
        // shared, later adds and the final clear show up through mChildData as well.
        mChildData.add(mDosageScheduleInfoHeaderData);

        HashMap<String, Object> mMap = new HashMap<String, Object>();
        // Every entry except the last uses the "medium" line drawable.
        mMap.put(ASSESSLINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap.put(ASSESSTIME, "2013.12.20");
        mMap.put(ASSESSDOCTOR, "张三");
        mMap.put(ASSESSCONTENT, "建议减少服药剂量");
        mDosageScheduleInfoHeaderData.add(mMap);
        
        HashMap<String, Object> mMap1 = new HashMap<String, Object>();
        mMap1.put(ASSESSLINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap1.put(ASSESSTIME, "2013.12.20");
        mMap1.put(ASSESSDOCTOR, "李四");
        mMap1.put(ASSESSCONTENT, "病情减轻，服药剂量");
        mDosageScheduleInfoHeaderData.add(mMap1);
        
        HashMap<String, Object> mMap2 = new HashMap<String, Object>();
        mMap2.put(ASSESSLINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap2.put(ASSESSTIME, "2013.02.20");
        mMap2.put(ASSESSDOCTOR, "李四");
        mMap2.put(ASSESSCONTENT, "病情减轻，建议减少服药剂量");
        mDosageScheduleInfoHeaderData.add(mMap2);
        
        HashMap<String, Object> mMap3 = new HashMap<String, Object>();
        mMap3.put(ASSESSLINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap3.put(ASSESSTIME, "2013.12.20");
        mMap3.put(ASSESSDOCTOR, "王五");
        mMap3.put(ASSESSCONTENT, "病情减轻，建议减少服药剂量");
        mDosageScheduleInfoHeaderData.add(mMap3);
        
        HashMap<String, Object> mMap4 = new HashMap<String, Object>();
        // The fifth and last entry alone uses the "end" line drawable.
        mMap4.put(ASSESSLINE, R.drawable.line_view_bule_end_activate_bg);
        mMap4.put(ASSESSTIME, "2013.12.20");
        mMap4.put(ASSESSDOCTOR, "李四");
        mMap4.put(ASSESSCONTENT, "病情减轻，建议减少服药剂量");
        mDosageScheduleInfoHeaderData.add(mMap4);

        // Empties the shared entry list, so getChildrenCount(0) returns 0 and none of the five
        // entries above is ever shown.
        mDosageScheduleInfoHeaderData.clear();
        
    }

}
