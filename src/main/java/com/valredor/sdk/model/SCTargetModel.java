/*
 * Holds one control target: a nullable Long local key, four String fields and a list of
 * SCTargetValueModel entries. The five-argument constructor sets only the scalar fields, so
 * targetValue stays null until setTargetValue is called. Each SCTargetValueModel carries its own
 * targetId String, and this class keeps the list only as a plain field.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

import java.util.List;

/**
 * 控制目标
 */
public class SCTargetModel extends SCBaseModel
{
    /**
     * Nullable, so an instance without an assigned key can be told apart from one that has a key.
     */
    private Long id;

    private String dataId;

    private String userId;

    private String dataType;

    private String createTime;

    /** 目标值 */
    private List<SCTargetValueModel> targetValue;

    public SCTargetModel()
    {
    }

    public SCTargetModel(Long id)
    {
        this.id = id;
    }

    public SCTargetModel(Long id, String dataId, String userId, String dataType, String createTime)
    {
        this.id = id;
        this.dataId = dataId;
        this.userId = userId;
        this.dataType = dataType;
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

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public List<SCTargetValueModel> getTargetValue()
    {
        return targetValue;
    }

    /**
     * Keeps the given list reference itself, not a copy.
     */
    public void setTargetValue(List<SCTargetValueModel> targetValue)
    {
        this.targetValue = targetValue;
    }
}
