/*
 * Plain entity that holds a local numeric id and three string fields, which
 * SCMedicalEffectModelDao reads and writes column by column.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 药效model
 */
public class SCMedicalEffectModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	private Long id;
	/**
	 * 药效id
	 */
	private String medicalEffectId;
	/**
	 * 药效类型
	 */
	private String medicalEffectClass;
	/**
	 * 药效数据
	 */
	private String medicalEffectData;

	public SCMedicalEffectModel() {
	}

	public SCMedicalEffectModel(Long id) {
		this.id = id;
	}

	/**
	 * The parameter order (id, then the three strings) matches the DAO's column order.
	 * SCMedicalEffectModelDao.readEntity calls this constructor by position, so reordering the
	 * parameters would silently swap fields.
	 */
	public SCMedicalEffectModel(Long id, String medicalEffectId, String medicalEffectClass, String medicalEffectData) {
		this.id = id;
		this.medicalEffectId = medicalEffectId;
		this.medicalEffectClass = medicalEffectClass;
		this.medicalEffectData = medicalEffectData;
	}

	public Long getId() {
		return id;
	}

	/**
	 * The DAO's updateKeyAfterInsert sets this to the SQLite row id after an insert; a null id
	 * means the object has no row yet.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public String getMedicalEffectId() {
		return medicalEffectId;
	}

	public void setMedicalEffectId(String medicalEffectId) {
		this.medicalEffectId = medicalEffectId;
	}

	public String getMedicalEffectClass() {
		return medicalEffectClass;
	}

	public void setMedicalEffectClass(String medicalEffectClass) {
		this.medicalEffectClass = medicalEffectClass;
	}

	public String getMedicalEffectData() {
		return medicalEffectData;
	}

	public void setMedicalEffectData(String medicalEffectData) {
		this.medicalEffectData = medicalEffectData;
	}

}
