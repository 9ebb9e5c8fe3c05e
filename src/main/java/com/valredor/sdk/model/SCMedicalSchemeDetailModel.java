/*
 * A flat data holder for one line of a medical scheme, extending SCBaseModel. It names a drug and
 * its dose, dose count, unit and schedule, a product name, and four levels of class name with
 * matching class ids, all as Strings. It can also hold a reference to a full SCDrugModel, which
 * only setDrugModel fills. The accessors only store and return values.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMedicalSchemeDetailModel extends SCBaseModel {

    private Long id;

    private String schemeDetailId;

    private String medicalSchemeId;

    /**
     * A String id for the drug, independent of drugModel; setting either leaves the other
     * unchanged.
     */
    private String drugId;

    private String drugName;

    private String drugDose;

    private String drugDoseTimes;

    private String drugDoseUnit;

    /**
     * Free text; the class does not parse the schedule or check it against drugDoseTimes.
     */
    private String drugTimeSchedule;
    
    private String productName;
    /**
     * Four class levels, each name paired with an id field declared below; name and id are set
     * separately and nothing keeps them consistent.
     */
    private String firstClass;
    private String secondClass;
    private String thirdClass;
    private String fourthClass;
    private String firstClassId;
    private String secondClassId;
    private String thirdClassId;
    private String fourthClassId;
    


	/**
	 * Not included in any constructor, so it is null until setDrugModel is called.
	 */
	private SCDrugModel drugModel;

    /**
     * Leaves every field, including drugModel, null.
     */
    public SCMedicalSchemeDetailModel() {
    }

    public SCMedicalSchemeDetailModel(Long id) {
        this.id = id;
    }

    /**
     * Assigns 18 fields positionally; all parameters but id are Strings, so argument order must
     * match exactly. drugModel is not among them and stays null.
     */
    public SCMedicalSchemeDetailModel(Long id, String schemeDetailId, String medicalSchemeId, String drugId, String drugName, String drugDose, String drugDoseTimes, String drugDoseUnit, String drugTimeSchedule, String productName,
    		String firstClass,
    		String secondClass, String thirdClass, String fourthClass, String firstClassId,
    		String secondClassId, String thirdClassId, String fourthClassId) {
        this.id = id;
        this.schemeDetailId = schemeDetailId;
        this.medicalSchemeId = medicalSchemeId;
        this.drugId = drugId;
        this.drugName = drugName;
        this.drugDose = drugDose;
        this.drugDoseTimes = drugDoseTimes;
        this.drugDoseUnit = drugDoseUnit;
        this.drugTimeSchedule = drugTimeSchedule;
        this.productName=productName;
        this.firstClass = firstClass;
        this.secondClass = secondClass;
        this.thirdClass = thirdClass;
        this.fourthClass = fourthClass;
        this.firstClassId = firstClassId;
        this.secondClassId = secondClassId;
        this.thirdClassId = thirdClassId;
        this.fourthClassId = fourthClassId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSchemeDetailId() {
        return this.schemeDetailId;
    }

    public void setSchemeDetailId(String schemeDetailId) {
        this.schemeDetailId = schemeDetailId;
    }

    public String getMedicalSchemeId() {
        return this.medicalSchemeId;
    }

    public void setMedicalSchemeId(String medicalSchemeId) {
        this.medicalSchemeId = medicalSchemeId;
    }

    public String getDrugId() {
        return this.drugId;
    }

    public void setDrugId(String drugId) {
        this.drugId = drugId;
    }

    public String getDrugName() {
        return this.drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugDose() {
        return this.drugDose;
    }

    public void setDrugDose(String drugDose) {
        this.drugDose = drugDose;
    }

    public String getDrugDoseTimes() {
        return this.drugDoseTimes;
    }

    public void setDrugDoseTimes(String drugDoseTimes) {
        this.drugDoseTimes = drugDoseTimes;
    }

    public String getDrugDoseUnit() {
        return this.drugDoseUnit;
    }

    public void setDrugDoseUnit(String drugDoseUnit) {
        this.drugDoseUnit = drugDoseUnit;
    }

    public String getDrugTimeSchedule() {
        return this.drugTimeSchedule;
    }

    public void setDrugTimeSchedule(String drugTimeSchedule) {
        this.drugTimeSchedule = drugTimeSchedule;
    }

    /**
     * Returns the stored reference itself, so changes made through it are seen by every holder of
     * this object.
     */
    public SCDrugModel getDrugModel() {
		return drugModel;
	}

    public String getProductName() {
		return productName;
	}

	/**
	 * Stores the given reference as is, null included.
	 */
	public void setDrugModel(SCDrugModel drugModel) {
		this.drugModel = drugModel;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	/**
	 * Returns the top-level class name; its id comes from getFirstClassId.
	 */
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

	/**
	 * Returns the id paired with firstClass; a null here says nothing about firstClass.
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

	/**
	 * Last of the four class id setters; like the others, it changes only its own field.
	 */
	public void setFourthClassId(String fourthClassId) {
		this.fourthClassId = fourthClassId;
	}

	

	
}
