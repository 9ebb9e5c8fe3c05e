/*
 * A flat data holder for one medical record, extending SCBaseModel. Besides identifiers, the
 * linked user and person, dates, symptom and evaluation text, it carries six risk categories, each
 * stored as a Type and a Content String. All fields but id are Strings held as given; the getters
 * and setters only read and write them, so objects are created by a constructor and then filled or
 * read one field at a time.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalRecordModel extends SCBaseModel {

    /**
     * Numeric key, null unless set by a constructor or setId.
     */
    private Long id;

    /**
     * A String identifier separate from id; the class keeps no link between the two.
     */
    private String medicalRecordId;

    private String userId;

    private String userName;

    /**
     * Lower-case personid and personname give the bean properties "personid" and "personname",
     * unlike "personId" in SCGlucoseControlModel, so mapping between the two models by property
     * name will not match them.
     */
    private String personid;

    private String personname;

    private String recordDate;

    private String updateTime;

    /**
     * The field starts with a capital letter, but its accessors getSymptom and setSymptom still
     * give the bean property "symptom".
     */
    private String Symptom;

    private String evaluation;

    /**
     * Each risk category uses a Type and Content pair, both free text; setting one never sets or
     * clears the other.
     */
    private String bgRiskType;

    private String bgRiskContent;

    private String bpRiskType;

    private String bpRiskContent;

    private String ecgRiskType;

    private String ecgRiskContent;

    private String dietRiskType;

    private String dietRiskContent;

    private String sportRiskType;

    private String sportRiskContent;

    private String bmiRiskType;

    private String bmiRiskContent;

    private String status;

    private String medicalRecordName;

    private String flag;

    /**
     * All fields start as null.
     */
    public SCMedicalRecordModel() {
    }

    /**
     * Sets id only; the other 24 fields remain null.
     */
    public SCMedicalRecordModel(Long id) {
        this.id = id;
    }

    /**
     * Takes 25 values positionally in field order. All but id are Strings, so a misordered
     * argument, such as swapping a risk Type with its Content, compiles and stores the wrong
     * value.
     */
    public SCMedicalRecordModel(Long id, String medicalRecordId, String userId, String userName, String personid, String personname, String recordDate, String updateTime, String Symptom, String evaluation, String bgRiskType, String bgRiskContent, String bpRiskType, String bpRiskContent, String ecgRiskType, String ecgRiskContent, String dietRiskType, String dietRiskContent, String sportRiskType, String sportRiskContent, String bmiRiskType, String bmiRiskContent, String status, String medicalRecordName, String flag) {
        this.id = id;
        this.medicalRecordId = medicalRecordId;
        this.userId = userId;
        this.userName = userName;
        this.personid = personid;
        this.personname = personname;
        this.recordDate = recordDate;
        this.updateTime = updateTime;
        this.Symptom = Symptom;
        this.evaluation = evaluation;
        this.bgRiskType = bgRiskType;
        this.bgRiskContent = bgRiskContent;
        this.bpRiskType = bpRiskType;
        this.bpRiskContent = bpRiskContent;
        this.ecgRiskType = ecgRiskType;
        this.ecgRiskContent = ecgRiskContent;
        this.dietRiskType = dietRiskType;
        this.dietRiskContent = dietRiskContent;
        this.sportRiskType = sportRiskType;
        this.sportRiskContent = sportRiskContent;
        this.bmiRiskType = bmiRiskType;
        this.bmiRiskContent = bmiRiskContent;
        this.status = status;
        this.medicalRecordName = medicalRecordName;
        this.flag = flag;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMedicalRecordId() {
        return this.medicalRecordId;
    }

    public void setMedicalRecordId(String medicalRecordId) {
        this.medicalRecordId = medicalRecordId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Accessor name follows the lower-case field, giving the property "personid".
     */
    public String getPersonid() {
        return this.personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getPersonname() {
        return this.personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getRecordDate() {
        return this.recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Returns the capitalised Symptom field under the property name "symptom".
     */
    public String getSymptom() {
        return this.Symptom;
    }

    public void setSymptom(String Symptom) {
        this.Symptom = Symptom;
    }

    public String getEvaluation() {
        return this.evaluation;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }

    /**
     * Returns the stored text with no lookup or default; null when unset.
     */
    public String getBgRiskType() {
        return this.bgRiskType;
    }

    public void setBgRiskType(String bgRiskType) {
        this.bgRiskType = bgRiskType;
    }

    public String getBgRiskContent() {
        return this.bgRiskContent;
    }

    public void setBgRiskContent(String bgRiskContent) {
        this.bgRiskContent = bgRiskContent;
    }

    public String getBpRiskType() {
        return this.bpRiskType;
    }

    public void setBpRiskType(String bpRiskType) {
        this.bpRiskType = bpRiskType;
    }

    public String getBpRiskContent() {
        return this.bpRiskContent;
    }

    public void setBpRiskContent(String bpRiskContent) {
        this.bpRiskContent = bpRiskContent;
    }

    public String getEcgRiskType() {
        return this.ecgRiskType;
    }

    public void setEcgRiskType(String ecgRiskType) {
        this.ecgRiskType = ecgRiskType;
    }

    public String getEcgRiskContent() {
        return this.ecgRiskContent;
    }

    public void setEcgRiskContent(String ecgRiskContent) {
        this.ecgRiskContent = ecgRiskContent;
    }

    public String getDietRiskType() {
        return this.dietRiskType;
    }

    public void setDietRiskType(String dietRiskType) {
        this.dietRiskType = dietRiskType;
    }

    public String getDietRiskContent() {
        return this.dietRiskContent;
    }

    public void setDietRiskContent(String dietRiskContent) {
        this.dietRiskContent = dietRiskContent;
    }

    public String getSportRiskType() {
        return this.sportRiskType;
    }

    public void setSportRiskType(String sportRiskType) {
        this.sportRiskType = sportRiskType;
    }

    public String getSportRiskContent() {
        return this.sportRiskContent;
    }

    public void setSportRiskContent(String sportRiskContent) {
        this.sportRiskContent = sportRiskContent;
    }

    public String getBmiRiskType() {
        return this.bmiRiskType;
    }

    public void setBmiRiskType(String bmiRiskType) {
        this.bmiRiskType = bmiRiskType;
    }

    public String getBmiRiskContent() {
        return this.bmiRiskContent;
    }

    public void setBmiRiskContent(String bmiRiskContent) {
        this.bmiRiskContent = bmiRiskContent;
    }

    /**
     * Status is free text; the class defines no allowed values.
     */
    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMedicalRecordName() {
        return this.medicalRecordName;
    }

    public void setMedicalRecordName(String medicalRecordName) {
        this.medicalRecordName = medicalRecordName;
    }

    /**
     * Returns the flag text as last set, possibly null.
     */
    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

}
