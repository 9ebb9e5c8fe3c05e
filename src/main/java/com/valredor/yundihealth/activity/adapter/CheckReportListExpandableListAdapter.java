/*
 * Feeds a two-level expandable list for a check report screen. refresh takes only the first
 * SCCheckSecondModel of the supplied list and copies its getCheckSecondDTOs entries into
 * mProjectNameModelList, which serves as the group list. Each group's getCheckIndexDTOs entries
 * are its children. Group rows show a name and an image loaded through SCSDKOpenAPI, and child
 * rows show a name, a value and a unit. refreshData reruns refresh and then notifies the view, and
 * both row-building methods use the inflater that refresh creates.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCCheckClassNameModel;
import com.valredor.sdk.model.SCCheckProjectNameModel;
import com.valredor.sdk.model.SCCheckSecondModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 检测报告页面ExpandableListView Adapter
 *
 */
public class CheckReportListExpandableListAdapter extends BaseExpandableListAdapter
{

    private Context mContext;
    /**
     * Assigned only inside refresh, and only when the list given to it is non-empty.
     */
    private LayoutInflater mInflater;
    /**
     * Holds the last list passed in, but only its element at index 0 contributes groups.
     */
    private List<SCCheckSecondModel> mCheckSecondModelList = new ArrayList<SCCheckSecondModel>();

    public CheckReportListExpandableListAdapter(Context context, List<SCCheckSecondModel> _ClassNameList)
    {
        mContext = context;
        refresh(_ClassNameList);
    }

    private SCCheckSecondModel scCheckSecondModel;
    /**
     * Flattened group list, cleared at the start of each refresh so repeated refreshData calls
     * replace the groups rather than appending to them.
     */
    private List<SCCheckProjectNameModel> mProjectNameModelList = new ArrayList<SCCheckProjectNameModel>();

    /**
     * A null or empty list leaves zero groups while keeping the previous inflater. For example, a
     * list whose first model holds 3 DTOs yields 3 groups, and any later models in that list are
     * ignored.
     */
    private void refresh(List<SCCheckSecondModel> _ClassNameList)
    {
        mProjectNameModelList.clear();
        if (_ClassNameList != null && _ClassNameList.size() != 0)
        {
            mCheckSecondModelList = _ClassNameList;
            scCheckSecondModel = mCheckSecondModelList.get(0);
            for (int j = 0; j < scCheckSecondModel.getCheckSecondDTOs().size(); j++)
            {
                // The cast expects every entry to be an SCCheckProjectNameModel, and any other
                // type throws ClassCastException here.
                SCCheckProjectNameModel scCheckProjectNameModel = (SCCheckProjectNameModel) scCheckSecondModel.getCheckSecondDTOs().get(j);
                mProjectNameModelList.add(scCheckProjectNameModel);
            }
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        // An out-of-range position returns the boxed position instead of a model. With 2 groups,
        // getGroup(5) yields the Integer 5.
        return (mProjectNameModelList != null && groupPosition < mProjectNameModelList.size()) ? mProjectNameModelList.get(groupPosition) : groupPosition;
    }

    @Override
    public int getGroupCount()
    {
        return (null != mProjectNameModelList ? mProjectNameModelList.size() : 0);
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        // Ids are plain positions, and the same scheme is used for children.
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        View _localView = convertView;
        // Reuses a recycled row when one is supplied, so the texts and image below must be rebound
        // on every call.
        if (_localView == null)
        {
            _localView = mInflater.inflate(R.layout.activity_myuser_check_report_expandablelistview_group_item, null);
        }

        TextView report_expandable_group_tv_classname = (TextView) _localView.findViewById(R.id.check_report_expandable_group_tv_classname);
        ImageView check_report_expandable_group_image_icon = (ImageView) _localView.findViewById(R.id.check_report_expandable_group_image_icon);

        // A null project name shows the placeholder "wwww", and a null avatar passes an empty
        // string to imageLoader.
        report_expandable_group_tv_classname.setText(null == mProjectNameModelList.get(groupPosition).getProjectName() ? "wwww" : mProjectNameModelList.get(groupPosition).getProjectName());
        String IconName = (null == mProjectNameModelList.get(groupPosition).getAvatar() ? "" : mProjectNameModelList.get(groupPosition).getAvatar().toString());
        SCSDKOpenAPI.getInstance(mContext).imageLoader(IconName, check_report_expandable_group_image_icon, null);
        return _localView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns the raw entry, while getChildView casts the same entry to SCCheckClassNameModel.
        Object obj = mProjectNameModelList.get(groupPosition).getCheckIndexDTOs().get(childPosition);
        return obj;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        return mProjectNameModelList.get(groupPosition).getCheckIndexDTOs().size();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        View _localView = convertView;
        if (_localView == null)
        {
            _localView = mInflater.inflate(R.layout.activity_myuser_check_report_expandablelistview_child_item, null);
        }

        TextView report_expandable_child_tv_projectname = (TextView) _localView.findViewById(R.id.check_report_expandable_child_tv_projectname);
        TextView report_expandable_child_tv_value = (TextView) _localView.findViewById(R.id.check_report_expandable_child_tv_value);
        TextView report_expandable_child_tv_unit = (TextView) _localView.findViewById(R.id.check_report_expandable_child_tv_unit);
        // Each getter re-walks group, then child, and casts, so the three reads refer to the same
        // entry.
        String projectName = ((SCCheckClassNameModel) this.mProjectNameModelList.get(groupPosition).getCheckIndexDTOs().get(childPosition)).getProjectName();
        String value = ((SCCheckClassNameModel) this.mProjectNameModelList.get(groupPosition).getCheckIndexDTOs().get(childPosition)).getValue();
        String unit = ((SCCheckClassNameModel) this.mProjectNameModelList.get(groupPosition).getCheckIndexDTOs().get(childPosition)).getUnit();
        // replaceAll treats "\r\n" as a regex that removes only CR-LF pairs, leaving a lone
        // newline in place. The name and the unit are stripped, but the value is shown unchanged.
        String projectEnameSub = projectName.replaceAll("\r\n", "");
        String unitSub = unit.replaceAll("\r\n", "");
        report_expandable_child_tv_projectname.setText(projectEnameSub);
        report_expandable_child_tv_value.setText(value);
        report_expandable_child_tv_unit.setText(unitSub);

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
        return true;
    }

    public void refreshData(List<SCCheckSecondModel> _ClassNameList)
    {
        // Assigned even for a null or empty list, which refresh then skips. notifyDataSetChanged
        // makes the list re-query the counts and rebuild its visible rows.
        mCheckSecondModelList = _ClassNameList;
        refresh(_ClassNameList);
        notifyDataSetChanged();
    }

}
