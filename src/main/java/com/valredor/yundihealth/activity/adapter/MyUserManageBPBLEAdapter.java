/*
 * Shows a single-page blood-pressure panel inside a ViewPager. The constructor inflates one
 * layout, caches its child views and attaches click handlers that forward to the callback (bpTest
 * and showDeviceList). instantiateItem hands that same cached view to the pager. Callers drive the
 * panel through setters: setBPTestTitle while a measurement is running, setBPTestValue for a
 * finished reading, resetBGValue to restore placeholders, and the two status setters for the
 * Bluetooth and device icons.
 */
package com.valredor.yundihealth.activity.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserManageBGBLEAdapterCallBack;
import com.valredor.yundihealth.activity.widget.BPLevelView;
import com.valredor.yundihealth.blemanage.bp.BPRecordModel;

public class MyUserManageBPBLEAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private View mView;
    private ImageView mConnectStatus;
    private ImageView mBleStatus;
    private TextView mChangeDevice;
    private TextView mSys;
    private TextView mSysUnit;
    private TextView mDia;
    private TextView mDiaUnit;
    private TextView mHr;
    private TextView mHrUnit;
    public Button mBPTest;
    private TextView mDeviceName;
    private BPLevelView mBpLevelView;
    private MyUserManageBGBLEAdapterCallBack mCallBack;

    private boolean mIsBleConnect = false;
    private boolean mIsDeviceConnect = false;
    private String mChangeDeviceTitle;

    public MyUserManageBPBLEAdapter(Context context, MyUserManageBGBLEAdapterCallBack callBack) {
        mContext = context;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCallBack = callBack;

        // The layout is inflated once with no parent. Every later setter writes into this one view
        // tree, so updates show without rebuilding the page.
        mView = mInflater.inflate(R.layout.adapter_my_user_bpble, null);
        mConnectStatus = ((ImageView) mView.findViewById(R.id.connect_status));
        mBleStatus = ((ImageView) mView.findViewById(R.id.ble_status));
        mChangeDevice = ((TextView) mView.findViewById(R.id.change_device));
        mSys = ((TextView) mView.findViewById(R.id.sys));
        mSysUnit = ((TextView) mView.findViewById(R.id.sysunit));
        mDia = ((TextView) mView.findViewById(R.id.dia));
        mDiaUnit = ((TextView) mView.findViewById(R.id.diaunit));
        mHr = ((TextView) mView.findViewById(R.id.hr));
        mHrUnit = ((TextView) mView.findViewById(R.id.hrunit));
        mBPTest = (Button) mView.findViewById(R.id.bp_test);
        mDeviceName = ((TextView) mView.findViewById(R.id.device_name));
        mBpLevelView = ((BPLevelView) mView.findViewById(R.id.bp_level));

        mChangeDevice.setOnClickListener(selectDevoceAlertDialog());
        // mChangeDeviceTitle has not been assigned yet at this point, so the label starts empty.
        // setBindDeviceName fills it in later.
        mChangeDevice.setText(mChangeDeviceTitle);
        mBPTest.setOnClickListener(bpTestOnClick());
    }

    @Override
    public int getCount() {
        // There is exactly one page, the cached mView.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Comparing by identity works because instantiateItem returns mView itself as the page
        // key.
        return view == object;
    }

    /**
     * The same cached view is added on every call rather than a new one being inflated per
     * position.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(mView);
        return mView;
    }

    private View.OnClickListener bpTestOnClick() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mCallBack.bpTest();
            }
        };
        return onClickListener;
    }

    /**
     * A null model is ignored. Each of the three fields is only overwritten when its string is
     * non-null, so a missing value keeps the previous text. The level bar is always refreshed for
     * a non-null model, and it gets 0 when systolic or diastolic is missing.
     */
    public void setBPTestValue(BPRecordModel bpRecordModel) {
        if (null != bpRecordModel) {
            String sys = bpRecordModel.getSystolic();
            if (null != sys) {
                mSys.setText(sys);
            }

            String dia = bpRecordModel.getDiastolic();
            if (null != dia) {
                mDia.setText(dia);
            }

            String hr = bpRecordModel.getPulseRate();
            if (null != hr) {
                mHr.setText(hr);
            }

            //set BPLevelView
            mBpLevelView.refresh(getBPLevel(bpRecordModel));
        }

    }

    /**
     * Returns the first band in which both values are under their limits, so the higher of the two
     * readings decides. For example, sys 118 with dia 88 fails band 1 (88 ≥ 80) and band 2 (88 ≥
     * 85) but passes band 3 (118 < 140, 88 < 90), giving 3. Values of 180 or more, or 110 or more,
     * give 6. Non-numeric strings make Integer.valueOf throw NumberFormatException.
     */
    private int getBPLevel(BPRecordModel bpRecordModel) {
        int bpLevel = 0;
        if (null != bpRecordModel.getSystolic() && null != bpRecordModel.getDiastolic()) {
            int sys = Integer.valueOf(bpRecordModel.getSystolic());
            int dia = Integer.valueOf(bpRecordModel.getDiastolic());
            if ((sys < 120) && (dia < 80)) {
                bpLevel = 1;
            } else if ((sys < 130) && (dia < 85)) {
                bpLevel = 2;
            } else if ((sys < 140) && (dia < 90)) {
                bpLevel = 3;
            } else if ((sys < 160) && (dia < 100)) {
                bpLevel = 4;
            } else if ((sys < 180) && (dia < 110)) {
                bpLevel = 5;
            } else {
                bpLevel = 6;
            }
        }
        return bpLevel;
    }

    public void setBPTestTitle(String title, BPRecordModel bpRecordModel) {
        mBPTest.setText(title);
        // bpRecordModel is dereferenced without a check, so it must be non-null. While dynamic
        // data is present it is shown in the systolic field and the other two fields show the
        // placeholder.
        String dynamicData = bpRecordModel.getDynamicData();
        if (null != dynamicData) {
            mSys.setText(dynamicData);
            mDia.setText(mContext.getResources().getString(R.string.bp_default_value));
            mHr.setText(mContext.getResources().getString(R.string.bp_default_value));
        }
    }

    /**
     * Restores the placeholders, the unit labels and the start-test caption. The level bar is
     * reset to 1 here, whereas getBPLevel yields 0 for missing data.
     */
    public void resetBGValue() {
        mSys.setText(mContext.getResources().getString(R.string.bp_default_value));
        mDia.setText(mContext.getResources().getString(R.string.bp_default_value));
        mHr.setText(mContext.getResources().getString(R.string.bp_default_value));
        mSysUnit.setText(mContext.getResources().getString(R.string.bp_sys_unit));
        mDiaUnit.setText(mContext.getResources().getString(R.string.bp_dia_unit));
        mHrUnit.setText(mContext.getResources().getString(R.string.bp_hr_unit));
        mBpLevelView.refresh(1);
        mBPTest.setText(mContext.getResources().getString(R.string.bp_start_test));
    }

    /**
     * The flag is stored, and the icon is swapped between the on and off drawables.
     */
    public void setDeviceConnectStatus(boolean status) {
        mIsDeviceConnect = status;
        if (mIsDeviceConnect) {
            mConnectStatus.setImageResource(R.drawable.intelligent_device_on);
        } else {
            mConnectStatus.setImageResource(R.drawable.intelligent_device_off);
        }
    }

    /**
     * This works the same way as setDeviceConnectStatus, but for the Bluetooth icon.
     */
    public void setBleConnectStatus(boolean status) {
        mIsBleConnect = status;
        if (mIsBleConnect) {
            mBleStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_on);
        } else {
            mBleStatus.setImageResource(R.drawable.my_user_manager_bgble_bluetooth_off);
        }
    }

    /**
     * Hides the device-name label whenever it is called.
     */
    public void setDeviceNameStatus(String deviceName) {
        if (null != mDeviceName) {
            mDeviceName.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener selectDevoceAlertDialog() {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.showDeviceList();
            }
        };
        return onClickListener;
    }

    /**
     * The title is kept in a field so that it is also held for the change-device label, which the
     * constructor reads.
     */
    public void setBindDeviceName(String deviceName) {
        mChangeDeviceTitle = deviceName;
        if (null != mChangeDevice) {
            mChangeDevice.setText(mChangeDeviceTitle);
        }

    }
}
