/*
 * Carries a patient-to-doctor friend request on the Ease service together with its outcome. The
 * request side is the two Ease ids and the app key; the outcome side is the error, its description
 * and an exception text. Fastjson maps errorCode to and from the JSON key "error" and
 * errorDescription to "error_description".
 */
package com.valredor.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.valredor.sdk.base.SCBaseModel;

/**
 * 在EaseMod上注册患者和医生的用户关系模型
 * 
 */
public class SCAddEaseFriendModel extends SCBaseModel {
	/**
	 * id
	 */
	private Long id;
	/**
	 * 患者EaseId
	 */
	private String fromEaseId;
	/**
	 * 医生的EaseId
	 */
	private String toEaseId;
	/**
	 * Ease的AppKey
	 */
	private String easeAppKey;
	/**
	 * 错误码
	 */
	@JSONField(name = "error", ordinal = 1, serialize = true)
	private String errorCode;
	/**
	 * 错误描述
	 */
	@JSONField(name = "error_description", ordinal = 2, serialize = true)
	private String errorDescription;
	/**
	 * 异常
	 */
	private String exception;

	public SCAddEaseFriendModel() {
	}

	public SCAddEaseFriendModel(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the field order; any of them may be null, since nothing here checks them.
	 */
	public SCAddEaseFriendModel(Long id, String fromEaseId, String toEaseId, String easeAppKey, String errorCode, String errorDescription, String exception) {
		this.id = id;
		this.fromEaseId = fromEaseId;
		this.toEaseId = toEaseId;
		this.easeAppKey = easeAppKey;
		this.errorCode = errorCode;
		this.errorDescription = errorDescription;
		this.exception = exception;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getFromEaseId() {
		return fromEaseId;
	}

	public void setFromEaseId(String fromEaseId) {
		this.fromEaseId = fromEaseId;
	}

	public String getToEaseId() {
		return toEaseId;
	}

	public void setToEaseId(String toEaseId) {
		this.toEaseId = toEaseId;
	}

	public String getEaseAppKey() {
		return easeAppKey;
	}

	public void setEaseAppKey(String easeAppKey) {
		this.easeAppKey = easeAppKey;
	}

	/**
	 * Returns the value mapped from the JSON key "error". It stays null when no such key was read.
	 */
	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

	public String getException() {
		return exception;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

}
