/*
 * Holds one article category as plain data: a nullable local Long id plus eight text fields.
 * Values are set through the constructors or the paired setters and read through the getters, with
 * no checks, defaults or derived values.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 文章分类model
 */
public class SCArticleCateModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 分类名称
	 */
	private String cName;
	/**
	 * 分类id
	 */
	private String cateId;
	/**
	 * 分类级别
	 */
	private String cateLevel;
	/**
	 * 分类类型
	 */
	private String cateType;
	/**
	 * 机构代码
	 */
	private String comcode;
	/**
	 * 上级分类id
	 */
	private String parentId;
	/**
	 * 服务人员id
	 */
	private String personId;
	/**
	 * 状态
	 */
	private String status;

	/**
	 * Leaves every field null, ready to be filled through the setters.
	 */
	public SCArticleCateModel() {
	}

	/**
	 * Sets only the local id; the other eight fields stay null.
	 */
	public SCArticleCateModel(Long id) {
		this.id = id;
	}

	/**
	 * Takes all nine values in field declaration order. Every argument after id is a String, so
	 * swapping two of them, such as cateId and parentId, compiles without error and stores each
	 * value in the wrong field.
	 */
	public SCArticleCateModel(Long id, String cName, String cateId, String cateLevel, String cateType, String comcode, String parentId, String personId, String status) {
		this.id = id;
		this.cName = cName;
		this.cateId = cateId;
		this.cateLevel = cateLevel;
		this.cateType = cateType;
		this.comcode = comcode;
		this.parentId = parentId;
		this.personId = personId;
		this.status = status;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getCName() {
		return cName;
	}

	public void setCName(String cName) {
		this.cName = cName;
	}

	public String getCateId() {
		return cateId;
	}

	public void setCateId(String cateId) {
		this.cateId = cateId;
	}

	public String getCateLevel() {
		return cateLevel;
	}

	public void setCateLevel(String cateLevel) {
		this.cateLevel = cateLevel;
	}

	public String getCateType() {
		return cateType;
	}

	public void setCateType(String cateType) {
		this.cateType = cateType;
	}

	public String getComcode() {
		return comcode;
	}

	public void setComcode(String comcode) {
		this.comcode = comcode;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getPersonId() {
		return personId;
	}

	public void setPersonId(String personId) {
		this.personId = personId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
