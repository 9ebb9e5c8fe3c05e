/*
 * Turns a GATT characteristic into a typed record, with one method per device kind (glucose, blood
 * pressure, weight); the weight parser also has an overload that receives the BluetoothGatt
 * connection as well.
 */
package com.valredor.yundihealth.blemanage;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valredor.yundihealth.blemanage.bg.BGRecordModel;
import com.valredor.yundihealth.blemanage.bmi.BMIRecordModel;
import com.valredor.yundihealth.blemanage.bp.BPRecordModel;

/**
 * 各类设备数据的解析接口
 */
public interface SCBLEResultManagerInterface {

    BGRecordModel bgResultManage(BluetoothGattCharacteristic characteristic);

    BPRecordModel bpResultManage(BluetoothGattCharacteristic characteristic);

    BMIRecordModel bmiResultManage(BluetoothGattCharacteristic characteristic);

    BMIRecordModel bmiResultManage(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic);
}
