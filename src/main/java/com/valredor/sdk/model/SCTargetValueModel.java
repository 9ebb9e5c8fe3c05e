/*
 * Holds one target value: a nullable Long key plus targetId, type, min and max, all held as
 * Strings. The five-argument constructor takes them in the same order as the columns that
 * SCTargetValueModelDao reads.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 控制目标值
 */
public class SCTargetValueModel extends SCBaseModel
{
    private Long id;

    private String targetId;

    private String type;

    /**
     * min and max are Strings, so comparing them directly is textual. For example, "10" sorts
     * before "9" unless the values are parsed first.
     */
    private String min;

    private String max;

    public SCTargetValueModel()
    {
    }

    public SCTargetValueModel(Long id)
    {
        this.id = id;
    }

    public SCTargetValueModel(Long id, String targetId, String type, String min, String max)
    {
        this.id = id;
        this.targetId = targetId;
        this.type = type;
        this.min = min;
        this.max = max;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTargetId()
    {
        return targetId;
    }

    public void setTargetId(String targetId)
    {
        this.targetId = targetId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getMin()
    {
        return min;
    }

    public void setMin(String min)
    {
        this.min = min;
    }

    public String getMax()
    {
        return max;
    }

    public void setMax(String max)
    {
        this.max = max;
    }
}
