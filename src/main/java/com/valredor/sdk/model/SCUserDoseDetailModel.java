/*
 * Holds one medication-detail record: a drug entry with its dose volume, dose unit and schedule,
 * all kept as nullable strings with no parsing or checks. SCUserDoseDetailModelDao persists the
 * eight fields from id through doseSchedule. drugModel is not among them, so it exists only in
 * memory. SCUserDoseModel keeps lists of these objects.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 用药记录明细
 */
public class SCUserDoseDetailModel extends SCBaseModel
{
    /**
     * Local database key. It stays null until SCUserDoseDetailModelDao copies in the SQLite row id
     * after insert.
     */
    private Long id;

    private String doseDetailId;

    private String doseId;

    private String drugId;

    private String drugName;

    /**
     * Stored as a string, so no numeric check or conversion happens here or in the DAO.
     */
    private String doseVolume;

    private String drugDoseUnit;

    private String doseSchedule;

    /** 药品详情 */
    private SCDrugModel drugModel;

    public SCUserDoseDetailModel()
    {
    }

    public SCUserDoseDetailModel(Long id)
    {
        this.id = id;
    }

    /**
     * Takes every persisted field in SCUSER_DOSE_DETAIL_MODEL column order. drugModel is left null
     * and has to be set separately.
     */
    public SCUserDoseDetailModel(Long id, String doseDetailId, String doseId, String drugId, String drugName,
            String doseVolume, String drugDoseUnit, String doseSchedule)
    {
        this.id = id;
        this.doseDetailId = doseDetailId;
        this.doseId = doseId;
        this.drugId = drugId;
        this.drugName = drugName;
        this.doseVolume = doseVolume;
        this.drugDoseUnit = drugDoseUnit;
        this.doseSchedule = doseSchedule;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getDoseDetailId()
    {
        return doseDetailId;
    }

    public void setDoseDetailId(String doseDetailId)
    {
        this.doseDetailId = doseDetailId;
    }

    public String getDoseId()
    {
        return doseId;
    }

    public void setDoseId(String doseId)
    {
        this.doseId = doseId;
    }

    public String getDrugId()
    {
        return drugId;
    }

    public void setDrugId(String drugId)
    {
        this.drugId = drugId;
    }

    public String getDrugName()
    {
        return drugName;
    }

    public void setDrugName(String drugName)
    {
        this.drugName = drugName;
    }

    public String getDoseVolume()
    {
        return doseVolume;
    }

    public void setDoseVolume(String doseVolume)
    {
        this.doseVolume = doseVolume;
    }

    public String getDrugDoseUnit()
    {
        return drugDoseUnit;
    }

    public void setDrugDoseUnit(String drugDoseUnit)
    {
        this.drugDoseUnit = drugDoseUnit;
    }

    public String getDoseSchedule()
    {
        return doseSchedule;
    }

    public void setDoseSchedule(String doseSchedule)
    {
        this.doseSchedule = doseSchedule;
    }

    /**
     * Returns only what setDrugModel stored. Rows loaded through SCUserDoseDetailModelDao come
     * back with this field null.
     */
    public SCDrugModel getDrugModel()
    {
        return drugModel;
    }

    public void setDrugModel(SCDrugModel drugModel)
    {
        this.drugModel = drugModel;
    }
}
