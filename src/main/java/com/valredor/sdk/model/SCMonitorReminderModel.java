/*
 * Carries one reminder record as a mutable data object extending SCBaseModel. It holds
 * identifiers, type, flag, mode, title, notice, cycle, date and time, owner and person ids, a
 * status and two timestamps, all but the id as strings. Values are filled by the fifteen-argument
 * constructor or by setters and are stored and returned as given, with no parsing or checks.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

public class SCMonitorReminderModel extends SCBaseModel
{
    private Long id;

    private String remindId;

    private String remindType;

    private String remindFlag;

    private String remindMode;

    private String remindTitle;

    private String remindNotice;

    private String remindCycle;

    /**
     * remindDate and remindTime are kept as separate strings; nothing here joins or validates
     * them.
     */
    private String remindDate;

    private String remindTime;

    private String userId;

    private String personId;

    private String remindStatus;

    /**
     * createTime and stampTime are both stored as given; neither is filled in automatically when
     * an object is built.
     */
    private String createTime;
    
    private String stampTime;
    
    private String reminderStatus;

    public SCMonitorReminderModel()
    {
        super();
    }

    /**
     * Sets only the id; every other field stays null.
     */
    public SCMonitorReminderModel(Long id)
    {
        this.id = id;
    }

    /**
     * All fourteen parameters after id are Strings, so the compiler cannot catch two swapped
     * arguments. For example, passing remindTime before remindDate stores each value in the
     * other's field.
     */
    public SCMonitorReminderModel(Long id, String remindId, String remindType, String remindFlag,
            String remindMode, String remindTitle, String remindNotice, String remindCycle,
            String remindDate, String remindTime, String userId, String personId,
            String remindStatus, String createTime, String stampTime)
    {
        super();
        this.id = id;
        this.remindId = remindId;
        this.remindType = remindType;
        this.remindFlag = remindFlag;
        this.remindMode = remindMode;
        this.remindTitle = remindTitle;
        this.remindNotice = remindNotice;
        this.remindCycle = remindCycle;
        this.remindDate = remindDate;
        this.remindTime = remindTime;
        this.userId = userId;
        this.personId = personId;
        this.remindStatus = remindStatus;
        this.createTime = createTime;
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

    public String getRemindId()
    {
        return remindId;
    }

    public void setRemindId(String remindId)
    {
        this.remindId = remindId;
    }

    public String getRemindType()
    {
        return remindType;
    }

    public void setRemindType(String remindType)
    {
        this.remindType = remindType;
    }

    public String getRemindFlag()
    {
        return remindFlag;
    }

    public void setRemindFlag(String remindFlag)
    {
        this.remindFlag = remindFlag;
    }

    public String getRemindMode()
    {
        return remindMode;
    }

    public void setRemindMode(String remindMode)
    {
        this.remindMode = remindMode;
    }

    public String getRemindTitle()
    {
        return remindTitle;
    }

    public void setRemindTitle(String remindTitle)
    {
        this.remindTitle = remindTitle;
    }

    public String getRemindNotice()
    {
        return remindNotice;
    }

    public void setRemindNotice(String remindNotice)
    {
        this.remindNotice = remindNotice;
    }

    public String getRemindCycle()
    {
        return remindCycle;
    }

    public void setRemindCycle(String remindCycle)
    {
        this.remindCycle = remindCycle;
    }

    public String getRemindDate()
    {
        return remindDate;
    }

    public void setRemindDate(String remindDate)
    {
        this.remindDate = remindDate;
    }

    public String getRemindTime()
    {
        return remindTime;
    }

    public void setRemindTime(String remindTime)
    {
        this.remindTime = remindTime;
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

    public String getRemindStatus()
    {
        return remindStatus;
    }

    public void setRemindStatus(String remindStatus)
    {
        this.remindStatus = remindStatus;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }
    
    public String getStampTime()
    {
        return stampTime;
    }
    
    public void setStampTime(String stampTime)
    {
        this.stampTime = stampTime;
    }

    /**
     * Reads remindStatus, the same field getRemindStatus returns, and setReminderStatus writes
     * that field too, so the two accessor pairs act as aliases: after setReminderStatus("1"),
     * getRemindStatus() returns "1".
     */
    public String getReminderStatus()
    {
        return remindStatus;
    }

    public void setReminderStatus(String reminderStatus)
    {
        this.remindStatus = reminderStatus;
    }
}
