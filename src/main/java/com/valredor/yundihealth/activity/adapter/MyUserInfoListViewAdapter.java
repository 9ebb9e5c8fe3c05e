/*
 * Fills rows for a list of users, each showing an avatar, a name, an attention icon, a service
 * person and a phone number. getView replaces null fields with empty strings and shows
 * placeholders for a blank name, service person or phone. It compares each user's service-person
 * id with the logged-in staff member, read once through Utils.getStaffInfo. When they match, the
 * attention icon appears for type "1" and the service-person section is hidden. The avatar is
 * reset to a default and then loaded through the SDK image loader when a URL is present;
 * refreshListView swaps the list and redraws.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserInfoListModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CircleImageView;

import java.util.List;

public class MyUserInfoListViewAdapter extends BaseAdapter {
    private List<SCUserInfoListModel> mMyUserList;
    /**
     * Kept for the SDK image loader call in getView.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Read once at construction, so the id compared against in getView is fixed for this adapter's
     * lifetime.
     */
    private SCStaffModel scStaffModel;

    public MyUserInfoListViewAdapter(List<SCUserInfoListModel> mMyUserList, Context context) {
        super();
        scStaffModel = Utils.getStaffInfo(context);
        mContext = context;
        this.mMyUserList = mMyUserList;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        if (null != mMyUserList) {
            return mMyUserList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        // getItem and getItemId return no data, so callers must read the user from their own list
        // by position.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null != mMyUserList) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.activity_myuser_listview_item_style, null);

                holder = new ViewHolder();
                holder.myUserAvatarImageView = (CircleImageView) convertView.findViewById(R.id.myuser_avatar_circleimageview);
                holder.mTvName = (TextView) convertView.findViewById(R.id.myuser_info_tv_name);
                holder.mImgAttentionType = (ImageView) convertView.findViewById(R.id.myuser_info_img_type_icon);
                holder.mTvServicePerson = (TextView) convertView.findViewById(R.id.myuser_info_tv_serviceperson);
                holder.mTvPhone = (TextView) convertView.findViewById(R.id.myuser_info_tv_phone);
                holder.mServicePersonLayout = (RelativeLayout) convertView.findViewById(R.id.myuser_info_tv_serviceperson_relativelayout);
                holder.mServicePersonLine = convertView.findViewById(R.id.myuser_info_tv_serviceperson_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (null != holder) {
                // Each nullable field is turned into an empty string below, so the later isEmpty
                // checks never see null.
                SCUserInfoListModel myUserInfoModel = mMyUserList.get(position);
                String avatar = "";
                String name = "";
                String serberson = "";
                String type = "";
                String phone = "";
                if (myUserInfoModel.getAvatar() == null) {
                    avatar = "";
                } else {
                    avatar = myUserInfoModel.getAvatar().toString().trim();
                }
                if (myUserInfoModel.getName() == null) {
                    name = "";
                } else {
                    name = myUserInfoModel.getName();
                }
                if (myUserInfoModel.getServicePersonName() == null) {
                    serberson = "";
                } else {
                    serberson = myUserInfoModel.getServicePersonName();
                }
                if (myUserInfoModel.getAttentionType() == null) {
                    type = "";
                } else {
                    type = myUserInfoModel.getAttentionType();
                }
                if (myUserInfoModel.getPhone() == null) {
                    phone = "";
                } else {
                    phone = myUserInfoModel.getPhone();
                }
                if (!name.isEmpty()) {
                    holder.mTvName.setText(name);
                } else {
                    holder.mTvName.setText("未设置");
                }
                // The attention icon appears only for the current staff member's own users with
                // attention type "1". Every other case clears the background so a recycled row
                // drops an earlier icon.
                if (myUserInfoModel.getServicePersonId().equals(scStaffModel.getPersonID())) {
                    if (type.equals("1")) {
                        holder.mImgAttentionType.setBackgroundResource(R.drawable.myuser_list_info_icon_guanzhu);
                    } else {
                        holder.mImgAttentionType.setBackground(null);
                    }
                } else {
                    holder.mImgAttentionType.setBackground(null);
                }
                // For the staff member's own users, the service-person section and its divider are
                // hidden. Otherwise the section shows the service person's name, or "暂无" when
                // there is none.
                if (!myUserInfoModel.getServicePersonId().isEmpty() && myUserInfoModel.getServicePersonId().equals(scStaffModel.getPersonID())) {
                    holder.mServicePersonLayout.setVisibility(View.GONE);
                    holder.mServicePersonLine.setVisibility(View.GONE);
                } else if (!serberson.isEmpty()) {
                    holder.mServicePersonLayout.setVisibility(View.VISIBLE);
                    holder.mServicePersonLine.setVisibility(View.VISIBLE);
                    holder.mTvServicePerson.setText(serberson);
                } else {
                    holder.mServicePersonLayout.setVisibility(View.VISIBLE);
                    holder.mServicePersonLine.setVisibility(View.VISIBLE);
                    holder.mTvServicePerson.setText("暂无");
                }

                // An empty phone shows "无".
                if (!phone.isEmpty()) {
                    holder.mTvPhone.setText(phone);
                } else {
                    holder.mTvPhone.setText("无");
                }

                // Resetting to the default first keeps a recycled row from showing the previous
                // user's avatar while the new one loads or when the user has none.
                holder.myUserAvatarImageView.setImageResource(R.drawable.default_avatar);

                // Only a non-blank avatar string triggers a load; the third argument is passed as
                // null.
                if (null != avatar && !TextUtils.isEmpty(avatar)) {
                    SCSDKOpenAPI.getInstance(mContext).imageLoader(avatar, holder.myUserAvatarImageView, null);
                }
            }
        }
        return convertView;
    }

    public static class ViewHolder {
        public CircleImageView myUserAvatarImageView;
        public TextView mTvName;//名字
        public ImageView mImgAttentionType;//关注的图标
        public TextView mTvServicePerson;//服务人员
        public TextView mTvPhone;//手机
        public View mServicePersonLine;
        public RelativeLayout mServicePersonLayout;
    }

    public void refreshListView(List<SCUserInfoListModel> mMyUserList) {
        this.mMyUserList = mMyUserList;
        notifyDataSetChanged();
    }
}
