/*
 * Plain entity for one feedback entry: a local id, the sender's id, an integer sender type and the
 * message text. Every field is a nullable wrapper, so an empty column reads back as null.
 * SCFeedBackModelDao fills it through the four-argument constructor in column order and sets the
 * id after insert.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 意见反馈model
 */
public class SCFeedBackModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 反馈人id
	 */
	private String userId;
	/**
	 * 反馈人类型
	 */
	private Integer userType;
	/**
	 * 反馈内容
	 */
	private String message;

	public SCFeedBackModel() {
	}

	public SCFeedBackModel(Long id) {
		this.id = id;
	}

	public SCFeedBackModel(Long id, String userId, Integer userType, String message) {
		this.id = id;
		this.userId = userId;
		this.userType = userType;
		this.message = message;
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

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
