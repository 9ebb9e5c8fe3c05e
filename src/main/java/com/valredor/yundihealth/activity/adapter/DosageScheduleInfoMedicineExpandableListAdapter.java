/*
 * Backs a one-group expandable list of medicine entries created inside initData at construction.
 * Data lives in HashMaps keyed by the string constants below: mHeaderData holds one header map per
 * group, and mChildData holds, at the same index, the list of entry maps for that group.
 * getGroupView shows the header title with a fixed icon; getChildView binds a line drawable and
 * five text fields from each entry map. Unlike the assessment adapter, the entries stay in place,
 * so the single group shows five children. Nothing outside the constructor changes the data, so
 * the list content is fixed once the adapter exists.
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
 *  @name DosageScheduleInfoMedicineExpandableListAdapter
 *  @description ExpandableListView Adapter
 */

public class DosageScheduleInfoMedicineExpandableListAdapter extends BaseExpandableListAdapter
{
    /**
     * Used for the layout inflater in both view methods and for resources in initData.
     */
    private Context mContext = null;
    
    // HashMap Key value
    final String HEADERIMGE = "HeaderImage";
    /**
     * Keys shared by initData, which writes each map, and the view methods, which read them back;
     * each key must be present in every entry, or toString on a missing value throws.
     */
    final String HEADERTITLE = "HeaderTitle";
    
    /**
     * Keys for an entry's fields: line drawable id, ingredient, product name, dose, dose unit and
     * classification.
     */
    final String MEDICINELINE = "MedicineLine";
    final String MEDICINEINGREDIENT = "MedicineIngredient";
    final String MEDICINENAME = "MedicineName";
    final String MEDICINEDOSE = "MedicineDose";
    final String MEDICINEDOSEUNIT = "MedicineDoseUnit";
    final String MEDICINECLASSIFY = "MedicineClassify";
    
    /**
     * One map per group; its size, 1 after initData, is the group count.
     */
    private ArrayList<HashMap<String, Object>> mHeaderData = null;
    private HashMap<String, Object> mDosageScheduleInfoHeader = null;
    /**
     * Indexed in parallel with mHeaderData: mChildData.get(g) holds the entry maps for group g,
     * five for group 0.
     */
    private ArrayList<ArrayList<HashMap<String, Object>>> mChildData = null;
    private ArrayList<HashMap<String, Object>> mDosageScheduleInfoHeaderData = null;

    public DosageScheduleInfoMedicineExpandableListAdapter(Context context)
    {
        super();
        mContext = context;
        initData();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        // Returns only the ingredient text of an entry, not the whole map, so callers asking for
        // the child object get a String.
        return mChildData.get(groupPosition).get(childPosition).get(MEDICINEINGREDIENT).toString();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
        // Returns 5 for group 0 with the data from initData.
        return mChildData.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent)
    {
        View _localView = convertView;
        if (_localView == null)
        {
            // A new row is inflated only when there is no recycled view; otherwise convertView is
            // reused and every field below is overwritten.
            _localView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.activity_myuser_manage_dosage_schedule_info_expandablelistview_medicine_child_item_style,
                    null);
        }
        
        ImageView line_imageview = (ImageView) _localView.findViewById(R.id.line_imageview); 
        TextView mMedicineDrugCnameTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_medicine_drug_cname_textview); 
        TextView mMedicineProductNameTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_medicine_product_name_textview);
        TextView mMedicineDoseTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_medicine_dose_textview);
        TextView mMedicineDoseUnitTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_medicine_dose_unit_textview);
        TextView mMedicineClassifyTextView = (TextView) _localView.findViewById(R.id.dosage_schedule_info_medicine_classify_textview);
        
        // The line drawable is kept as an Integer resource id; toString followed by parseInt
        // returns it to the int that setBackgroundResource needs.
        line_imageview.setBackgroundResource(Integer.parseInt(mChildData.get(groupPosition).get(childPosition).get(MEDICINELINE).toString()));
        // Ingredient and product name go to separate text views, so the product name, which
        // carries its own brackets in the data, shows beside the ingredient.
        mMedicineDrugCnameTextView.setText(mChildData.get(groupPosition).get(childPosition).get(MEDICINEINGREDIENT).toString());
        mMedicineProductNameTextView.setText(mChildData.get(groupPosition).get(childPosition).get(MEDICINENAME).toString());
        // Dose and unit are separate strings, so an entry with dose "2" and unit "ml/次" shows as
        // two text views side by side.
        mMedicineDoseTextView.setText(mChildData.get(groupPosition).get(childPosition).get(MEDICINEDOSE).toString());
        mMedicineDoseUnitTextView.setText(mChildData.get(groupPosition).get(childPosition).get(MEDICINEDOSEUNIT).toString());
        mMedicineClassifyTextView.setText(mChildData.get(groupPosition).get(childPosition).get(MEDICINECLASSIFY).toString());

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
        // The title goes through getGroup, so header text and group object cannot disagree.
        title.setText(getGroup(groupPosition).toString());
        ImageView image = (ImageView) _localView.findViewById(R.id.dosage_schedule_info_expandablelistview_parent_imageview);
        // The icon comes straight from the resource id; the drawable stored under HEADERIMGE is
        // not read back.
        image.setBackgroundResource(R.drawable.dosage_schedule_info_ic);

        return _localView;
    }

    @Override
    public boolean hasStableIds()
    {
        // Ids are plain positions, e.g. the third child of group 0 has id 2.
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        // Children cannot be selected, so tapping a medicine row does nothing.
        return false;
    }

    /**
     * Builds the header first, then registers the entry list in mChildData, then fills it with
     * five entries.
     */
    private void initData()
    {
        mHeaderData = new ArrayList<HashMap<String, Object>>();
        mDosageScheduleInfoHeader = new HashMap<String, Object>();
        // Loads the header drawable through getResources at construction time.
        mDosageScheduleInfoHeader.put(HEADERIMGE, mContext.getResources().getDrawable(R.drawable.dosage_schedule_info_ic));
        mDosageScheduleInfoHeader.put(HEADERTITLE, "方案详情");
        mHeaderData.add(mDosageScheduleInfoHeader);

        mChildData = new ArrayList<ArrayList<HashMap<String, Object>>>();
        mDosageScheduleInfoHeaderData = new ArrayList<HashMap<String, Object>>();
        // The list is registered before it is filled; the shared reference means the entries added
        // below are what getChildrenCount and getChildView see.
        mChildData.add(mDosageScheduleInfoHeaderData);

        HashMap<String, Object> mMap = new HashMap<String, Object>();
        // The first four entries use the "medium" line drawable so the line continues to the next
        // row.
        mMap.put(MEDICINELINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap.put(MEDICINEINGREDIENT, "门素");
        mMap.put(MEDICINENAME, "（科德平）");
        mMap.put(MEDICINEDOSE, "2");
        mMap.put(MEDICINEDOSEUNIT, "ml/次");
        mMap.put(MEDICINECLASSIFY, "口服药/糖尿病");
        mDosageScheduleInfoHeaderData.add(mMap);
        
        HashMap<String, Object> mMap1 = new HashMap<String, Object>();
        mMap1.put(MEDICINELINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap1.put(MEDICINEINGREDIENT, "门冬胰岛素");
        mMap1.put(MEDICINENAME, "（科德平）");
        mMap1.put(MEDICINEDOSE, "4");
        mMap1.put(MEDICINEDOSEUNIT, "pcs/次");
        mMap1.put(MEDICINECLASSIFY, "黄素类/口服药/糖尿病");
        mDosageScheduleInfoHeaderData.add(mMap1);
        
        HashMap<String, Object> mMap2 = new HashMap<String, Object>();
        mMap2.put(MEDICINELINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap2.put(MEDICINEINGREDIENT, "格列灭咚咚咚咚咚咚素");
        mMap2.put(MEDICINENAME, "（诺和锐）");
        mMap2.put(MEDICINEDOSE, "5");
        mMap2.put(MEDICINEDOSEUNIT, "ml/次");
        mMap2.put(MEDICINECLASSIFY, "黄素类/口服药/糖尿病");
        mDosageScheduleInfoHeaderData.add(mMap2);
        
        HashMap<String, Object> mMap3 = new HashMap<String, Object>();
        mMap3.put(MEDICINELINE, R.drawable.line_view_bule_medium_activate_bg);
        mMap3.put(MEDICINEINGREDIENT, "格列灭咚咚咚咚咚咚素");
        mMap3.put(MEDICINENAME, "（诺和锐）");
        mMap3.put(MEDICINEDOSE, "5");
        mMap3.put(MEDICINEDOSEUNIT, "ml/次");
        mMap3.put(MEDICINECLASSIFY, "黄素类/口服药/糖尿病");
        mDosageScheduleInfoHeaderData.add(mMap3);
        
        HashMap<String, Object> mMap4 = new HashMap<String, Object>();
        // Only the fifth and last entry uses the "end" line drawable, closing the line; an added
        // entry placed after it would need this drawable instead.
        mMap4.put(MEDICINELINE, R.drawable.line_view_bule_end_activate_bg);
        mMap4.put(MEDICINEINGREDIENT, "格列灭咚咚咚咚咚咚素");
        mMap4.put(MEDICINENAME, "（诺和锐）");
        mMap4.put(MEDICINEDOSE, "5");
        mMap4.put(MEDICINEDOSEUNIT, "ml/次");
        mMap4.put(MEDICINECLASSIFY, "黄素类/口服药/糖尿病");
        mDosageScheduleInfoHeaderData.add(mMap4);
    }

}
