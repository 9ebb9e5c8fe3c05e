/*
 * Binds a list of field descriptors to rows that each show a label and a formatted value. The
 * value is looked up in a key-to-value map by the descriptor's key. getView maps that raw value
 * through the descriptor's option table when it has one, blanks "null" and "0", formats dates,
 * appends units, and then shows the result in an EditText for type "1" or a read-only TextView
 * otherwise. refreshListView replaces both the descriptors and the value map, then redraws.
 * Touches on an editable value are forwarded to the listener registered with setmOnClickListener,
 * which must be set before rows can be touched.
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

import com.valredor.sdk.model.SCStaffModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.UserListInfoModel;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MyUserInfoAdapter extends BaseAdapter {
    private List<UserListInfoModel> mList;
    /**
     * Raw values keyed by each descriptor's key; a key absent here reaches getView as the string
     * "null" and is shown blank.
     */
    private Map<String, String> mMap;
    private LayoutInflater mInflater;
    private SCStaffModel mScStaffModel;
    private UserListInfoModel mUserListInfoModel;
    /**
     * Overwritten on every getView with the option table of the row being bound, so it only ever
     * holds the last bound row's options.
     */
    private Map<String, Object> optionValueMap = new LinkedHashMap<String, Object>();
    /**
     * Invoked from the EditText touch listener in getView on every touch event, not only on
     * clicks.
     */
    private OnEditextClickListener mOnTouchListener;

    public MyUserInfoAdapter(List<UserListInfoModel> mList, Map<String, String> mMap, Context context) {
        super();
        this.mList = mList;
        this.mMap = mMap;
        this.mScStaffModel = Utils.getStaffInfo(context);
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public OnEditextClickListener getmOnClickListener() {
        return mOnTouchListener;
    }

    public void setmOnClickListener(OnEditextClickListener mOnClickListener) {
        this.mOnTouchListener = mOnClickListener;
    }

    @Override
    public int getCount() {
        if (null != mList) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself rather than the descriptor, so callers index mList
        // themselves.
        return arg0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null != mList) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fragment_usercenter_user_info_listview_item_style, null);

                holder = new ViewHolder();
                holder.userInfoItemRlyt = (RelativeLayout) convertView.findViewById(R.id
                        .fragment_usercenter_user_basic_info_listview_item_relativelayout);
                holder.titleTextView = (TextView) convertView.findViewById(R.id.user_info_type_textview);
                holder.valueTextView = (TextView) convertView.findViewById(R.id.user_info_content_textview);
                holder.valueEditText = (EditText) convertView.findViewById(R.id.user_info_content_edittext);
                convertView.setTag(holder);

                // Tag and id are set only when a row is first inflated, so a recycled view keeps
                // the descriptor and id of the position it was created for.
                mUserListInfoModel = mList.get(position);
                holder.valueEditText.setTag(mUserListInfoModel);
                holder.valueEditText.setId(position);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (null != holder) {
                mUserListInfoModel = mList.get(position);
                String key = mUserListInfoModel.getKey();
                String type = mUserListInfoModel.getType();
                mUserListInfoModel.getOptionValueMap();
                optionValueMap = mUserListInfoModel.getOptionValueMap();
                // String.valueOf turns a missing or null value into the text "null", which the
                // check below blanks.
                String content = String.valueOf(mMap.get(key));
                holder.valueEditText.setFocusable(true);
                holder.valueEditText.setFocusableInTouchMode(true);
                // With a non-empty option table the raw value is replaced by its label. For
                // example, raw "2" with {"2" → "男"} shows "男", while a raw value not in the table
                // becomes "null" and then blank.
                if (optionValueMap.size() != 0) {
                    content = String.valueOf(optionValueMap.get(content));
                }
                if ("null".equals(content) || content.equals("0")) {
                    content = "";
                }
                // The value "86" is checked after option mapping, so it applies only when no
                // option label replaced it.
                if (!content.isEmpty() && content.equals("86")) {
                    content = "中国";
                }
                // Date keys go through Utils.getDateFormat even when the content is already blank.
                if (mUserListInfoModel.getKey().equals("catalogingDate") || mUserListInfoModel.getKey().equals("birth") ||
                        mUserListInfoModel.getKey().equals("firstVisitDate")
                        || mUserListInfoModel.getKey().equals("deliveryTime") || mUserListInfoModel.getKey().equals("milkPowderDate")
                        || mUserListInfoModel.getKey().equals("babyBirth") || mUserListInfoModel.getKey().equals("ackHbpTime")) {
                    content = Utils.getDateFormat(content);
                }

                // Units are appended only to non-empty values, so an unset field shows nothing
                // rather than a bare unit; height "170" becomes "170cm".
                if ((!content.isEmpty() && (mUserListInfoModel.getKey().equals("height")))
                        || (!content.isEmpty() && mUserListInfoModel.getKey().equals("waist"))) {//身高 腰围
                    content = content + "cm";
                }
                if ((!content.isEmpty() && (mUserListInfoModel.getKey().equals("weight")))) {//体重
                    content = content + "kg";
                }
                if (!content.isEmpty() && (mUserListInfoModel.getKey().equals("hisMaxDiastolic"))
                        || (!content.isEmpty() && (mUserListInfoModel.getKey().equals("hisMaxSystolic")))) {//血压
                    content += "mmHg";
                }
                if ((!content.isEmpty() && (mUserListInfoModel.getKey().equals("age")))
                        || (!content.isEmpty() && (mUserListInfoModel.getKey().equals("babyAge")))) {//年龄
                    content = content + "岁";
                }
                if ((!content.isEmpty() && (mUserListInfoModel.getKey().equals("courseofdisease")))
                        || (!content.isEmpty() && (mUserListInfoModel.getKey().equals("courseOfHbp")))) {//病程
                    content = content + "年";
                }

                // Both branches set visibility explicitly, so a recycled row never shows the
                // editor and the text view together.
                if (type.equals("1")) {//edit
                    holder.valueEditText.setVisibility(View.VISIBLE);
                    holder.valueTextView.setVisibility(View.GONE);
                    holder.titleTextView.setText(mUserListInfoModel.getName());
                    holder.valueEditText.setText(content);
                } else {
                    holder.valueEditText.setVisibility(View.GONE);
                    holder.valueTextView.setVisibility(View.VISIBLE);
                    holder.titleTextView.setText(mUserListInfoModel.getName());
                    holder.valueTextView.setText(content);
                }
                // Returning false lets the EditText still take focus and place the cursor after
                // the listener is notified.
                holder.valueEditText.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mOnTouchListener.onClick(v);
                        return false;
                    }
                });
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public RelativeLayout userInfoItemRlyt;
        public TextView titleTextView;
        public TextView valueTextView;
        public EditText valueEditText;
    }

    /**
     * Keeps the passed list and map as given and redraws every visible row from them.
     */
    public void refreshListView(List<UserListInfoModel> mList, Map<String, String> mMap) {
        this.mList = mList;
        this.mMap = mMap;
        notifyDataSetChanged();
    }

    public interface OnEditextClickListener {
        void onClick(View view);
    }
}
