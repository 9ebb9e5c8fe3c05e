/*
 * Holds one measurement-unit record as a mutable bean with seven nullable fields, none of them
 * checked. Values go in through the full constructor or the setters and come back unchanged from
 * the getters. SCUnitModelDao builds instances with the seven-argument constructor and refills
 * existing ones through the setters, so the order of that constructor's parameters has to match
 * the DAO's column order.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 测量单位
 */
public class SCUnitModel extends SCBaseModel
{
    /**
     * Local database key. It stays null until SCUnitModelDao copies in the SQLite row id after the
     * first insert, and a null key lets SQLite choose one.
     */
    private Long id;

    private String dataId;

    private String userId;

    private String dataType;

    private String measureUnitId;

    private String measureUnit;

    private String stampTime;

    public SCUnitModel()
    {
    }

    public SCUnitModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameters follow the SCUNIT_MODEL column order, with id first and stampTime last, which is
     * the order SCUnitModelDao.readEntity passes them in.
     */
    public SCUnitModel(Long id, String dataId, String userId, String dataType, String measureUnitId,
            String measureUnit, String stampTime)
    {
        this.id = id;
        this.dataId = dataId;
        this.userId = userId;
        this.dataType = dataType;
        this.measureUnitId = measureUnitId;
        this.measureUnit = measureUnit;
        this.stampTime = stampTime;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getDataId()
    {
        return dataId;
    }

    public void setDataId(String dataId)
    {
        this.dataId = dataId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getDataType()
    {
        return dataType;
    }

    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    public String getMeasureUnitId()
    {
        return measureUnitId;
    }

    public void setMeasureUnitId(String measureUnitId)
    {
        this.measureUnitId = measureUnitId;
    }

    public String getMeasureUnit()
    {
        return measureUnit;
    }

    public void setMeasureUnit(String measureUnit)
    {
        this.measureUnit = measureUnit;
    }

    public String getStampTime()
    {
        return stampTime;
    }

    public void setStampTime(String stampTime)
    {
        this.stampTime = stampTime;
    }
}
