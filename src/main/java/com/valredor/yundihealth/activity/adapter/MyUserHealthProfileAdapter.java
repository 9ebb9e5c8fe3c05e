/*
 * Supplies a fixed grid of twelve menu tiles, each an icon from imageIcon paired with the title
 * from textTitle at the same index. The tile count comes from imageIcon alone, so both arrays have
 * to stay the same length and in matching order, or getView will index past textTitle or pair
 * icons with the wrong titles. Tiles are recycled through a holder kept in the view tag, and
 * getItem just returns the position.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.yundihealth.R;

public class MyUserHealthProfileAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * Drawable ids for the tiles in display order; they are boxed so getView can test an entry for
     * null.
     */
    private Integer[] imageIcon = {
            R.drawable.icon_myuser_basic_information, // 基本信息
            R.drawable.icon_myuser_health_data,
            R.drawable.service_type_online_counseling, // 在线交流
            R.drawable.icon_myuser_monitoring_program,
            R.drawable.icon_myuser_sugar_control_program,
            R.drawable.icon_myuser_medication_plan,
            R.drawable.icon_myuser_medication_record, // 服药记录
            R.drawable.icon_myuser_purchase_records, // 购药记录
            R.drawable.icon_myuser_health_information, // 健康报告
            R.drawable.service_type_service_appointment,
            R.drawable.icon_myuser_member_task,
            R.drawable.icon_myuser_member_remind
    };

    /**
     * Titles kept index for index with imageIcon.
     */
    private String[] textTitle = {
            "\u57fa\u672c\u4fe1\u606f",
            "\u5065\u5eb7\u4fe1\u606f",
            "\u5728\u7ebf\u4ea4\u6d41",
            "\u76d1\u6d4b\u65b9\u6848",
            "\u63a7\u5236\u76ee\u6807",
            "\u7528\u836f\u65b9\u6848",
            "\u670d\u836f\u8bb0\u5f55",
            "\u8d2d\u836f\u8bb0\u5f55",
            "\u5065\u5eb7\u62a5\u544a",
            "\u4f1a\u5458\u670d\u52a1",
            "\u4f1a\u5458\u4efb\u52a1",
            "\u4f1a\u5458\u63d0\u9192"
    };

    public MyUserHealthProfileAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return imageIcon.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since a tile is identified only by its index into the two
        // arrays.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MyUserHealthProfileClassifyHolder hodler;
        // New tiles inflate the layout and cache the icon and title views; recycled tiles read
        // that holder back from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_myuser_health_profile_body_item, null);
            hodler = new MyUserHealthProfileClassifyHolder();
            hodler.myStaffClassifyIcon = (ImageView) convertView.findViewById(R.id.iv_service_image);
            hodler.myStaffClassifyTitle = (TextView) convertView.findViewById(R.id.tv_service_name);
            convertView.setTag(hodler);
        } else {
            hodler = (MyUserHealthProfileClassifyHolder) convertView.getTag();
        }
        // A null entry clears the background rather than leaving the image a recycled tile showed
        // before.
        if (imageIcon[position] != null) {
            hodler.myStaffClassifyIcon.setBackgroundResource(imageIcon[position]);
        } else {
            hodler.myStaffClassifyIcon.setBackground(null);
        }
        hodler.myStaffClassifyTitle.setText(textTitle[position]);
        // Both views are made visible on every bind so a recycled tile always shows its icon and
        // title.
        hodler.myStaffClassifyIcon.setVisibility(View.VISIBLE);
        hodler.myStaffClassifyTitle.setVisibility(View.VISIBLE);
        convertView.setTag(hodler);
        convertView.setBackgroundResource(R.drawable.mainpage_gridview_bg);
        return convertView;
    }

    public static class MyUserHealthProfileClassifyHolder {
        public ImageView myStaffClassifyIcon;
        public TextView myStaffClassifyTitle;
    }
}
