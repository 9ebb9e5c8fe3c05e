/*
 * Entity for one measurement record of a user: a local id, a user id, a measurement time and
 * several readings, each kept as a String. Nothing here parses or checks a value, so numbers and
 * times reach the SCGENERAL_SYMPTOMS_MODEL table as text exactly as set, and callers must convert
 * them themselves. SCGeneralSymptomsModelDao builds instances with the nine-argument constructor
 * in column order and writes the generated id back through setId.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 一般体征model
 */
public class SCGeneralSymptomsModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 测量时间
	 */
	private String measureTime;
	/**
	 * 血糖值
	 */
	private String value;
	/**
	 * 血糖测量状态
	 */
	private String status;
	/**
	 * 收缩压
	 */
	private String systolic;
	/**
	 * 舒张压
	 */
	private String diastolic;
	/**
	 * 心率
	 */
	private String pluse;
	/**
	 * BMI
	 */
	private String bmi;

	public SCGeneralSymptomsModel() {
	}

	public SCGeneralSymptomsModel(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the table's column order. Eight of them are Strings, so swapping two
	 * compiles without complaint. Keep this order aligned with readEntity in
	 * SCGeneralSymptomsModelDao.
	 */
	public SCGeneralSymptomsModel(Long id, String userId, String measureTime, String value, String status, String systolic, String diastolic, String pluse, String bmi) {
		this.id = id;
		this.userId = userId;
		this.measureTime = measureTime;
		this.value = value;
		this.status = status;
		this.systolic = systolic;
		this.diastolic = diastolic;
		this.pluse = pluse;
		this.bmi = bmi;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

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

	public String getPluse() {
		return pluse;
	}

	public void setPluse(String pluse) {
		this.pluse = pluse;
	}

	public String getBmi() {
		return bmi;
	}

	public void setBmi(String bmi) {
		this.bmi = bmi;
	}

}
