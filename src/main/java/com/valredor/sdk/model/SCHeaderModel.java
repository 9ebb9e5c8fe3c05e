/*
 * Holds one set of request-header values as a bean that SCHeaderModelDao stores in SCHEADER_MODEL,
 * keyed by the local id: an app id, an app key, a session token and an operator code. No field is
 * checked or required, so any of them may be null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 请求头model
 */
public class SCHeaderModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 应用id
	 */
	private String syb_appId;
	/**
	 * 应用key
	 */
	private String syb_appKey;
	/**
	 * 会话token
	 */
	private String syb_sessionToken;
	/**
	 * 操作人编号
	 */
	private String syb_operatorCode;

	public SCHeaderModel() {
	}

	public SCHeaderModel(Long id) {
		this.id = id;
	}

	/**
	 * The parameters follow the table's column order, which SCHeaderModelDao.readEntity depends on
	 * when it creates an instance from a cursor.
	 */
	public SCHeaderModel(Long id, String syb_appId, String syb_appKey, String syb_sessionToken, String syb_operatorCode) {
		this.id = id;
		this.syb_appId = syb_appId;
		this.syb_appKey = syb_appKey;
		this.syb_sessionToken = syb_sessionToken;
		this.syb_operatorCode = syb_operatorCode;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSyb_appId() {
		return syb_appId;
	}

	public void setSyb_appId(String syb_appId) {
		this.syb_appId = syb_appId;
	}

	public String getSyb_appKey() {
		return syb_appKey;
	}

	public void setSyb_appKey(String syb_appKey) {
		this.syb_appKey = syb_appKey;
	}

	public String getSyb_sessionToken() {
		return syb_sessionToken;
	}

	public void setSyb_sessionToken(String syb_sessionToken) {
		this.syb_sessionToken = syb_sessionToken;
	}

	public String getSyb_operatorCode() {
		return syb_operatorCode;
	}

	public void setSyb_operatorCode(String syb_operatorCode) {
		this.syb_operatorCode = syb_operatorCode;
	}

}
