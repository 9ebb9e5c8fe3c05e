/*
 * Holds one friend-relation entry: a local id, a type string and a doctor's Ease id. Fastjson
 * reads and writes the Ease id under the JSON key "username" rather than the field name.
 */
package com.valredor.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.valredor.sdk.base.SCBaseModel;

/**
 * 在EaseMod上注册患者和医生的用户关系模型
 *
 */
public class SCAddEaseFriendEntitiesModel extends SCBaseModel {
	/**
	 * id
	 */
	private Long id;
	/**
	 * type
	 */
	private String type;
	/**
	 * 医生的EaseId
	 */
	@JSONField(name="username", ordinal=1, serialize=true)
	private String toEaseId;
	
	public SCAddEaseFriendEntitiesModel() {
	}

	/**
	 * Only the id is set; type and toEaseId stay null until their setters run.
	 */
	public SCAddEaseFriendEntitiesModel(Long id) {
		this.id = id;
	}

	public SCAddEaseFriendEntitiesModel(Long id, String type, String toEaseId) {
		this.id = id;
		this.type = type;
		this.toEaseId = toEaseId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getToEaseId() {
		return toEaseId;
	}

	public void setToEaseId(String toEaseId) {
		this.toEaseId = toEaseId;
	}
}
