/*
 * Plain bean stored by SCCollectUserModelDao, holding a local Long key and two string ids. The
 * three-argument constructor takes values in the order that DAO's readEntity passes them. A null
 * id leaves the key for the database to assign on insert.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 收藏用户model
 */
public class SCCollectUserModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 服务人员id
	 */
	private String personId;

	public SCCollectUserModel() {
	}

	public SCCollectUserModel(Long id) {
		this.id = id;
	}

	public SCCollectUserModel(Long id, String userId, String personId) {
		this.id = id;
		this.userId = userId;
		this.personId = personId;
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

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

}
