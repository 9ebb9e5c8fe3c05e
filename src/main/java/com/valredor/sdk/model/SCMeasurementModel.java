/*
 * Holds one review of a stored measurement as a mutable bean. It records which record was reviewed
 * (dataId and dataType), the user it belongs to, who wrote the review, the review date and the
 * review text. Every field except the local id is a String, so the date and the type value are
 * kept exactly as given, with no parsing or checking. Any field may be null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 数据评估model
 */
public class SCMeasurementModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 评估id
	 */
	private String dataReviewsId;
	/**
	 * 被评估数据id
	 */
	private String dataId;
	/**
	 * 数据类型
	 */
	private String dataType;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 评估人id
	 */
	private String personId;
	/**
	 * 评估人姓名
	 */
	private String personName;
	/**
	 * 评估日期
	 */
	private String recordDate;
	/**
	 * 评估内容
	 */
	private String content;

	/**
	 * All nine fields start null.
	 */
	public SCMeasurementModel() {
	}

	/**
	 * Sets only the key; the other eight fields stay null.
	 */
	public SCMeasurementModel(Long id) {
		this.id = id;
	}

	/**
	 * Fills all nine fields in declaration order: the local id, the review and reviewed-data ids,
	 * the data type, the user, the reviewer's id and name, the date, and the content.
	 */
	public SCMeasurementModel(Long id, String dataReviewsId, String dataId, String dataType, String userId, String personId, String personName, String recordDate, String content) {
		this.id = id;
		this.dataReviewsId = dataReviewsId;
		this.dataId = dataId;
		this.dataType = dataType;
		this.userId = userId;
		this.personId = personId;
		this.personName = personName;
		this.recordDate = recordDate;
		this.content = content;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDataReviewsId() {
		return dataReviewsId;
	}

	public void setDataReviewsId(String dataReviewsId) {
		this.dataReviewsId = dataReviewsId;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
