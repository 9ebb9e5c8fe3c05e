/*
 * Lists service staff with avatar, name, job title and phone, recycling rows through a ViewHolder.
 * Each row's select-time button carries its SCStaffServiceModel as its tag, and a click passes
 * that button to the OnSeclectTimeClickListener, so the receiver reads the staff member from
 * view.getTag(). The list is set at construction and replaced by refreshListView.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.sdk.model.SCStaffServiceModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;

import java.util.List;

/**
 * 服务人员列表：每个服务人员一行，"选择时间"按钮的 tag 是该服务人员
 */
public class ServiceStaffAdapter extends BaseAdapter {

    /**
     * Receives the clicked button, whose tag is the staff model for that row.
     */
    public static interface OnSeclectTimeClickListener {
        void onClick(View view);
    }

    private Context mContext;
    private List<SCStaffServiceModel> mStaffList;
    private LayoutInflater mInflater;
    /**
     * This field is read at click time, so a listener set after the rows are bound still takes
     * effect.
     */
    private OnSeclectTimeClickListener mOnSeclectTimeClickListener;

    public ServiceStaffAdapter(List<SCStaffServiceModel> staffList, Context context) {
        this.mContext = context;
        this.mStaffList = staffList;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setOnSeclectTimeClickListener(OnSeclectTimeClickListener listener) {
        this.mOnSeclectTimeClickListener = listener;
    }

    @Override
    public int getCount() {
        return mStaffList == null ? 0 : mStaffList.size();
    }

    @Override
    public Object getItem(int position) {
        return mStaffList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_staff_service_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mAvatarImg = (ImageView) convertView.findViewById(R.id.service_staff_avatar_img);
            viewHolder.mNameTv = (TextView) convertView.findViewById(R.id.service_staff_name_tv);
            viewHolder.mJobTitleTv = (TextView) convertView.findViewById(R.id.service_staff_jobtitle_tv);
            viewHolder.mPhoneTv = (TextView) convertView.findViewById(R.id.service_staff_phone_tv);
            viewHolder.mSelectTimeBtn = (Button) convertView.findViewById(R.id.service_staff_select_time_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SCStaffServiceModel model = mStaffList.get(position);
        // TextUtils.isEmpty treats null as empty. A non-empty avatar string is handed to the SDK
        // image loader for the row's ImageView; otherwise default_avatar is shown, which also
        // clears an avatar left on a recycled row.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            SCSDKOpenAPI.getInstance(mContext).imageLoader(model.getAvatar(), viewHolder.mAvatarImg, null);
        } else {
            viewHolder.mAvatarImg.setImageResource(R.drawable.default_avatar);
        }
        // Null name, job title and phone are shown as empty text.
        viewHolder.mNameTv.setText(model.getServicePeopleName() == null ? "" : model.getServicePeopleName());
        viewHolder.mJobTitleTv.setText(model.getJobTitle() == null ? "" : model.getJobTitle());
        viewHolder.mPhoneTv.setText(model.getServicePeoplePhone() == null ? "" : model.getServicePeoplePhone());
        // The tag is reset on every bind, so a recycled button always refers to the staff member
        // now shown.
        viewHolder.mSelectTimeBtn.setTag(model);
        // A new click listener is attached on every bind. It checks the listener field when
        // clicked rather than capturing its value here.
        viewHolder.mSelectTimeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSeclectTimeClickListener != null) {
                    mOnSeclectTimeClickListener.onClick(v);
                }
            }
        });
        return convertView;
    }

    public void refreshListView(List<SCStaffServiceModel> list) {
        this.mStaffList = list;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private ImageView mAvatarImg;
        private TextView mNameTv;
        private TextView mJobTitleTv;
        private TextView mPhoneTv;
        private Button mSelectTimeBtn;
    }
}
