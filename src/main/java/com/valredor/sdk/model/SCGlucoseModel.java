/*
 * Holds one blood-glucose reading as a mutable bean that SCGlucoseModelDao maps onto the
 * SCGLUCOSE_MODEL table, with id as the local row key and seven text fields. Every field,
 * including the reading and its measurement time, is a String, so nothing here parses or
 * range-checks a value, and any field may be null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血糖model
 */
public class SCGlucoseModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 血糖记录id
	 */
	private String glucoseId;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 血糖值
	 */
	private String value;
	/**
	 * 测量状态
	 */
	private String status;
	/**
	 * 测量时间
	 */
	private String measureTime;
	/**
	 * 备注
	 */
	private String remark;
	/**
	 * 数据来源
	 */
	private String datasource;

	/**
	 * Leaves every field null; a null id is not bound on insert, so SQLite assigns the key and
	 * updateKeyAfterInsert copies it back.
	 */
	public SCGlucoseModel() {
	}

	public SCGlucoseModel(Long id) {
		this.id = id;
	}

	/**
	 * The parameters run in the table's column order, id first and then columns 1 to 7, which
	 * SCGlucoseModelDao.readEntity relies on when it builds an entity from a cursor row.
	 */
	public SCGlucoseModel(Long id, String glucoseId, String userId, String value, String status, String measureTime, String remark, String datasource) {
		this.id = id;
		this.glucoseId = glucoseId;
		this.userId = userId;
		this.value = value;
		this.status = status;
		this.measureTime = measureTime;
		this.remark = remark;
		this.datasource = datasource;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getGlucoseId() {
		return glucoseId;
	}

	public void setGlucoseId(String glucoseId) {
		this.glucoseId = glucoseId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getMeasureTime() {
		return measureTime;
	}

	public void setMeasureTime(String measureTime) {
		this.measureTime = measureTime;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

}
