/*
 * Holds one medication record: a user id, a classification id, a meal flag, a remark, a data
 * source and several time values, all as nullable strings with no parsing or checks.
 * SCUserDoseModelDao persists the eleven scalar fields, id through createTime. The two lists,
 * drugList and drugDelIds, both hold SCUserDoseDetailModel objects, have no columns, and exist
 * only on the in-memory object. Each detail object also carries its own doseId string, but no code
 * here links the two.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

import java.util.List;

/**
 * 用药记录
 */
public class SCUserDoseModel extends SCBaseModel
{
    /**
     * Local database key. It stays null until SCUserDoseModelDao writes in the SQLite row id after
     * the first insert.
     */
    private Long id;

    private String doseId;

    private String userId;

    private String doseClassifyId;

    /**
     * Every time value in this class is a plain string. Nothing here parses or compares them, so
     * the format is whatever the caller supplies.
     */
    private String doseTime;

    private String doseIsmeal;

    private String doseRemark;

    private String datasource;

    private String beginTime;

    private String endTime;

    private String createTime;

    /** 用药明细 */
    private List<SCUserDoseDetailModel> drugList;

    /** 删除的用药明细 */
    private List<SCUserDoseDetailModel> drugDelIds;

    public SCUserDoseModel()
    {
    }

    public SCUserDoseModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameters follow the SCUSER_DOSE_MODEL column order, id first and createTime last. Both
     * lists stay null after this constructor.
     */
    public SCUserDoseModel(Long id, String doseId, String userId, String doseClassifyId, String doseTime,
            String doseIsmeal, String doseRemark, String datasource, String beginTime, String endTime,
            String createTime)
    {
        this.id = id;
        this.doseId = doseId;
        this.userId = userId;
        this.doseClassifyId = doseClassifyId;
        this.doseTime = doseTime;
        this.doseIsmeal = doseIsmeal;
        this.doseRemark = doseRemark;
        this.datasource = datasource;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.createTime = createTime;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getDoseId()
    {
        return doseId;
    }

    public void setDoseId(String doseId)
    {
        this.doseId = doseId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getDoseClassifyId()
    {
        return doseClassifyId;
    }

    public void setDoseClassifyId(String doseClassifyId)
    {
        this.doseClassifyId = doseClassifyId;
    }

    public String getDoseTime()
    {
        return doseTime;
    }

    public void setDoseTime(String doseTime)
    {
        this.doseTime = doseTime;
    }

    public String getDoseIsmeal()
    {
        return doseIsmeal;
    }

    public void setDoseIsmeal(String doseIsmeal)
    {
        this.doseIsmeal = doseIsmeal;
    }

    public String getDoseRemark()
    {
        return doseRemark;
    }

    public void setDoseRemark(String doseRemark)
    {
        this.doseRemark = doseRemark;
    }

    public String getDatasource()
    {
        return datasource;
    }

    public void setDatasource(String datasource)
    {
        this.datasource = datasource;
    }

    public String getBeginTime()
    {
        return beginTime;
    }

    public void setBeginTime(String beginTime)
    {
        this.beginTime = beginTime;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set. Loading through
     * SCUserDoseModelDao does not fill it.
     */
    public List<SCUserDoseDetailModel> getDrugList()
    {
        return drugList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through this object.
     */
    public void setDrugList(List<SCUserDoseDetailModel> drugList)
    {
        this.drugList = drugList;
    }

    /**
     * The elements are SCUserDoseDetailModel objects, the same type as in drugList. Like drugList,
     * this list is never written by SCUserDoseModelDao.
     */
    public List<SCUserDoseDetailModel> getDrugDelIds()
    {
        return drugDelIds;
    }

    public void setDrugDelIds(List<SCUserDoseDetailModel> drugDelIds)
    {
        this.drugDelIds = drugDelIds;
    }
}
