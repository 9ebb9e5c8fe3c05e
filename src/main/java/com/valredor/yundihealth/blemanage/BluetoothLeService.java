/*
 * Bound service that owns one GATT connection at a time and reports everything as broadcasts. A
 * client binds, calls initialize, then connect. The GATT callback starts service discovery once
 * connected and broadcasts connection, discovery, read, notification and write results, attaching
 * an SCBLEModel built by analysis for data events. Descriptor and characteristic writes go through
 * a FIFO queue so only one is in flight at a time; each write callback starts the next. Unbinding
 * closes the connection and empties the queue.
 */
package com.valredor.yundihealth.blemanage;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.valredor.util.SCLog;
import com.valredor.yundihealth.blemanage.bg.SCBGAnalysis;
import com.valredor.yundihealth.blemanage.bp.SCBPAnalysis;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙低功耗连接服务：连接 GATT 服务器，把连接状态和解析后的数据以广播发出
 * （广播的 action 与 extra 名与 SCBLEManager、MyUserBPActivity 中注册的一致）
 */
public class BluetoothLeService extends Service {

    private static final String TAG = BluetoothLeService.class.getSimpleName();

    public static final String ACTION_GATT_CONNECTED = "com.valredor.yundihealth.bluetooth.le.ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "com.valredor.yundihealth.bluetooth.le.ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "com.valredor.yundihealth.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED";
    /**
     * AVAILABLEREAD is sent for successful reads. AVAILABLEWRITE is sent from
     * onCharacteristicChanged, that is, for notifications.
     */
    public static final String ACTION_DATA_AVAILABLEREAD = "com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEREAD";
    public static final String ACTION_DATA_AVAILABLEWRITE = "com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEWRITE";
    public static final String ACTION_DATA_DESCRIPTORWRITE = "com.valredor.yundihealth.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE";
    public static final String ACTION_DATA_CHARACTERISTICWRITE = "com.valredor.yundihealth.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE";
    /**
     * Only the read, notification and characteristic-write broadcasts carry this extra.
     * Connection, discovery and descriptor-write broadcasts have none.
     */
    public static final String EXTRA_DATA = "com.valredor.yundihealth.bluetooth.le.EXTRA_DATA";

    /** 客户端特征配置描述符 */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** 数据解析类型：2 血压 */
    public static int bleAnalysisType = 0;

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * connect compares against this to decide whether to reuse the current handle or open a new
     * one.
     */
    private String mBluetoothDeviceAddress;
    private BluetoothGatt mBluetoothGatt;

    /** GATT 一次只能执行一个写操作，按顺序排队 */
    private final LinkedList<Object> mWriteQueue = new LinkedList<Object>();
    /**
     * This is true while a write is in flight. It is only changed inside synchronized methods,
     * because GATT callbacks can arrive on a different thread from callers.
     */
    private boolean mWriting;

    private final IBinder mBinder = new LocalBinder();

    public class LocalBinder extends Binder {
        public BluetoothLeService getService() {
            return BluetoothLeService.this;
        }
    }

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                broadcastUpdate(ACTION_GATT_CONNECTED, null);
                // Discovery runs on the service's current handle; if close already ran, no
                // discovery is started.
                if (mBluetoothGatt != null) {
                    mBluetoothGatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Pending writes are dropped and the in-flight flag is reset, so the next
                // connection starts with an idle queue.
                clearQueue();
                broadcastUpdate(ACTION_GATT_DISCONNECTED, null);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery sends no broadcast.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED, null);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLEREAD, analysis(gatt, characteristic));
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Notifications carry no status, so every one is parsed and broadcast.
            broadcastUpdate(ACTION_DATA_AVAILABLEWRITE, analysis(gatt, characteristic));
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // The broadcast goes out whatever the status. nextWrite must follow, because mWriting
            // stays true until it runs and the queue would otherwise stall.
            broadcastUpdate(ACTION_DATA_CHARACTERISTICWRITE, analysis(gatt, characteristic));
            nextWrite();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            broadcastUpdate(ACTION_DATA_DESCRIPTORWRITE, null);
            nextWrite();
        }
    };

    /**
     * Each call builds a new model. BG parsing always runs; BP parsing runs only when
     * bleAnalysisType is 2.
     */
    private SCBLEModel analysis(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        SCBLEModel model = new SCBLEModel();
        if (bleAnalysisType == 2) {
            model.setBpRecordModel(SCBPAnalysis.getInstance().bpResultManage(characteristic));
        }
        model.setBgRecordModel(SCBGAnalysis.bgResultManage(characteristic));
        return model;
    }

    private void broadcastUpdate(String action, SCBLEModel model) {
        Intent intent = new Intent(action);
        if (model != null) {
            // The action is also stored in the model, so a receiver holding only the extra can
            // tell which event produced it.
            model.setAction(action);
            intent.putExtra(EXTRA_DATA, model);
        }
        sendBroadcast(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding releases the GATT handle and clears queued writes.
        close();
        return super.onUnbind(intent);
    }

    /**
     * 取得蓝牙适配器，失败返回 false
     */
    public boolean initialize() {
        // The manager is fetched once and cached, but the adapter is read again on every call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                SCLog.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            SCLog.e(TAG, "Unable to obtain a BluetoothAdapter.");
            return false;
        }
        return true;
    }

    /**
     * 连接指定地址的设备；同一地址已有连接时重连
     */
    public boolean connect(String address) {
        // initialize must have succeeded first, otherwise the adapter is null and this returns
        // false.
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }
        // For the same address with a live handle, the existing GATT is reconnected and its result
        // returned, so no new connection is created.
        if (address.equals(mBluetoothDeviceAddress) && mBluetoothGatt != null) {
            return mBluetoothGatt.connect();
        }
        BluetoothDevice device;
        try {
            // A malformed address makes getRemoteDevice throw IllegalArgumentException, which is
            // reported as false.
            device = mBluetoothAdapter.getRemoteDevice(address);
        } catch (IllegalArgumentException e) {
            return false;
        }
        if (device == null) {
            return false;
        }
        // Any earlier connection is closed first, so only one handle exists. true means only that
        // the attempt started; the outcome arrives later as a connection broadcast.
        close();
        mBluetoothGatt = device.connectGatt(this, false, mGattCallback);
        mBluetoothDeviceAddress = address;
        return true;
    }

    public void disconnect() {
        if (mBluetoothAdapter == null || mBluetoothGatt == null) {
            return;
        }
        // The handle is kept, so connect to the same address can reuse it. The result is reported
        // through onConnectionStateChange.
        mBluetoothGatt.disconnect();
    }

    public void close() {
        // The queue is cleared even when there is no handle.
        clearQueue();
        if (mBluetoothGatt == null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt = null;
        mBluetoothDeviceAddress = null;
    }

    /**
     * 清空待写队列
     */
    public synchronized void clearQueue() {
        mWriteQueue.clear();
        mWriting = false;
    }

    /**
     * This is null before connect, and the list is only filled after the discovery broadcast.
     */
    public List<BluetoothGattService> getSupportedGattServices() {
        if (mBluetoothGatt == null) {
            return null;
        }
        return mBluetoothGatt.getServices();
    }

    /**
     * 打开/关闭特征值通知，并写客户端配置描述符
     */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
            return;
        }
        // Enabling locally is not enough on its own; the descriptor write below is what tells the
        // device to send notifications. Without the descriptor, only the local flag changes.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor != null) {
            descriptor.setValue(enabled ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                    : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            // The descriptor write waits in the same queue as characteristic writes.
            queueWrite(descriptor);
        }
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter == null || mBluetoothGatt == null || characteristic == null) {
            return;
        }
        // The caller sets the value before this call. It is written when it reaches the front of
        // the queue.
        queueWrite(characteristic);
    }

    private synchronized void queueWrite(Object target) {
        mWriteQueue.add(target);
        // When idle, the write starts at once; otherwise it waits for the current write's callback
        // to advance the queue.
        if (!mWriting) {
            nextWrite();
        }
    }

    private synchronized void nextWrite() {
        Object target = mWriteQueue.poll();
        // When the queue is empty, or the handle is gone, the queue is marked idle. In the second
        // case the polled entry is dropped.
        if (target == null || mBluetoothGatt == null) {
            mWriting = false;
            return;
        }
        mWriting = true;
        boolean started;
        if (target instanceof BluetoothGattDescriptor) {
            started = mBluetoothGatt.writeDescriptor((BluetoothGattDescriptor) target);
        } else {
            started = mBluetoothGatt.writeCharacteristic((BluetoothGattCharacteristic) target);
        }
        // A write that fails to start gets no callback, so the queue moves straight to the next
        // entry and the failed one is not retried. This repeats until a write starts or the queue
        // is empty.
        if (!started) {
            nextWrite();
        }
    }
}
