/*
 * Holds a single task count, stored as a String, together with a nullable Long id. The
 * constructors set neither field, only the id, or both, and the accessors store values exactly as
 * given.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 任务数
 */
public class SCTaskCountModel extends SCBaseModel
{
    private Long id;

    /**
     * The count is text, so callers must parse it before using it as a number.
     */
    private String taskCount;

    public SCTaskCountModel()
    {
    }

    public SCTaskCountModel(Long id)
    {
        this.id = id;
    }

    public SCTaskCountModel(Long id, String taskCount)
    {
        this.id = id;
        this.taskCount = taskCount;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTaskCount()
    {
        return taskCount;
    }

    public void setTaskCount(String taskCount)
    {
        this.taskCount = taskCount;
    }
}
