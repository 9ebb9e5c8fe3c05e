/*
 * Holds one message row as eleven nullable fields, each with a plain getter and setter, plus three
 * constructors. SCMessageModelDao fills every field, through the full constructor when it loads a
 * row and through the setters when it refreshes an existing object. Each field therefore
 * corresponds to exactly one column of the SCMESSAGE_MODEL table, and nothing here checks or
 * converts a value.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 消息
 */
public class SCMessageModel extends SCBaseModel
{
    /**
     * Stays null in an object built with the no-argument constructor;
     * SCMessageModelDao.updateKeyAfterInsert writes the SQLite row id here after an insert.
     */
    private Long id;

    private Integer messageId;

    private String title;

    private String messageContent;

    private String type;

    private String subType;

    private String url;

    private String personid;

    private String userid;

    /**
     * Times are stored and read back as TEXT, so this class applies no date format and no check.
     */
    private String createTime;

    private String finishTime;

    public SCMessageModel()
    {
    }

    /**
     * Sets only the key and leaves the other ten fields null.
     */
    public SCMessageModel(Long id)
    {
        this.id = id;
    }

    /**
     * Argument order must match readEntity in SCMessageModelDao, which passes columns 0 to 10 by
     * position. Most parameters are String, so swapping two of them would still compile and would
     * silently store each value in the other field.
     */
    public SCMessageModel(Long id, Integer messageId, String title, String messageContent, String type,
            String subType, String url, String personid, String userid, String createTime, String finishTime)
    {
        this.id = id;
        this.messageId = messageId;
        this.title = title;
        this.messageContent = messageContent;
        this.type = type;
        this.subType = subType;
        this.url = url;
        this.personid = personid;
        this.userid = userid;
        this.createTime = createTime;
        this.finishTime = finishTime;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Integer getMessageId()
    {
        return messageId;
    }

    public void setMessageId(Integer messageId)
    {
        this.messageId = messageId;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getMessageContent()
    {
        return messageContent;
    }

    public void setMessageContent(String messageContent)
    {
        this.messageContent = messageContent;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getSubType()
    {
        return subType;
    }

    public void setSubType(String subType)
    {
        this.subType = subType;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getPersonid()
    {
        return personid;
    }

    public void setPersonid(String personid)
    {
        this.personid = personid;
    }

    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getFinishTime()
    {
        return finishTime;
    }

    public void setFinishTime(String finishTime)
    {
        this.finishTime = finishTime;
    }
}
