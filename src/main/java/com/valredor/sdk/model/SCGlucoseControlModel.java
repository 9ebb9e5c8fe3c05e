/*
 * A flat data holder for one glucose-control record, extending SCBaseModel. It groups identifiers,
 * the linked user, person and doctor, record and range dates, status text, and three families of
 * glucose values (preprandial, postprandial, average), each with a value plus Max and Min. Every
 * field except id is a String, so numbers and dates are stored as text exactly as given, with no
 * parsing, trimming or validation. Instances are built with one of three constructors and then
 * read or changed field by field through the paired getters and setters, which hold no other
 * logic.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * Adds no behaviour of its own beyond field storage; anything inherited comes from SCBaseModel.
 */
public class SCGlucoseControlModel extends SCBaseModel {

    /**
     * The only non-String field; it stays null after the no-argument constructor until setId or
     * another constructor supplies it.
     */
    private Long id;

    private String hbAlc;

    /**
     * A String identifier kept separately from the numeric id; the class never derives one from
     * the other, so callers must set both when both are needed.
     */
    private String glucoseControlId;

    private String glucoseControlName;

    private String glucoseControlContent;

    private String userId;

    private String userName;

    private String personId;

    private String personName;

    private String doctorId;

    private String doctorName;
    
    /**
     * Stored as free text, so the format is whatever the caller supplies; the class never compares
     * or parses it.
     */
    private String recordDate;

	private String stampTime;

    private String glucoseControlType;

    private String status;

    private String flag;

    /**
     * startDate and endDate are independent Strings; nothing here checks that startDate comes
     * before endDate.
     */
    private String startDate;

    private String endDate;

    /**
     * Each glucose family is a value with Max and Min bounds, all Strings. Comparing them needs
     * numeric parsing first, because as text "10" sorts before "9".
     */
    private String preprandialGlucose;

    private String preprandialGlucoseMax;

    private String preprandialGlucoseMin;

    private String postprandialGlucose;

    private String postprandialGlucoseMax;

    private String postprandialGlucoseMin;

    /**
     * Same value, Max and Min pattern as the preprandial and postprandial groups.
     */
    private String averageGlucose;

    private String averageGlucoseMax;

    private String averageGlucoseMin;

    private String comcode;

    /**
     * Leaves every field null, for callers that fill the object through setters.
     */
    public SCGlucoseControlModel() {
    }

    /**
     * Sets only id; all 27 String fields remain null.
     */
    public SCGlucoseControlModel(Long id) {
        this.id = id;
    }

    /**
     * Assigns all 28 fields positionally, in declaration order. Because 27 of the parameters are
     * Strings, swapping two adjacent arguments still compiles and silently stores values in the
     * wrong fields, so call sites must follow this exact order.
     */
    public SCGlucoseControlModel(Long id, String hbAlc, String glucoseControlId, String glucoseControlName, String glucoseControlContent, String userId, String userName, String personId, String personName, String doctorId, String doctorName, String recordDate, String stampTime, String glucoseControlType, String status, String flag, String startDate, String endDate, String preprandialGlucose, String preprandialGlucoseMax, String preprandialGlucoseMin, String postprandialGlucose, String postprandialGlucoseMax, String postprandialGlucoseMin, String averageGlucose, String averageGlucoseMax, String averageGlucoseMin, String comcode) {
        this.id = id;
        this.hbAlc = hbAlc;
        this.glucoseControlId = glucoseControlId;
        this.glucoseControlName = glucoseControlName;
        this.glucoseControlContent = glucoseControlContent;
        this.userId = userId;
        this.userName = userName;
        this.personId = personId;
        this.personName = personName;
        this.doctorId = doctorId;
        this.doctorName = doctorName;
        this.recordDate = recordDate;
        this.stampTime = stampTime;
        this.glucoseControlType = glucoseControlType;
        this.status = status;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.preprandialGlucose = preprandialGlucose;
        this.preprandialGlucoseMax = preprandialGlucoseMax;
        this.preprandialGlucoseMin = preprandialGlucoseMin;
        this.postprandialGlucose = postprandialGlucose;
        this.postprandialGlucoseMax = postprandialGlucoseMax;
        this.postprandialGlucoseMin = postprandialGlucoseMin;
        this.averageGlucose = averageGlucose;
        this.averageGlucoseMax = averageGlucoseMax;
        this.averageGlucoseMin = averageGlucoseMin;
        this.comcode = comcode;
    }

    /**
     * May return null when the object came from the no-argument constructor and setId was never
     * called.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getHbAlc() {
        return this.hbAlc;
    }

    public void setHbAlc(String hbAlc) {
        this.hbAlc = hbAlc;
    }

    public String getGlucoseControlId() {
        return this.glucoseControlId;
    }

    public void setGlucoseControlId(String glucoseControlId) {
        this.glucoseControlId = glucoseControlId;
    }

    public String getGlucoseControlName() {
        return this.glucoseControlName;
    }

    public void setGlucoseControlName(String glucoseControlName) {
        this.glucoseControlName = glucoseControlName;
    }

    public String getGlucoseControlContent() {
        return this.glucoseControlContent;
    }

    public void setGlucoseControlContent(String glucoseControlContent) {
        this.glucoseControlContent = glucoseControlContent;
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

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonName() {
        return this.personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getDoctorId() {
        return this.doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return this.doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    /**
     * Returns the stored text unchanged, including null or an empty String.
     */
    public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getStampTime() {
		return stampTime;
	}

	public void setStampTime(String stampTime) {
		this.stampTime = stampTime;
	}

	public String getGlucoseControlType() {
        return this.glucoseControlType;
    }

    public void setGlucoseControlType(String glucoseControlType) {
        this.glucoseControlType = glucoseControlType;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFlag() {
        return this.flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return this.endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Returns the raw text; a caller needing a number must parse it and handle a null or
     * non-numeric value.
     */
    public String getPreprandialGlucose() {
        return this.preprandialGlucose;
    }

    public void setPreprandialGlucose(String preprandialGlucose) {
        this.preprandialGlucose = preprandialGlucose;
    }

    public String getPreprandialGlucoseMax() {
        return this.preprandialGlucoseMax;
    }

    public void setPreprandialGlucoseMax(String preprandialGlucoseMax) {
        this.preprandialGlucoseMax = preprandialGlucoseMax;
    }

    public String getPreprandialGlucoseMin() {
        return this.preprandialGlucoseMin;
    }

    public void setPreprandialGlucoseMin(String preprandialGlucoseMin) {
        this.preprandialGlucoseMin = preprandialGlucoseMin;
    }

    public String getPostprandialGlucose() {
        return this.postprandialGlucose;
    }

    public void setPostprandialGlucose(String postprandialGlucose) {
        this.postprandialGlucose = postprandialGlucose;
    }

    public String getPostprandialGlucoseMax() {
        return this.postprandialGlucoseMax;
    }

    public void setPostprandialGlucoseMax(String postprandialGlucoseMax) {
        this.postprandialGlucoseMax = postprandialGlucoseMax;
    }

    public String getPostprandialGlucoseMin() {
        return this.postprandialGlucoseMin;
    }

    public void setPostprandialGlucoseMin(String postprandialGlucoseMin) {
        this.postprandialGlucoseMin = postprandialGlucoseMin;
    }

    public String getAverageGlucose() {
        return this.averageGlucose;
    }

    public void setAverageGlucose(String averageGlucose) {
        this.averageGlucose = averageGlucose;
    }

    /**
     * Paired with getAverageGlucoseMin; the two are set independently, so either may be null while
     * the other is present.
     */
    public String getAverageGlucoseMax() {
        return this.averageGlucoseMax;
    }

    public void setAverageGlucoseMax(String averageGlucoseMax) {
        this.averageGlucoseMax = averageGlucoseMax;
    }

    public String getAverageGlucoseMin() {
        return this.averageGlucoseMin;
    }

    public void setAverageGlucoseMin(String averageGlucoseMin) {
        this.averageGlucoseMin = averageGlucoseMin;
    }

    /**
     * Returns whatever was last set, with no defaulting when the value is null.
     */
    public String getComcode() {
        return this.comcode;
    }

    public void setComcode(String comcode) {
        this.comcode = comcode;
    }

}
