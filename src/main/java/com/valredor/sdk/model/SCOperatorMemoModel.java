/*
 * Holds one follow-up memo as plain mutable fields: a Long key, plus the operator id, operator
 * name, memo text and creation time as strings. SCOperatorMemoModelDao builds it through the
 * five-argument constructor when reading rows, and reads it back through the getters when binding
 * statements.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 任务跟进记录
 */
public class SCOperatorMemoModel extends SCBaseModel
{
    /**
     * The key stays null until the DAO's updateKeyAfterInsert stores the row id SQLite generated
     * for it.
     */
    private Long id;

    private String operatorId;

    private String operatorName;

    private String operatorMemo;

    /**
     * This is a raw string and no date format is parsed or checked here.
     */
    private String createTime;

    public SCOperatorMemoModel()
    {
    }

    public SCOperatorMemoModel(Long id)
    {
        this.id = id;
    }

    /**
     * The parameter order must match the column order that SCOperatorMemoModelDao.readEntity
     * passes, from _id through CREATE_TIME.
     */
    public SCOperatorMemoModel(Long id, String operatorId, String operatorName, String operatorMemo,
            String createTime)
    {
        this.id = id;
        this.operatorId = operatorId;
        this.operatorName = operatorName;
        this.operatorMemo = operatorMemo;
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

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public String getOperatorName()
    {
        return operatorName;
    }

    public void setOperatorName(String operatorName)
    {
        this.operatorName = operatorName;
    }

    public String getOperatorMemo()
    {
        return operatorMemo;
    }

    public void setOperatorMemo(String operatorMemo)
    {
        this.operatorMemo = operatorMemo;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
}
