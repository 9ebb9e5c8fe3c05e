/*
 * Holds one symptom record for a user, with a description, a record date, an update stamp and
 * three lists of attached images, and maps it to JSON through fastjson annotations. The local id
 * can be read from JSON but is never written out. Several fields go out under different JSON keys,
 * such as userId as symptomsUserId and stampTime as updateTime, and ordinal fixes the key order
 * from 1 to 9. The constructors set only scalar fields, so each attachment list stays null until
 * its setter runs.
 */
package com.valredor.sdk.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.valredor.sdk.base.SCBaseModel;

import java.util.List;

/**
 * 症状病例model
 */
public class SCBasicSymptomsModel extends SCBaseModel {
	/**
	 * 本地id
	 */
	@JSONField(name = "id", serialize = false, ordinal = 1)
	private Long id;
	/**
	 * 症状id
	 */
	@JSONField(name = "basicsymptomsId", serialize = true, ordinal = 2)
	private String basicSymptomsId;
	/**
	 * 用户id
	 */
	@JSONField(name = "symptomsUserId", serialize = true, ordinal = 3)
	private String userId;
	/**
	 * 录入日期
	 */
	@JSONField(name = "recordDate", serialize = true, ordinal = 4)
	private String recordDate;
	/**
	 * 时间戳
	 */
	@JSONField(name = "updateTime", serialize = true, ordinal = 5)
	private String stampTime;
	/**
	 * 症状描述
	 */
	@JSONField(name = "symptomsDescription", serialize = true, ordinal = 6)
	private String symptomsDescription;
    /**
     * 症状图片
     */
    @JSONField(name = "symptomAttachFiles", serialize = true, ordinal = 7)
    private List<SCBasicAttachModel> symptomAttachFiles;

    /**
     * 就医病历图片
     */
    @JSONField(name = "medicalRecordAttachFiles", serialize = true, ordinal = 8)
    private List<SCBasicAttachModel> medicalRecordAttachFiles;

    /**
     * 处方小票图片
     */
    @JSONField(name = "prescriptionAttachFiles", serialize = true, ordinal = 9)
    private List<SCBasicAttachModel> prescriptionAttachFiles;

    /**
     * 数据来源
     */
	private String datasource;
	
	/**
	 * Gives a no-argument way to build an empty record, with every field null, that is then filled
	 * through the setters.
	 */
	public SCBasicSymptomsModel(){
		
	}
	
	public SCBasicSymptomsModel(Long id){
		this.id = id;
	}
	
	/**
	 * Arguments are positional and all but id are Strings, so swapping two of them compiles
	 * without error; none of the three attachment lists is set here.
	 */
	public SCBasicSymptomsModel(Long id, String basicSymptomsId, String userId, String recordDate, String stampTime, String symptomsDescription, String datasource){
		this.id = id;
		this.basicSymptomsId = basicSymptomsId;
		this.userId = userId;
		this.recordDate = recordDate;
		this.stampTime = stampTime;
		this.symptomsDescription = symptomsDescription;
		this.datasource = datasource;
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

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * This value is written to JSON under the key updateTime, not stampTime.
	 */
	public String getStampTime() {
		return stampTime;
	}

	public void setStampTime(String stampTime) {
		this.stampTime = stampTime;
	}

	public String getSymptomsDescription() {
		return symptomsDescription;
	}

	public void setSymptomsDescription(String symptomsDescription) {
		this.symptomsDescription = symptomsDescription;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this record and
	 * in its next serialization.
	 */
	public List<SCBasicAttachModel> getSymptomAttachFiles() {
		return symptomAttachFiles;
	}

	/**
	 * Keeps the caller's list reference as is, without a copy; passing null leaves the record with
	 * no symptom images.
	 */
	public void setSymptomAttachFiles(List<SCBasicAttachModel> symptomAttachFiles) {
		this.symptomAttachFiles = symptomAttachFiles;
	}

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

    public List<SCBasicAttachModel> getMedicalRecordAttachFiles() {
        return medicalRecordAttachFiles;
    }

    public void setMedicalRecordAttachFiles(List<SCBasicAttachModel> medicalRecordAttachFiles) {
        this.medicalRecordAttachFiles = medicalRecordAttachFiles;
    }

    public List<SCBasicAttachModel> getPrescriptionAttachFiles() {
        return prescriptionAttachFiles;
    }

    public void setPrescriptionAttachFiles(List<SCBasicAttachModel> prescriptionAttachFiles) {
        this.prescriptionAttachFiles = prescriptionAttachFiles;
    }
}
