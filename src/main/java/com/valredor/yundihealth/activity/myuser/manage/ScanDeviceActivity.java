/*
 * Shows Bluetooth devices in a list and returns the one the user taps to the calling screen.
 * onCreate seeds two index-aligned lists, names and addresses, either from a single connected
 * device or from an earlier scan list passed in the intent. A local broadcast receiver then
 * appends devices as they arrive, and the adapter draws each name, highlighting the connected one.
 * Tapping a row returns its name and address with result code 3001, while cancel and back return
 * 3001 with no data. The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.litesuits.android.async.Log;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BasisActivity;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceActivity extends BasisActivity {

    private static final String TAG = ScanDeviceActivity.class.getSimpleName();
    
    /**
     * Action that senders use with LocalBroadcastManager; the receiver reads "devicename" and
     * "deviceaddress" extras from it.
     */
    public static String SCANDEVICE_ACTION = "com.valredor.yundihealth.activity.myuser.manage.ScanDeviceActivity";
    
    /**
     * Intent extra keys read by onCreate; a non-empty name here takes priority over the scan list
     * key.
     */
    public static String CURRENT_DEVICENAME = "currentDeviceName";
    public static String CURRENT_DEVICEADDRESS = "currentDeviceAddress";
    public static String CURRENT_LOCAL_SCAN_DEVICE = "currentScanDevice";
    
    private int mClickPosition = 999;
    private DeviceListAdapter mDeviceListAdapter;
    private LayoutInflater mInflater;
    private ListView mListView;
    /**
     * Index i of mDeviceList and mDeviceAddressList describes the same device, because onItemClick
     * reads both lists at the clicked position.
     */
    private List<String> mDeviceList = new ArrayList<String>();
    private List<String> mDeviceAddressList = new ArrayList<String>();
    private ReceiveBroadCast receiveBroadCast;
    /**
     * Matched case-insensitively against each row name in getView to mark the connected row; it
     * stays null when the screen is seeded from a scan list.
     */
    private String mCurrentConnectDeviceName;
    
    /**********************************************
     * Activity function
     **********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_device_list);
        Button cancle = (Button) findViewById(R.id.cancle_device);
        cancle.setOnClickListener(cancle());
        mListView = (ListView) findViewById(R.id.device_list);
        mDeviceListAdapter = new DeviceListAdapter();
        mListView.setAdapter(mDeviceListAdapter);
        mListView.setClickable(true);
        mListView.setOnItemClickListener(deviceListOnClick());
        receiveBroadCast = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(SCANDEVICE_ACTION);
        // Registered before the lists are seeded, so a broadcast can arrive only after onCreate
        // returns, on the main thread.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiveBroadCast, filter);
        
        Intent intent1 = getIntent();
        String currentDeviceName = intent1.getStringExtra(CURRENT_DEVICENAME);
        String currentDeviceAddress = intent1.getStringExtra(CURRENT_DEVICEADDRESS);
        // Connected-device case: only this one entry is added. A missing address is stored as ""
        // so that a later broadcast with the same name can fill it in instead of adding a
        // duplicate row.
        if(currentDeviceName != null && currentDeviceName.length()>0){
            mDeviceList.add(currentDeviceName);
            currentDeviceAddress = currentDeviceAddress==null?"":currentDeviceAddress;
            mDeviceAddressList.add(currentDeviceAddress);
            mCurrentConnectDeviceName = currentDeviceName;
        }else{
            Log.e(TAG, "try to load previous pass bluetooth device");
            // Fallback when no current name is given: each previously scanned device adds its name
            // and address at the same index, keeping the lists aligned.
            ArrayList<BluetoothDevice> deviceList = intent1.getParcelableArrayListExtra(CURRENT_LOCAL_SCAN_DEVICE);
            if(deviceList != null && !deviceList.isEmpty()){
                for (BluetoothDevice device : deviceList) {
                    mDeviceList.add(device.getName());
                    mDeviceAddressList.add(device.getAddress());
                }
            }
        }
    }

    /**
     * Skips a name that is already in the list, matched by exact equals, and redraws only when
     * something was appended.
     */
    public void scanDevice(String device) {
        if (!mDeviceList.contains(device)) {
            mDeviceList.add(device);
            mDeviceListAdapter.refresh();
        }
    }

    private AdapterView.OnItemClickListener deviceListOnClick() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mClickPosition = position;
                mDeviceListAdapter.refresh();
                Intent intent = new Intent();
                intent.putExtra("devicename", mDeviceList.get(position));
                intent.putExtra("deviceaddress", mDeviceAddressList.get(position));
                // The caller receives code 3001 with the extras "devicename" and "deviceaddress"
                // taken from the clicked index.
                setResult(3001, intent);
                finish();
            }

        };
    }

    private View.OnClickListener cancle() {
        return new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // Cancel returns 3001 without a data intent, so the caller gets null data under
                // the same code as a selection.
                mDeviceList.clear();
                setResult(3001);
                finish();
            }};
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back also reports 3001 without data, matching the cancel path.
        setResult(3001);
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiveBroadCast);
        super.onDestroy();
    }

    class ReceiveBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String deviceName = intent.getStringExtra("devicename");
            String deviceAddress = intent.getStringExtra("deviceaddress"); 
            Log.e (TAG, "onReceive device: " + deviceName);
            Log.e (TAG, "onReceive device: " + deviceAddress);
            // Deduplicates by address. For example, a seed of "Band" with address "" followed by a
            // broadcast of "Band"/"AA:BB" takes the first branch and sets the address at index 0,
            // with no new row. If index 0 already held "11:22", the broadcast is appended as a
            // second "Band" row.
            if(!mDeviceAddressList.contains(deviceAddress)){
                int nameIndex = mDeviceList.indexOf(deviceName);
                if(nameIndex >= 0 && TextUtils.isEmpty(mDeviceAddressList.get(nameIndex))){
                    // No refresh is needed here because the row only shows the name, which has not
                    // changed.
                    mDeviceAddressList.set(nameIndex, deviceAddress);
                }else{
                    mDeviceList.add(deviceName);
                    mDeviceAddressList.add(deviceAddress);
                    mDeviceListAdapter.refresh();
                }
            }
        }
    }

    /**
     * Caches a row's child views in the row's tag so that recycled rows skip findViewById.
     */
    private static class ViewHolder {
        TextView deviceName;
        ImageView isDeviceConnected;
        ImageView selectImageView;
    }

    private class DeviceListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            int count = 0;
            if(mDeviceList!=null){
                count = mDeviceList.size();
            }
            
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SCLog.e("刷新", "getView");
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Inflation happens only when the ListView offers no recycled row to reuse.
                mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = mInflater.inflate(R.layout.adapter_device_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.deviceName = (TextView) convertView.findViewById(R.id.device_name);
                viewHolder.selectImageView = (ImageView) convertView.findViewById(R.id.select_device_status);
                viewHolder.isDeviceConnected = (ImageView)convertView.findViewById(R.id.is_device_connected);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // A recycled row still shows its previous text and icons, so each field is reset
            // before it is filled.
            viewHolder.deviceName.setText("");
            if(mDeviceList!=null){
            	viewHolder.deviceName.setText(mDeviceList.get(position));
            }
            viewHolder.isDeviceConnected.setImageResource(0);
            ColorStateList csl = getResources().getColorStateList(R.color.light_gray);
            // Rows whose name matches the connected device get the selected and OK icons and blue
            // text. Every other row gets the unselected icon, a hidden indicator and light gray
            // text.
            if (mCurrentConnectDeviceName != null &&  mCurrentConnectDeviceName.equalsIgnoreCase(mDeviceList.get(position)))
            {
                viewHolder.selectImageView.setImageResource(R.drawable.device_list_selected);
                viewHolder.isDeviceConnected.setImageResource(R.drawable.icon_ok);
                csl = getResources().getColorStateList(R.color.blue);
                viewHolder.isDeviceConnected.setVisibility(View.VISIBLE);
            } else {
                viewHolder.selectImageView.setImageResource(R.drawable.device_list_no_selected);
                viewHolder.isDeviceConnected.setVisibility(View.GONE);
            }
            viewHolder.deviceName.setTextColor(csl);

            return convertView;

        }
        
        /**
         * notifyDataSetChanged makes the ListView call getCount and getView again for the rows it
         * shows.
         */
        public void refresh() {
            SCLog.e("刷新", "refresh");
            notifyDataSetChanged();
        }
    }
}
