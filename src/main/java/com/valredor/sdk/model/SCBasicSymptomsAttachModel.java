/*
 * Holds one symptom attachment of a medical record. It stores a local id, the owning symptom
 * record's id, the attachment URL and its storage id. With these fastjson annotations, id,
 * basicSymptomsId and recordAttachId are left out when serialising, while symptomsAttachUrl is
 * written under "symptomAttachFileName". Two extra setters write into symptomsAttachUrl under
 * other names.
 */
package com.valredor.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.valredor.sdk.base.SCBaseModel;

/**
 * 获得电子病历中就诊者就诊记录资料的症状图片的model
 *
 */
public class SCBasicSymptomsAttachModel extends SCBaseModel {
	/**
	 * id
	 */
	@JSONField(name="id", ordinal=1, serialize= false)
	private Long id;
	/**
	 * 所属的主诉记录ID
	 */
	@JSONField(name="basicSymptomsId", ordinal=2, serialize = false)
	private String basicSymptomsId;
	/**
	 * 患者主述文件的名称
	 */
	@JSONField(name="symptomAttachFileName", ordinal=3, serialize=true)
	private String symptomsAttachUrl ;
	/**
	 * 患者主述文件的存储ID
	 */
	@JSONField(name="symptomAttachFileStorageId", ordinal=4, serialize=false)
	private String recordAttachId;

	public SCBasicSymptomsAttachModel() {
	}

	public SCBasicSymptomsAttachModel(Long id) {
		this.id = id;
	}

	/**
	 * Arguments follow the field order; none is checked.
	 */
	public SCBasicSymptomsAttachModel(Long id, String basicSymptomsId,
			String symptomsAttachUrl, String recordAttachId) {
		this.id = id;
		this.basicSymptomsId = basicSymptomsId;
		this.symptomsAttachUrl = symptomsAttachUrl;
		this.recordAttachId = recordAttachId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getBasicSymptomsId() {
		return basicSymptomsId;
	}

	public void setBasicSymptomsId(String basicSymptomsId) {
		this.basicSymptomsId = basicSymptomsId;
	}

	public String getSymptomsAttachUrl() {
		return symptomsAttachUrl;
	}

	public void setSymptomsAttachUrl(String symptomsAttachUrl) {
		this.symptomsAttachUrl = symptomsAttachUrl;
	}

	public String getRecordAttachId() {
		return recordAttachId;
	}

	public void setRecordAttachId(String recordAttachId) {
		this.recordAttachId = recordAttachId;
	}

	private String fileUrl;
	/**
	 * Writes into symptomsAttachUrl rather than fileUrl, so fileUrl and the getter's field receive
	 * the same value.
	 */
	public void setFileUrl(String fileUrl) {
		this.symptomsAttachUrl = fileUrl;
	}

	@JSONField(name="symptomAttachFileStorageUrl", ordinal=4, serialize=false)
	private String symptom_attach_file_storage_url;
	/**
	 * Also writes into symptomsAttachUrl. If both this setter and setFileUrl run, the later call
	 * overwrites the earlier value.
	 */
	public void setSymptom_attach_file_storage_url(String symptom_attach_file_storage_url) {
		this.symptomsAttachUrl = symptom_attach_file_storage_url;
	}
}
