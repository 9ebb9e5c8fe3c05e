/*
 * Holds one task as plain fields with getters and setters: a nullable Long local key, fourteen
 * String fields and one Integer. The sixteen-argument constructor takes all the fields in the same
 * order as the columns of SCTaskModelDao, which calls it positionally when loading rows. Dates
 * such as createTime and taskDeadline, and codes such as priority and status, are held as
 * uninterpreted Strings.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 任务
 */
public class SCTaskModel extends SCBaseModel
{
    /**
     * Local database key. SCTaskModelDao sets it from the generated row id after an insert.
     */
    private Long id;

    private String taskId;

    private String userId;

    private String userName;

    private String name;

    private String account;

    private String operatorId;

    private String operatorMemo;

    private String originType;

    private String priority;

    private String status;

    /**
     * The only non-String field besides id. Boxed Integer lets null mean "no value", and
     * SCTaskModelDao stores it in an INTEGER column, leaving NULL there when the field is null.
     */
    private Integer isFinish;

    private String createTime;

    /**
     * Held as a String, so comparing two deadlines this way is textual and only matches time order
     * if the strings share one fixed-width format.
     */
    private String taskDeadline;

    private String taskDescription;

    private String url;

    public SCTaskModel()
    {
    }

    public SCTaskModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameter order matches column order 0 to 15 in SCTaskModelDao, which fills these arguments
     * by position. Reordering two String parameters would compile but silently swap data on load.
     */
    public SCTaskModel(Long id, String taskId, String userId, String userName, String name, String account,
            String operatorId, String operatorMemo, String originType, String priority, String status,
            Integer isFinish, String createTime, String taskDeadline, String taskDescription, String url)
    {
        this.id = id;
        this.taskId = taskId;
        this.userId = userId;
        this.userName = userName;
        this.name = name;
        this.account = account;
        this.operatorId = operatorId;
        this.operatorMemo = operatorMemo;
        this.originType = originType;
        this.priority = priority;
        this.status = status;
        this.isFinish = isFinish;
        this.createTime = createTime;
        this.taskDeadline = taskDeadline;
        this.taskDescription = taskDescription;
        this.url = url;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getTaskId()
    {
        return taskId;
    }

    public void setTaskId(String taskId)
    {
        this.taskId = taskId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public void setUserName(String userName)
    {
        this.userName = userName;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    public String getOperatorId()
    {
        return operatorId;
    }

    public void setOperatorId(String operatorId)
    {
        this.operatorId = operatorId;
    }

    public String getOperatorMemo()
    {
        return operatorMemo;
    }

    public void setOperatorMemo(String operatorMemo)
    {
        this.operatorMemo = operatorMemo;
    }

    public String getOriginType()
    {
        return originType;
    }

    public void setOriginType(String originType)
    {
        this.originType = originType;
    }

    public String getPriority()
    {
        return priority;
    }

    public void setPriority(String priority)
    {
        this.priority = priority;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public Integer getIsFinish()
    {
        return isFinish;
    }

    public void setIsFinish(Integer isFinish)
    {
        this.isFinish = isFinish;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getTaskDeadline()
    {
        return taskDeadline;
    }

    public void setTaskDeadline(String taskDeadline)
    {
        this.taskDeadline = taskDeadline;
    }

    public String getTaskDescription()
    {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription)
    {
        this.taskDescription = taskDescription;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }
}
