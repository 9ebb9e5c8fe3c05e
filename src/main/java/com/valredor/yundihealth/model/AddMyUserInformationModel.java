/*
 * Holds one titled entry of user information: a title and value string, the MYUSERINFO section it
 * is tagged with, an int lintType and an optional CustomObject of medical text fields. Because it
 * is Serializable, an entry can be passed wherever a serialized object is needed.
 */
package com.valredor.yundihealth.model;

import java.io.Serializable;

public class AddMyUserInformationModel implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * It must be Serializable too, because the outer object holds it as a field and serializes it
	 * with the rest.
	 */
	public static class CustomObject implements Serializable{
		public String chronicDisease;
		public String chronicDiseaseOther;
		public String familyHistory;
		public String maxDrugDose;
		public String medicalHistory;
		public String otherDrugContraindication;
		public String ruleDrugContraindication;
		public String ruleFamilyHistory;
		public String ruleMedicalHistory;
	}
	public enum MYUSERINFO{
		BASEINFO,
		SERVICEINFO,
		HEALTHINFO,
		LIFEINFO,
		SPECIALINFO,
		TABOOINFO,
		MEDICALINFO,
		FAMILYINFO
	}
	
	private CustomObject customValue;
	
	private String title;
	
	private String value;
	
	private MYUSERINFO listType;
	
	private int lintType;
	
	/**
	 * This field is kept apart from CustomObject.maxDrugDose, and setting one leaves the other
	 * unchanged.
	 */
	private String maxDrugDose;
	
	public CustomObject getCustomValue() {
		return customValue;
	}

	public void setCustomValue(CustomObject customValue) {
		this.customValue = customValue;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public MYUSERINFO getListType() {
		return listType;
	}

	public void setListType(MYUSERINFO listType) {
		this.listType = listType;
	}

	public int getLintType() {
		return lintType;
	}

	public void setLintType(int lintType) {
		this.lintType = lintType;
	}
	public String getMaxDrugDose() {
		return maxDrugDose;
	}

	public void setMaxDrugDose(String maxDrugDose) {
		this.maxDrugDose = maxDrugDose;
	}
	
	
}
