/*
 * Serves a single ViewPager page whose view is inflated once in the constructor and reused. The
 * page shows a blood-glucose reading, Bluetooth and device connection icons, a device-name label
 * and a change-device button. Callers update it through the setters. Button clicks and
 * measurement-status choices go back to the activity through the callback, showDeviceList for the
 * device and statusSelect with an index into the mitems string array. That index comes either from
 * a dialog choice or from a time-of-day rule in getStatus.
 */
package com.valredor.yundihealth.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserManageBGBLEAdapterCallBack;

import java.util.Calendar;

/**
 * <p>
 * Description: 我的用户监测管理页面的Adapter
 * </p>
 */
public class MyUserManageBGBLEAdapter extends PagerAdapter {

    private Context mContext;

    /**
     * The one page view, inflated once and returned by every instantiateItem call.
     */
    private View mView;

    private TextView mBGValue;
    private TextView statusSelect;

    private ImageView mBleStatus;
    private TextView mDeviceName;
    private ImageView mConnectStatus;

    /**
     * Measurement-status labels; positions in this array are the indices reported through
     * mCallBack.statusSelect.
     */
    private String[] mItems;

    private ImageView mImgView;

    /**
     * Both flags only mirror the last value passed to their setters.
     */
    private boolean mIsDeviceConnect = false;
    private boolean mIsBleConnect = false;

    private LayoutInflater mInflater;

    /**
     * Receives device-list requests and chosen measurement-status indices.
     */
    private MyUserManageBGBLEAdapterCallBack mCallBack;

    private TextView mChangeDevice;
    /**
     * Null until setBindDeviceName is called, so the button starts with empty text.
     */
    private String mChangeDeviceTitle;

    public MyUserManageBGBLEAdapter(Context context,MyUserManageBGBLEAdapterCallBack callBack) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItems = mContext.getResources().getStringArray(R.array.mitems);
        mCallBack = callBack;
        mView = mInflater.inflate(R.layout.adapter_my_user_bgble, null);
        // 获取测量状态
        statusSelect = (TextView) mView.findViewById(R.id.health_record_blood_glucose_record_textview);

        // 查看是否连接设备的图标
        mImgView = (ImageView) mView.findViewById(R.id.imageView);

        // 获取蓝牙连接状态的ImageView
        mBleStatus = (ImageView) mView.findViewById(R.id.ble_status);

        // 获取测量到的血糖值
        mBGValue = (TextView) mView.findViewById(R.id.bgvalue);

        // 获取连接设备的状态
        mConnectStatus = (ImageView) mView.findViewById(R.id.connect_status);

        mChangeDevice = (TextView)mView.findViewById(R.id.change_device);

        // 获取设备名称
        mDeviceName = (TextView) mView.findViewById(R.id.device_name);
        // Clicking the change-device button delegates device choice to the callback.
        mChangeDevice.setOnClickListener(selectDevoceAlertDialog());
        mChangeDevice.setText(mChangeDeviceTitle);
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Identity comparison is correct because instantiateItem returns the page view itself as
        // its key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mView);
        return mView;
    }

    private String getStatus() {
        String str = "";
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minunte = calendar.get(Calendar.MINUTE);
        int seconds = calendar.get(Calendar.SECOND);
        // Fractional hour of the day: 7:30:00 gives 7.5, and 13:45:00 gives 13.75.
        double time = hour + ((double) minunte / 60) + ((double) seconds / 3600);
        int integerHour = 0;
        // The ranges are right-closed: (0,6] maps to 7, (6,8] to 0, (8,10] to 1, (10,12] to 2,
        // (12,15] to 3, (15,18] to 4, (18,21] to 5 and (21,24] to 6. So 7.5 gives index 0 and
        // 13.75 gives 3. Exactly 00:00:00 matches no range and keeps 0.
        if (0 < time && time <= 6) {
            integerHour = 7;
        } else if (6 < time && time <= 8) {
            integerHour = 0;
        } else if (8 < time && time <= 10) {
            integerHour = 1;
        } else if (10 < time && time <= 12) {
            integerHour = 2;
        } else if (12 < time && time <= 15) {
            integerHour = 3;
        } else if (15 < time && time <= 18) {
            integerHour = 4;
        } else if (18 < time && time <= 21) {
            integerHour = 5;
        } else if (21 < time && time <= 24) {
            integerHour = 6;
        }

        // The callback is notified only when the index fits the array; otherwise an empty string
        // is returned with no callback.
        if ((mItems != null) && (mItems.length > integerHour)) {
            str = mItems[integerHour];
            // 将根据测量状态回传回activity
            mCallBack.statusSelect(integerHour);
        }
        return str;

    }

    /**
     * 设置血糖值
     */
    public void getBGValue(String text) {
        // Shows the text exactly as passed, with no formatting.
        mBGValue.setText(text);
    }

    /**
     * 重置血糖值
     */
    public void resetBGValue() {
        // "_._" is the placeholder shown when no reading is present.
        mBGValue.setText("_._");
    }

    /**
     * 设置设备连接状态
     */
    public void setDeviceConnectStatus(boolean isConnect) {
        // The icon follows the flag: device-on when connected, device-off otherwise.
        mIsDeviceConnect = isConnect;

        if (mIsDeviceConnect) {
            mConnectStatus.setImageResource(R.drawable.intelligent_device_on);
        } else {
            mConnectStatus.setImageResource(R.drawable.intelligent_device_off);
        }
    }

    /**
     * 设置蓝牙的连接状态
     */
    public void setBleConnectStatus(boolean isConnect) {
        mIsBleConnect = isConnect;

        if (mIsBleConnect) {
            mBleStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_on);
        } else {
            mBleStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_off);

        }
    }

    private View.OnClickListener selectDevoceAlertDialog() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCallBack.showDeviceList();
            }
        };
        return listener;
    }

    /**
     * 显示弹框，选择测量状态
     */
    private View.OnClickListener statusSelectOnClick() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setTitle(mContext.getResources().getString(R.string.selectstatus));

                builder.setTitle("");
                // The dialog lists the status labels; the tapped index is handled by
                // bgStatusOnClick.
                builder.setItems(mItems, bgStatusOnClick());
                builder.create().show();
            }
        };
        return listener;
    }

    /**
     * 选择了测量状态后，将所选状态设入textview
     */
    private DialogInterface.OnClickListener bgStatusOnClick() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Writes the chosen label and reports its index. Any exception, such as an index
                // outside mItems, is printed and swallowed so the dialog click does not crash.
                try {
                    statusSelect.setText(mItems[arg1]);
                    // 将根据测量状态回传回activity
                    mCallBack.statusSelect(arg1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return listener;
    }

    public void setBindDeviceName(String mBindDeviceName) {
        // Stored as well as applied, so the title is kept with the adapter.
        mChangeDeviceTitle = mBindDeviceName;
        if(null!=mChangeDevice){
            mChangeDevice.setText(mChangeDeviceTitle);
        }
    }

    public void setDeviceNameStatus(String mConnectDeviceName) {
        // Only hides the device-name label; the passed name is not displayed.
        if (null != mDeviceName) {
            mDeviceName.setVisibility(View.GONE);
        }
    }

}
