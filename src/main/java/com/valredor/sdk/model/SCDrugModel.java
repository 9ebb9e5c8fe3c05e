/*
 * Carries one drug's catalogue data as plain properties. These cover names in Chinese and English,
 * form, dose unit, spec, usage, maker and license text, an image URL, a five-level class path kept
 * both as names and as ids, timestamps, a status and a chain code. It has no logic of its own:
 * each of its 33 fields is a private value read and written through a matching getter and setter,
 * and the full constructor fills them all in declared order. Every field other than id is a
 * String, so dates, status and the maximum dose carry no type checks here.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCDrugModel extends SCBaseModel{
	/**
	 * Uses the Long wrapper rather than long, so the no-argument constructor leaves it null rather
	 * than 0.
	 */
	private Long id;	
	private String drugId;
	private String comCode;
	private String productName;
	private String drugCName;
	private String drugEName;
	private String drugClassId;
	private String drugTypeId;
	/**
	 * firstClass through fifthClass pair by position with firstClassId through fifthClassId below;
	 * each setter changes one side only, so a caller updating a level must set both the name and
	 * the id.
	 */
	private String firstClass;
	private String secondClass;
	private String thirdClass;
	private String fourthClass;
	private String fifthClass;
	private String drugBrief;
	private String drugForm;
	private String drugDoseUnit;
	private String drugImgurl;
	private String drugInstruction;
	private String drugBand;
	private String drugSpec;
	private String drugUsage;
	private String drugCompany;
	private String drugLicense;
	/**
	 * createTime and stampTime are free-form Strings that are never parsed or checked here, so
	 * comparing them as text gives a time order only if every writer uses one fixed layout.
	 */
	private String createTime;
	private String stampTime;
	private String status;
	private String chainCode;
	private String firstClassId;
	private String secondClassId;
	private String thirdClassId;
	private String fourthClassId;
	private String fifthClassId;
	/**
	 * Kept as text, so any numeric comparison against a dose must parse it first and handle a null
	 * or non-numeric value at that point.
	 */
	private String maxDrugDose;
	
	/**
	 * Builds an empty drug with every field null, to be filled through the setters.
	 */
	public SCDrugModel(){
		
	}
	
	/**
	 * Sets only id; the other 32 fields stay null.
	 */
	public SCDrugModel(Long id){
		this.id = id;
	}
	
	/**
	 * Takes all 33 values by position in the same order the fields are declared, with the five
	 * class names before the five class ids. Because 32 of them are Strings, a swapped pair such
	 * as drugCName and drugEName compiles and is stored without any error.
	 */
	public SCDrugModel(Long id, String drugId, String comCode, String productName, String drugCName, String drugEName,
					   String drugClassId, String drugTypeId, String firstClass, String secondClass, String thirdClass, 
					   String fourthClass, String fifthClass, String drugBrief, String drugForm, String drugDoseUnit, 
					   String drugImgurl, String drugInstruction, String drugBand, String drugSpec,String drugUsage,
					   String drugCompany, String drugLicense, String createTime, String stampTime,String status, 
					   String chainCode, String firstClassId, String secondClassId, String thirdClassId, 
					   String fourthClassId, String fifthClassId, String maxDrugDose) {
		this.id = id; 
		this.drugId = drugId;
		this.comCode = comCode;
		this.productName = productName;
		this.drugCName = drugCName;
		this.drugEName = drugEName;
		this.drugClassId = drugClassId;
		this.drugTypeId = drugTypeId;
		this.firstClass = firstClass;
		this.secondClass = secondClass;
		this.thirdClass = thirdClass;
		this.fourthClass = fourthClass;
		this.fifthClass = fifthClass;
		this.drugBrief = drugBrief;
		this.drugForm = drugForm;
		this.drugDoseUnit = drugDoseUnit;
		this.drugImgurl = drugImgurl;
		this.drugInstruction = drugInstruction;
		this.drugBand = drugBand;
		this.drugSpec = drugSpec;
		this.drugUsage = drugUsage;
		this.drugCompany = drugCompany;
		this.drugLicense = drugLicense;
		this.createTime = createTime;
		this.stampTime = stampTime;
		this.status = status;
		this.chainCode = chainCode;
		this.firstClassId = firstClassId;
		this.secondClassId = secondClassId;
		this.thirdClassId = thirdClassId;
		this.fourthClassId = fourthClassId;
		this.fifthClassId = fifthClassId;
		this.maxDrugDose = maxDrugDose;
	}

	/**
	 * Returns the boxed id, which is null until set, so unboxing it into a long throws
	 * NullPointerException.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getDrugId() {
		return drugId;
	}

	public void setDrugId(String drugId) {
		this.drugId = drugId;
	}

	public String getComCode() {
		return comCode;
	}

	public void setComCode(String comCode) {
		this.comCode = comCode;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getDrugCName() {
		return drugCName;
	}

	public void setDrugCName(String drugCName) {
		this.drugCName = drugCName;
	}

	public String getDrugEName() {
		return drugEName;
	}

	public void setDrugEName(String drugEName) {
		this.drugEName = drugEName;
	}

	public String getDrugClassId() {
		return drugClassId;
	}

	public void setDrugClassId(String drugClassId) {
		this.drugClassId = drugClassId;
	}

	public String getDrugTypeId() {
		return drugTypeId;
	}

	public void setDrugTypeId(String drugTypeId) {
		this.drugTypeId = drugTypeId;
	}

	public String getFirstClass() {
		return firstClass;
	}

	public void setFirstClass(String firstClass) {
		this.firstClass = firstClass;
	}

	public String getSecondClass() {
		return secondClass;
	}

	public void setSecondClass(String secondClass) {
		this.secondClass = secondClass;
	}

	public String getThirdClass() {
		return thirdClass;
	}

	public void setThirdClass(String thirdClass) {
		this.thirdClass = thirdClass;
	}

	public String getFourthClass() {
		return fourthClass;
	}

	public void setFourthClass(String fourthClass) {
		this.fourthClass = fourthClass;
	}

	public String getFifthClass() {
		return fifthClass;
	}

	public void setFifthClass(String fifthClass) {
		this.fifthClass = fifthClass;
	}

	public String getDrugBrief() {
		return drugBrief;
	}

	public void setDrugBrief(String drugBrief) {
		this.drugBrief = drugBrief;
	}

	public String getDrugForm() {
		return drugForm;
	}

	public void setDrugForm(String drugForm) {
		this.drugForm = drugForm;
	}

	public String getDrugDoseUnit() {
		return drugDoseUnit;
	}

	public void setDrugDoseUnit(String drugDoseUnit) {
		this.drugDoseUnit = drugDoseUnit;
	}

	/**
	 * Returns the image URL exactly as stored; nothing here checks that it is a well-formed URL.
	 */
	public String getDrugImgurl() {
		return drugImgurl;
	}

	public void setDrugImgurl(String drugImgurl) {
		this.drugImgurl = drugImgurl;
	}

	public String getDrugInstruction() {
		return drugInstruction;
	}

	public void setDrugInstruction(String drugInstruction) {
		this.drugInstruction = drugInstruction;
	}

	public String getDrugBand() {
		return drugBand;
	}

	public void setDrugBand(String drugBand) {
		this.drugBand = drugBand;
	}

	public String getDrugSpec() {
		return drugSpec;
	}

	public void setDrugSpec(String drugSpec) {
		this.drugSpec = drugSpec;
	}

	public String getDrugUsage() {
		return drugUsage;
	}

	public void setDrugUsage(String drugUsage) {
		this.drugUsage = drugUsage;
	}

	public String getDrugCompany() {
		return drugCompany;
	}

	public void setDrugCompany(String drugCompany) {
		this.drugCompany = drugCompany;
	}

	public String getDrugLicense() {
		return drugLicense;
	}

	public void setDrugLicense(String drugLicense) {
		this.drugLicense = drugLicense;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getStampTime() {
		return stampTime;
	}

	public void setStampTime(String stampTime) {
		this.stampTime = stampTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getChainCode() {
		return chainCode;
	}

	public void setChainCode(String chainCode) {
		this.chainCode = chainCode;
	}

	/**
	 * Id for the first class level; it is stored apart from firstClass, so one being set does not
	 * mean the other is.
	 */
	public String getFirstClassId() {
		return firstClassId;
	}

	public void setFirstClassId(String firstClassId) {
		this.firstClassId = firstClassId;
	}

	public String getSecondClassId() {
		return secondClassId;
	}

	public void setSecondClassId(String secondClassId) {
		this.secondClassId = secondClassId;
	}

	public String getThirdClassId() {
		return thirdClassId;
	}

	public void setThirdClassId(String thirdClassId) {
		this.thirdClassId = thirdClassId;
	}

	public String getFourthClassId() {
		return fourthClassId;
	}

	public void setFourthClassId(String fourthClassId) {
		this.fourthClassId = fourthClassId;
	}

	public String getFifthClassId() {
		return fifthClassId;
	}

	public void setFifthClassId(String fifthClassId) {
		this.fifthClassId = fifthClassId;
	}

	/**
	 * Returns the text form of the maximum dose, or null when it was never set.
	 */
	public String getMaxDrugDose() {
		return maxDrugDose;
	}

	public void setMaxDrugDose(String maxDrugDose) {
		this.maxDrugDose = maxDrugDose;
	}
	
	
}
