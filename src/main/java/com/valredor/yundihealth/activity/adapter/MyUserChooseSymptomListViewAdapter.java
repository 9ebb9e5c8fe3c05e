/*
 * Backs a list of symptoms in which placeholder rows show only a description and cannot be
 * selected, while item rows pair a description with a checkbox. The checked state lives in a map
 * keyed by position that starts with every index unchecked and is updated by the checkbox
 * listener; callers read it through getSelectedMap. getView binds the map into each checkbox and
 * tags the box with its position, so the one shared listener can write each change back under the
 * right key.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserAddSymptomActivity;

import java.util.HashMap;
import java.util.List;

public class MyUserChooseSymptomListViewAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {

    private static final int VIEW_TYPE_PLACEHOLDER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MyUserAddSymptomActivity.SymptomItem> mSymptomList;
    private HashMap<Integer, Boolean> selectedMap = null;

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row, which is what makes
        // placeholder rows unclickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return !mSymptomList.get(position).isPlaceHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholders and items use different layouts and holders; these two values must stay
        // below the count from getViewTypeCount, so that recycled views only come back for rows of
        // the same type and the holder casts in getView hold.
        return mSymptomList.get(position).isPlaceHolder() ? VIEW_TYPE_PLACEHOLDER : VIEW_TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    public MyUserChooseSymptomListViewAdapter(List<MyUserAddSymptomActivity.SymptomItem> list, Context context) {
        mContext = context;
        mSymptomList = list;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initSelectMap();
    }

    public HashMap<Integer, Boolean> getSelectedMap() {
        return selectedMap;
    }

    /**
     * Seeds one false entry for each index of the list given at construction; for example, a 3-row
     * list gives {0=false, 1=false, 2=false}.
     */
    private void initSelectMap() {
        selectedMap = new HashMap<>(mSymptomList.size());
        for (int i = 0; i < mSymptomList.size(); i++) {
            selectedMap.put(i, false);
        }
    }

    @Override
    public int getCount() {
        int count = 0;
        if (mSymptomList != null) {
            count = mSymptomList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return mSymptomList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mSymptomList != null) {
            // Inflation and holder creation happen only for fresh views; a recycled view already
            // carries the holder for its type in its tag.
            if (convertView == null) {
                if (getItemViewType(position) == VIEW_TYPE_PLACEHOLDER) {
                    convertView = mInflater.inflate(R.layout.activity_myuser_addsyptom_listview_placeholder, null);
                    ViewHolderPlaceHolder viewHolder = new ViewHolderPlaceHolder();
                    viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.myuser_syptom_description_textview);
                    convertView.setTag(viewHolder);
                } else {
                    convertView = mInflater.inflate(R.layout.activity_myuser_addsyptom_listview_item, null);
                    ViewHolderItem viewHolder = new ViewHolderItem();
                    viewHolder.descriptionTextView = (TextView) convertView.findViewById(R.id.myuser_syptom_description_textview);
                    viewHolder.selectCheckbox = (CheckBox) convertView.findViewById(R.id.myuser_syptom_description_radiobutton);
                    // This adapter is the single listener for every checkbox it inflates;
                    // placeholder rows have no checkbox.
                    viewHolder.selectCheckbox.setOnCheckedChangeListener(this);
                    convertView.setTag(viewHolder);
                }
            }
            if (getItemViewType(position) == VIEW_TYPE_PLACEHOLDER) {
                ViewHolderPlaceHolder viewHolder = (ViewHolderPlaceHolder) convertView.getTag();
                if (viewHolder != null) {
                    MyUserAddSymptomActivity.SymptomItem item = mSymptomList.get(position);
                    viewHolder.descriptionTextView.setText(item.description);
                }
            } else {
                ViewHolderItem viewHolder = (ViewHolderItem) convertView.getTag();
                if (viewHolder != null) {
                    MyUserAddSymptomActivity.SymptomItem item = mSymptomList.get(position);
                    viewHolder.descriptionTextView.setText(item.description);
                    // the tag tells onCheckedChanged which row was toggled
                    viewHolder.selectCheckbox.setTag(Integer.valueOf(position));
                    // The tag is set before this call because setChecked notifies the listener
                    // when the state changes, and a recycled box would otherwise write into the
                    // previous row's key; Boolean.TRUE.equals treats a missing key as unchecked.
                    viewHolder.selectCheckbox.setChecked(Boolean.TRUE.equals(selectedMap.get(position)));
                }
            }
        }
        return convertView;
    }

    public void refreshListView(List<MyUserAddSymptomActivity.SymptomItem> list) {
        // Swaps the list and redraws; the selection map is left as it was.
        mSymptomList = list;
        notifyDataSetChanged();
    }

    public static class ViewHolderPlaceHolder {
        public TextView descriptionTextView;
    }

    public static class ViewHolderItem {
        public TextView descriptionTextView;
        public CheckBox selectCheckbox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The position comes from the tag set in getView, so this depends on getView having bound
        // the box before any toggle.
        int position = (Integer) buttonView.getTag();
        selectedMap.put(position, isChecked);
    }
}
