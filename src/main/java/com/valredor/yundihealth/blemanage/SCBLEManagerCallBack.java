/*
 * Receives Bluetooth LE events: connect and disconnect, discovered GATT services, characteristic
 * reads, received values and descriptor writes as SCBLEModel, and scan results with RSSI and raw
 * advertisement bytes.
 */
package com.valredor.yundihealth.blemanage;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;

import java.util.List;

/**
 * SCBLEManager 的连接、扫描与数据回调
 */
public interface SCBLEManagerCallBack {

    void onConnected();

    void onDisconnected();

    void onServicesDiscovered(List<BluetoothGattService> services);

    void onCharacteristicRead(SCBLEModel scbleModel);

    void onCharacteristicReceive(SCBLEModel scbleModel);

    void onDescriptorWrite(SCBLEModel scbleModel);

    void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord);
}
