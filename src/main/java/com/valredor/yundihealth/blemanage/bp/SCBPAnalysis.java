/*
 * Turns blood-pressure readings from a BLE characteristic into BPRecordModel objects, using one
 * shared instance from getInstance. bpResultManage reads only the measurement-context
 * characteristic and decides what the payload means from its length: a live cuff reading, a final
 * result, an error report, or a frame that is only logged. The glucose and BMI methods exist only
 * to fill out the interface and return null.
 */
package com.valredor.yundihealth.blemanage.bp;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.valredor.util.SCLog;
import com.valredor.yundihealth.blemanage.SCBLEResultManagerInterface;
import com.valredor.yundihealth.blemanage.SCUUID;
import com.valredor.yundihealth.blemanage.bg.BGRecordModel;
import com.valredor.yundihealth.blemanage.bmi.BMIRecordModel;

import java.util.UUID;

@SuppressLint("NewApi")
public class SCBPAnalysis implements SCBLEResultManagerInterface {

	private static SCBPAnalysis instance = null;

	/**
	 * The null check is repeated inside the class lock so that two threads passing the first check
	 * together still share one instance.
	 */
	public static SCBPAnalysis getInstance() {
		if (instance == null) {
			synchronized (SCBPAnalysis.class) {
				if (instance == null) {
					instance = new SCBPAnalysis();
					return instance;
				}
			}
		}
		return instance;
	}

	@Override
	public BGRecordModel bgResultManage(
			BluetoothGattCharacteristic characteristic) {
		// This class does not decode glucose data, so callers get null.
		return null;
	}

	@Override
	public BPRecordModel bpResultManage(
			BluetoothGattCharacteristic characteristic) {
		// This model is returned even for another UUID or an unknown length, so the caller gets a
		// model with no setters called instead of null.
		BPRecordModel bpRecordModel = new BPRecordModel();
		UUID characteristicUUID = characteristic.getUuid();
		if (SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_CHARACTERISTIC_READ_UUID
				.equals(characteristicUUID)) {
			byte[] bp_measurementcontext = characteristic.getValue();
			// A two-byte frame holds the pressure at byte 1 while the measurement is still
			// running.
			if (bp_measurementcontext.length == 2) {
				int dynamicData = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 1);
				bpRecordModel.setDynamicData(String.valueOf(dynamicData));
				bpRecordModel.setDynamicTesting(true);
				bpRecordModel.setHistory(false);
				bpRecordModel.setTestResult(false);
				bpRecordModel.setError(false);
			} else if (bp_measurementcontext.length == 12) {
				int systolic = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 2);
				int diastolic = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 4);
				int pulse_rate = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 8);
				bpRecordModel.setSystolic(String.valueOf(systolic));
				bpRecordModel.setDiastolic(String.valueOf(diastolic));
				bpRecordModel.setPulseRate(String.valueOf(pulse_rate));
				bpRecordModel.setHistory(false);
				bpRecordModel.setDynamicTesting(false);
				bpRecordModel.setTestResult(true);
				bpRecordModel.setError(false);
			} else if (bp_measurementcontext.length == 4) {
				int errorcode = characteristic.getIntValue(
						BluetoothGattCharacteristic.FORMAT_UINT8, 3);
				bpRecordModel.setErrorCode(errorcode);
				bpRecordModel.setHistory(false);
				bpRecordModel.setDynamicTesting(false);
				bpRecordModel.setTestResult(false);
				// Codes 0x02 and 0x06 are stored without setting the error flag, and any other
				// code sets it.
				if (bp_measurementcontext[3] == 0x02
						|| bp_measurementcontext[3] == 0x06) {
					bpRecordModel.setError(false);
				} else {
					bpRecordModel.setError(true);
				}
			} else if (bp_measurementcontext.length == 3) {
				// Three-byte frames are only logged one byte at a time, and the model stays
				// unfilled.
				for (int i = 0; i < bp_measurementcontext.length; i++) {
					int systolic = characteristic.getIntValue(
							BluetoothGattCharacteristic.FORMAT_UINT8, i);
					SCLog.i("血压值--", String.valueOf(systolic));
				}
			}

			SCLog.i("血压值", String.valueOf(bp_measurementcontext));
			SCLog.i("测量值长度", String.valueOf(bp_measurementcontext.length));
		}
		return bpRecordModel;
	}

	@Override
	public BMIRecordModel bmiResultManage(
			BluetoothGattCharacteristic characteristic) {
		// Both BMI overloads exist only for the interface and return null.
		return null;
	}
	@Override
	public BMIRecordModel bmiResultManage(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic) {
		return null;
	}
}
