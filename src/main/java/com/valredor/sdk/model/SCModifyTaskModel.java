/*
 * Carries an operator id, an Integer finish value and a memo in three nullable fields, with a
 * no-argument constructor and plain getters and setters. Nothing here validates, defaults or
 * converts the values.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 任务转派/处理时提交的内容
 */
public class SCModifyTaskModel extends SCBaseModel
{
    /** 接收任务的员工 */
    private String operatorId;

    private Integer isFinish;

    private String operatorMemo;

    public SCModifyTaskModel()
    {
    }

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public Integer getIsFinish()
    {
        return isFinish;
    }

    public void setIsFinish(Integer isFinish)
    {
        this.isFinish = isFinish;
    }

    public String getOperatorMemo()
    {
        return operatorMemo;
    }

    public void setOperatorMemo(String operatorMemo)
    {
        this.operatorMemo = operatorMemo;
    }
}
