/*
 * Binds a list of user-profile fields to rows that show a title and a formatted value, either as a
 * read-only text view or as an editable field. Each row's raw value is looked up by the field's
 * key in a shared string map. If the row's option map is non-empty, that raw value is first
 * translated through it. Unit suffixes or date formatting are then applied by key. refreshListView
 * swaps in new data and redraws, and touches on editable fields are forwarded to an optional
 * listener.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.UserListInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyEditUserInfoAdapter extends BaseAdapter {

    /**
     * Holds the model of whichever row was bound most recently; getView overwrites it on every
     * call.
     */
    private UserListInfoModel mUserListInfoModel;
    private LayoutInflater mInflater;
    private List<UserListInfoModel> mList;
    private OnEditextClickListener mOnTouchListener;
    /**
     * Values keyed by each model's key; getView reads it without a null check, so it must be
     * non-null whenever the list is non-null.
     */
    private Map<String, String> mMap;
    /**
     * Replaced on every bind by the current row's option map; it maps stored codes to display
     * text.
     */
    private Map<String, Object> optionValueMap = new HashMap<String, Object>();

    public MyEditUserInfoAdapter(List<UserListInfoModel> list, Map<String, String> map, Context context) {
        mList = list;
        mMap = map;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public OnEditextClickListener getmOnClickListener() {
        return mOnTouchListener;
    }

    public void setmOnClickListener(OnEditextClickListener mOnClickListener) {
        mOnTouchListener = mOnClickListener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows rather than an exception.
        int count = 0;
        if (mList != null) {
            count = mList.size();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns the index itself rather than the model, so callers needing the model must read
        // it from their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnEditextClickListener {
        public void onClick(View v);
    }

    public static class ViewHolder {
        public TextView titleTextView;
        public TextView valueTextView;
        public EditText valueEditText;
        public RelativeLayout userInfoItemRlyt;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        View v = view;
        ViewHolder viewHolder = null;
        String value = "";
        if (mList != null) {
            if (v == null) {
                // Inflates with no parent, so the item layout's root layout parameters are not
                // applied by the parent here.
                v = mInflater.inflate(R.layout.fragment_usercenter_user_info_listview_item_style, null);
                viewHolder = new ViewHolder();
                viewHolder.userInfoItemRlyt = (RelativeLayout) v.findViewById(R.id.fragment_usercenter_user_basic_info_listview_item_relativelayout);
                viewHolder.titleTextView = (TextView) v.findViewById(R.id.user_info_type_textview);
                viewHolder.valueTextView = (TextView) v.findViewById(R.id.user_info_content_textview);
                viewHolder.valueEditText = (EditText) v.findViewById(R.id.user_info_content_edittext);
                // The holder is stored on the row so recycled views can skip the findViewById
                // lookups.
                v.setTag(viewHolder);
                mUserListInfoModel = mList.get(position);
                viewHolder.valueEditText.setTag(mUserListInfoModel);
            } else {
                viewHolder = (ViewHolder) v.getTag();
            }
            if (viewHolder != null) {
                mUserListInfoModel = mList.get(position);
                // Re-tagging on every bind keeps the EditText tag pointing at the model of the row
                // now shown, not the one it was first inflated for.
                viewHolder.valueEditText.setTag(mUserListInfoModel);
                mUserListInfoModel.getOptionValueMap();
                this.optionValueMap = mUserListInfoModel.getOptionValueMap();
                // String.valueOf turns a missing key into the text "null", which the check below
                // clears to an empty value.
                value = String.valueOf(mMap.get(mUserListInfoModel.getKey()));
                viewHolder.valueEditText.setFocusable(true);
                viewHolder.valueEditText.setFocusableInTouchMode(true);
                // Example: raw "2" with an option map containing key "2" shows that entry's text;
                // a raw value absent from the map also becomes "null" and is cleared.
                if (optionValueMap.size() != 0) {
                    value = String.valueOf(optionValueMap.get(value));
                }
                // A stored "0" is shown as blank, so any field whose real value is zero displays
                // nothing.
                if ("null".equals(value) || value.equals("0")) {
                    value = "";
                }
                if (!value.isEmpty() && value.equals("86")) {
                    value = "中国";
                }
                // Hypertension detail fields are blanked when isHighBloodPressure is "0" or "9",
                // whatever value they hold.
                if (mUserListInfoModel.getKey().equals("ackHbpTime") || mUserListInfoModel.getKey().equals("courseOfHbp")) {
                    if (!Utils.isEmpty(mMap.get("isHighBloodPressure")) && mMap.get("isHighBloodPressure").equals("0")) {
                        value = "";
                    }else if(!Utils.isEmpty(mMap.get("isHighBloodPressure")) && mMap.get("isHighBloodPressure").equals("9")){
                        value = "";
                    }
                }
                if (mUserListInfoModel.getKey().equals("catalogingDate") || mUserListInfoModel.getKey().equals("birth") || mUserListInfoModel.getKey().equals("firstVisitDate") ||
                        mUserListInfoModel.getKey().equals("deliveryTime") || mUserListInfoModel.getKey().equals("milkPowderDate") || mUserListInfoModel.getKey().equals("babyBirth") || mUserListInfoModel.getKey().equals("ackHbpTime")) {
                    value = Utils.getDateFormat(value);
                }
                // Units are appended only to non-empty values, e.g. height "170" becomes "170cm"
                // while an empty height stays empty.
                if (!value.isEmpty() && mUserListInfoModel.getKey().equals("height") || (!value.isEmpty() && mUserListInfoModel.getKey().equals("waist"))) {
                    value = value + "cm";
                }
                if (!value.isEmpty() && mUserListInfoModel.getKey().equals("weight")) {
                    value = value + "kg";
                }
                if (!value.isEmpty() && mUserListInfoModel.getKey().equals("hisMaxDiastolic") || (!value.isEmpty() && mUserListInfoModel.getKey().equals("hisMaxSystolic"))) {
                    value = value + "mmHg";
                }
                if (!value.isEmpty() && mUserListInfoModel.getKey().equals("age") || (!value.isEmpty() && mUserListInfoModel.getKey().equals("babyAge"))) {
                    value = value + "岁";
                }
                if (!value.isEmpty() && mUserListInfoModel.getKey().equals("courseofdisease") || (!value.isEmpty() && mUserListInfoModel.getKey().equals("courseOfHbp"))) {
                    value = value + "年";
                }
                //判断Item是Textview还是Edittext
                if (mUserListInfoModel.getType().equals("1")) {
                    viewHolder.valueEditText.setVisibility(View.VISIBLE);
                    viewHolder.valueTextView.setVisibility(View.GONE);
                    viewHolder.titleTextView.setText(mUserListInfoModel.getName());
                    viewHolder.valueEditText.setText(value);
                } else {
                    viewHolder.valueEditText.setVisibility(View.GONE);
                    viewHolder.valueTextView.setVisibility(View.VISIBLE);
                    viewHolder.titleTextView.setText(mUserListInfoModel.getName());
                    viewHolder.valueTextView.setText(value);
                }

                // A fresh listener is attached on every bind, replacing the one from the row's
                // previous use.
                viewHolder.valueEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mOnTouchListener.onClick(v);
                        // Returning false leaves the touch unconsumed, so the EditText still takes
                        // focus and places its cursor after the callback runs.
                        return false;
                    }
                });
            }
        }
        // With a null list the incoming view is returned unchanged, which is null when nothing was
        // recycled.
        return v;
    }

    public void refreshListView(List<UserListInfoModel> list, Map<String, String> map) {
        mList = list;
        mMap = map;
        // Triggers the list to call getCount and getView again with the new list and map.
        notifyDataSetChanged();
    }
}
