/*
 * SCBLEManager wraps Android Bluetooth LE for a single client. It scans through the system
 * adapter, connects through a bound BluetoothLeService, and relays that service's GATT broadcasts
 * to an SCBLEManagerCallBack. The constructor starts the asynchronous service binding and
 * registers the broadcast receiver. Until onServiceConnected stores the service, connectToDevice
 * and disconnectToDevice do nothing. The broadcasts carry an action string and, for data events,
 * an SCBLEModel extra, and the receiver maps each action to a callback method. close() undoes the
 * constructor's binding and registration.
 */
package com.valredor.yundihealth.blemanage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.util.Log;

import java.util.List;

@SuppressLint("NewApi")
public class SCBLEManager
{
	/**
	 * Request code passed to startActivityForResult, so the hosting Activity can recognise the
	 * Bluetooth-enable result in its onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	private boolean mScanning;
	private Context mContext;
	private BluetoothAdapter mBluetoothAdapter;
	private static SCBLEManager instance = null;
	private BluetoothLeService mBluetoothLeService;
	private SCBLEManagerCallBack mBluetoothLeManagerCallBack;
	private BluetoothDevice mDevice;
	// Code to manage Service lifecycle.
	private final ServiceConnection mServiceConnection;

	/**
	 * Receives only the actions listed in makeGattUpdateIntentFilter, so any action string added
	 * here must also be added there.
	 */
	private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver()
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			// Read for every action. getSerializableExtra returns null when the extra is absent,
			// so connection and discovery events pass no model on.
			SCBLEModel scbleModel= (SCBLEModel) intent.getSerializableExtra("com.valredor.yundihealth.bluetooth.le.EXTRA_DATA");
			Log.e("onReceive", action);

			if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_CONNECTED".equals(action))
			{
				mBluetoothLeManagerCallBack.onConnected();
			}
			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action))
			{
				mBluetoothLeManagerCallBack.onDisconnected();
			}
			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action))
			{
				// Fetches the service list from the bound service when the broadcast arrives, so
				// it depends on mBluetoothLeService still being set.
				mBluetoothLeManagerCallBack.onServicesDiscovered(mBluetoothLeService.getSupportedGattServices());
			}
			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEREAD".equals(action))
			{
				mBluetoothLeManagerCallBack.onCharacteristicRead(scbleModel);
			}
			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEWRITE".equals(action))
			{
				mBluetoothLeManagerCallBack.onCharacteristicReceive(scbleModel);
			}

			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE".equals(action))
			{
				mBluetoothLeManagerCallBack.onDescriptorWrite(scbleModel);
			}

			else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE".equals(action))
			{
				mBluetoothLeManagerCallBack.onDescriptorWrite(scbleModel);
			}
		}
	};


	/**
	 * Binding is asynchronous, so mBluetoothLeService is null right after construction. The
	 * context must be an Activity if scanLeDevice will need to request enabling Bluetooth, because
	 * it casts mContext.
	 */
	public SCBLEManager(Context context, SCBLEManagerCallBack callBack)
	{
		this.mContext = context;
		this.mBluetoothLeManagerCallBack = callBack;
		BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);

		mBluetoothAdapter = bluetoothManager.getAdapter();

		mServiceConnection = new ServiceConnection()
		{

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				mBluetoothLeService = null;
				Log.e("onServiceDisconnected", "onServiceDisconnected");
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				Log.e("onServiceConnected", "onServiceConnected");
				// The cast to LocalBinder works only when the service runs in this process and
				// returns that binder type.
				mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();

				if (!mBluetoothLeService.initialize())
				{
					Log.e("TAG", "Unable to initialize Bluetooth");
				}
				else
				{
					
					// mDevice is set only by connectToDevice, so a device chosen earlier is
					// connected again whenever the service binds afresh.
					if(null != mDevice)
					{
						mBluetoothLeService.connect(mDevice.getAddress());
					}
					
				}
			}
		};
		
		Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
		mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
		mContext.registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

	}

	/**
	 * Double-checked creation. Only the first call's context and callback are used, and later
	 * calls return that same instance and ignore their arguments.
	 */
	public static SCBLEManager getInstance(Context context, SCBLEManagerCallBack callBack)
	{
		if(null == instance)
		{
			synchronized (SCBLEManager.class)
			{
				if(null == instance)
				{
					instance = new SCBLEManager(context,callBack);
				}
			}
		}

		return instance;
	}


	public boolean isSupportBLE()
	{
		boolean isSupportBLE = false;

		if (mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE))
		{
			isSupportBLE = true;
		}

		return isSupportBLE;
	}

	public void scanLeDevice()
	{
		if (false != isSupportBLE())
		{
			if (null != mBluetoothAdapter)
			{
				// If Bluetooth is off, the user is asked to enable it, but the scan below starts
				// at once without waiting for that result.
				if (!mBluetoothAdapter.isEnabled())
				{
					if (!mBluetoothAdapter.isEnabled())
					{
						Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
						((Activity) mContext).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

					}

				}

				mScanning = true;

				// Results arrive through mScanCallback, which forwards each device, RSSI and raw
				// scan record to the client callback.
				mBluetoothAdapter.startLeScan(mScanCallback);
			}
		}
	}

	public void stopLeDevice()
	{
		if (false != isSupportBLE())
		{
			if (null != mBluetoothAdapter)
			{
				mScanning = false;
				// stopLeScan must receive the same callback object given to startLeScan to
				// identify the scan being stopped.
				mBluetoothAdapter.stopLeScan(mScanCallback);
			}
		}

	}

	// Forwards scan results to the callback
	private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback()
	{

		@Override
		public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord)
		{
			if(null != mBluetoothLeManagerCallBack)
			{
				mBluetoothLeManagerCallBack.onLeScan(device,rssi,scanRecord);
			}
		}
	};

	public void connectToDevice(BluetoothDevice device)
	{
		if (false != isSupportBLE())
		{
			if (null != mContext)
			{
				if (null != device)
				{
					if (null != mServiceConnection)
					{
						if(null != mBluetoothLeService)
						{
							// The device is remembered only when the service is already bound,
							// which lets onServiceConnected reconnect it after a rebind.
							mDevice = device;

							// Connects by MAC address string. The service resolves the address to
							// a remote device itself.
							if(null != mDevice.getAddress())
							{
								mBluetoothLeService.connect(mDevice.getAddress());
							}

						}


					}
				}
			}
		}
	}

	public void disconnectToDevice()
	{
		if (false != isSupportBLE())
		{
			if (null != mContext)
			{

				if(null != mBluetoothLeService)
				{
					mBluetoothLeService.disconnect();
				}

			}
		}
	}

	private static IntentFilter makeGattUpdateIntentFilter()
	{
		final IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_CONNECTED");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_DISCONNECTED");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEREAD");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEWRITE");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE");
		intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE");
		return intentFilter;
	}

	/**
	 * Unbinds the service and unregisters the receiver set up in the constructor. Android throws
	 * IllegalArgumentException when a receiver that is no longer registered is unregistered, so a
	 * second call fails.
	 */
	public void close()
	{
		if (null != mContext)
		{
			if (null != mServiceConnection)
			{
				mContext.unbindService(mServiceConnection);
			}
			mContext.unregisterReceiver(mGattUpdateReceiver);
		}
	}

	/**
	 * Can be given the list delivered to onServicesDiscovered. It needs a bound service, since it
	 * calls mBluetoothLeService directly.
	 */
	public void displayGattServices(List<BluetoothGattService> gattServices)
	{
		if (gattServices == null)
			return;

		String uuid = null;

		for (BluetoothGattService gattService : gattServices)
		{

			List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();

			for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics)
			{
				uuid = gattCharacteristic.getUuid().toString();
				Log.e("uuid", uuid);

				// Notifications are enabled only for the two measurement characteristics, and
				// every other characteristic is just logged.
				if (gattCharacteristic.getUuid().equals(SCUUID.BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID) || gattCharacteristic.getUuid().equals(SCUUID.BLE_VALREDOR_BG_MEASUREMENTCONTEXT_CHARACTERISTIC_UUID))
				{
					mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
				}
			}

		}

	}
	
	


}
