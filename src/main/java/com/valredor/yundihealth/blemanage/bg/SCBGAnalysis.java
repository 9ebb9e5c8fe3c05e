/*
 * Parses a glucose measurement characteristic into a BGRecordModel in one static call: it checks
 * the UUID, reads the base time at fixed offsets, applies the optional minute offset, then reads
 * the SFLOAT concentration and converts it to mmol/L text.
 */
package com.valredor.yundihealth.blemanage.bg;

import android.bluetooth.BluetoothGattCharacteristic;

import com.valredor.yundihealth.blemanage.SCUUID;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 血糖仪数据解析：蓝牙血糖规范（Glucose Profile）的血糖测量特征值（0x2A18）
 * 标志(1) 序号(2) 基准时间 年(2)月日时分秒(各1) [时间偏移(2)] [浓度 SFLOAT(2) 类型/样本位置(1)] ...
 */
public class SCBGAnalysis {

    /**
     * 血糖测量解析为一条血糖（mmol/L）；其他特征值或不带浓度的测量返回 null
     */
    public static BGRecordModel bgResultManage(BluetoothGattCharacteristic characteristic) {
        if (!SCUUID.BLE_VALREDOR_BG_MEASUREMENT_CHARACTERISTIC_UUID.equals(characteristic.getUuid())) {
            return null;
        }
        int flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Calendar time = Calendar.getInstance();
        // Bytes 1-2 (the sequence number) are skipped; the year is a uint16 at byte 3, and the -1
        // turns the packet's 1-based month into Calendar's 0-based one.
        time.set(characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT16, 3),
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 5) - 1,
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 6),
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 7),
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 8),
                characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 9));
        // Optional fields follow the 10 fixed bytes, so the concentration sits at byte 10, or at
        // byte 12 when a time offset is present.
        int offset = 10;
        // 标志位0：带时间偏移（分钟）
        if ((flags & 0x01) != 0) {
            time.add(Calendar.MINUTE, characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT16, offset));
            offset += 2;
        }
        // 标志位1：带浓度
        if ((flags & 0x02) == 0) {
            return null;
        }
        float concentration = characteristic.getFloatValue(BluetoothGattCharacteristic.FORMAT_SFLOAT, offset);
        // 标志位2：单位 0 为 kg/L（换成 mg/dL 再除以 18），1 为 mol/L
        float value = (flags & 0x04) == 0 ? concentration * 100000 / 18 : concentration * 1000;
        BGRecordModel bgRecordModel = new BGRecordModel();
        bgRecordModel.setValue(new DecimalFormat("0.0").format(value));
        bgRecordModel.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(time.getTime()));
        return bgRecordModel;
    }
}
