/*
 * Plain serializable holder for one reading: systolic, diastolic and pulse rate kept as strings, a
 * time string, an error code, a dynamic-data string and several flags. It has no logic; callers
 * fill it through setters and read it through getters.
 */
package com.valredor.yundihealth.blemanage.bp;

import java.io.Serializable;

public class BPRecordModel implements Serializable{

	/**
	 * Changing this constant makes previously serialized instances fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -405567861370034902L;
	
	/**
	 * Values are stored as given, with no parsing or range checks, and are null until set.
	 */
	private String diastolic;
	
	private String systolic;
	
	private String pulseRate;
	
	private String time;
	
	private boolean isHistory;
	
	private String dynamicData;
	
	/**
	 * Defaults to 0 until set.
	 */
	private int errorCode;
	
	private boolean isDynamicTesting;
	
	private boolean isTestResult;
	
	public String getSystolic() {
		return systolic;
	}
	public void setSystolic(String systolic) {
		this.systolic = systolic;
	}
	public String getDiastolic() {
		return diastolic;
	}
	public void setDiastolic(String diastolic) {
		this.diastolic = diastolic;
	}

	public String getPulseRate() {
		return pulseRate;
	}
	public void setPulseRate(String pulseRate) {
		this.pulseRate = pulseRate;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public boolean isHistory() {
		return isHistory;
	}
	public void setHistory(boolean isHistory) {
		this.isHistory = isHistory;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getDynamicData() {
		return dynamicData;
	}
	public void setDynamicData(String dynamicData) {
		this.dynamicData = dynamicData;
	}
	public int getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	public boolean isDynamicTesting() {
		return isDynamicTesting;
	}
	public void setDynamicTesting(boolean isDynamicTesting) {
		this.isDynamicTesting = isDynamicTesting;
	}
	public boolean isTestResult() {
		return isTestResult;
	}
	public void setTestResult(boolean isTestResult) {
		this.isTestResult = isTestResult;
	}
	/**
	 * Set separately from errorCode; the class does not keep the two in step.
	 */
	private boolean isError;
	public boolean isError() {
		return isError;
	}
	public void setError(boolean isError) {
		this.isError = isError;
	}
}
