/*
 * Holds one blood-pressure control scheme record as a plain data object: a nullable Long id plus
 * twelve String fields for the scheme, the user and person it belongs to, systolic and diastolic
 * values, status, flag, and a start and end date. Three constructors fill no fields, only the id,
 * or every field. Each field has a plain getter and setter with no validation or conversion, so
 * any value, including null, is stored exactly as given.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血压控制方案
 */
public class SCPressureControlModel extends SCBaseModel
{
    /**
     * Boxed Long, so the id can be null; the no-argument constructor leaves it null and the other
     * constructors take it as passed.
     */
    private Long id;

    private String pressureControlSchemeId;

    private String pressureControlSchemeName;

    private String pressureControlSchemeContent;

    private String userId;

    private String personId;

    private String personName;

    /**
     * Systolic and diastolic are kept as text, not numbers, so code that compares or computes with
     * them must parse them and handle null or non-numeric values itself.
     */
    private String systolic;

    private String diastolic;

    private String status;

    private String flag;

    /**
     * Both dates are plain strings; nothing here checks their format or that the start comes
     * before the end.
     */
    private String startDate;

    private String endDate;

    public SCPressureControlModel()
    {
    }

    /**
     * Sets only the id; every other field stays null until its setter is called.
     */
    public SCPressureControlModel(Long id)
    {
        this.id = id;
    }

    /**
     * Arguments are assigned in declaration order. Since twelve of them are Strings, swapping two
     * at a call site (for example systolic and diastolic) still compiles, so callers must follow
     * this parameter order.
     */
    public SCPressureControlModel(Long id, String pressureControlSchemeId, String pressureControlSchemeName,
            String pressureControlSchemeContent, String userId, String personId, String personName,
            String systolic, String diastolic, String status, String flag, String startDate, String endDate)
    {
        this.id = id;
        this.pressureControlSchemeId = pressureControlSchemeId;
        this.pressureControlSchemeName = pressureControlSchemeName;
        this.pressureControlSchemeContent = pressureControlSchemeContent;
        this.userId = userId;
        this.personId = personId;
        this.personName = personName;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.status = status;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPressureControlSchemeId()
    {
        return pressureControlSchemeId;
    }

    public void setPressureControlSchemeId(String pressureControlSchemeId)
    {
        this.pressureControlSchemeId = pressureControlSchemeId;
    }

    public String getPressureControlSchemeName()
    {
        return pressureControlSchemeName;
    }

    public void setPressureControlSchemeName(String pressureControlSchemeName)
    {
        this.pressureControlSchemeName = pressureControlSchemeName;
    }

    public String getPressureControlSchemeContent()
    {
        return pressureControlSchemeContent;
    }

    public void setPressureControlSchemeContent(String pressureControlSchemeContent)
    {
        this.pressureControlSchemeContent = pressureControlSchemeContent;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getPersonId()
    {
        return personId;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public String getPersonName()
    {
        return personName;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public String getSystolic()
    {
        return systolic;
    }

    public void setSystolic(String systolic)
    {
        this.systolic = systolic;
    }

    public String getDiastolic()
    {
        return diastolic;
    }

    public void setDiastolic(String diastolic)
    {
        this.diastolic = diastolic;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }
}
