/*
 * Holds one scheme row as 26 nullable fields with plain getters and setters. The fields cover: a
 * local key and a scheme id, name and content; the user, person id and person name; a status and a
 * flag; a start and end date; eight frequency strings, one per period of the day; and seven
 * weekday strings. SCMonitorSchemeModelDao builds objects through the full constructor when it
 * loads rows and uses the setters to refresh existing ones, so each field corresponds to one
 * column of SCMONITOR_SCHEME_MODEL. No method here derives, validates or converts anything; values
 * are kept exactly as given.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血糖监测方案
 */
public class SCMonitorSchemeModel extends SCBaseModel
{
    /**
     * Local row key. It is null in an object built with the no-argument constructor until
     * SCMonitorSchemeModelDao.updateKeyAfterInsert stores the SQLite row id here after an insert.
     */
    private Long id;

    /**
     * A String kept separate from the numeric id. The local table does not make it unique, so two
     * rows may carry the same value.
     */
    private String monitorSchemeId;

    private String monitorSchemeName;

    private String monitorSchemeContent;

    /**
     * userId, personId and personName are stored side by side as independent strings; nothing here
     * keeps personName consistent with personId.
     */
    private String userId;

    private String personId;

    private String personName;

    /**
     * status is the only Integer field. The DAO binds it with bindLong into an INTEGER column and
     * reads it back with getInt, while flag next to it is stored as text.
     */
    private Integer status;

    private String flag;

    /**
     * Both dates are plain strings. This class neither parses them nor enforces that startDate
     * comes before endDate.
     */
    private String startDate;

    private String endDate;

    /**
     * First of eight frequency strings, which are DAO columns 11 to 18 in declaration order. Their
     * contents are not interpreted anywhere in this class.
     */
    private String fpgFrequency;

    private String afterBreakfastFrequency;

    private String beforeLunchFrequency;

    private String afterLunchFrequency;

    private String beforeDinnerFrequency;

    private String afterDinnerFrequency;

    private String beforeSleepFrequency;

    private String duringNightFrequency;

    /**
     * First of seven weekday strings, DAO columns 19 (monday) to 25 (sunday). They are stored and
     * returned unchanged.
     */
    private String monday;

    private String tuesday;

    private String wednesday;

    private String thursday;

    private String friday;

    private String saturday;

    private String sunday;

    /**
     * Leaves all fields null, including id, so a new scheme has no key until the DAO inserts it.
     */
    public SCMonitorSchemeModel()
    {
    }

    /**
     * Sets only the key and leaves the other twenty-five fields null.
     */
    public SCMonitorSchemeModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameter order is exactly the DAO column order 0 to 25 that readEntity passes by position.
     * Only id and status are not String, so swapping two of the string parameters would still
     * compile and would store each value in the other field, for example monday data in tuesday.
     */
    public SCMonitorSchemeModel(Long id, String monitorSchemeId, String monitorSchemeName,
            String monitorSchemeContent, String userId, String personId, String personName, Integer status,
            String flag, String startDate, String endDate, String fpgFrequency,
            String afterBreakfastFrequency, String beforeLunchFrequency, String afterLunchFrequency,
            String beforeDinnerFrequency, String afterDinnerFrequency, String beforeSleepFrequency,
            String duringNightFrequency, String monday, String tuesday, String wednesday, String thursday,
            String friday, String saturday, String sunday)
    {
        this.id = id;
        this.monitorSchemeId = monitorSchemeId;
        this.monitorSchemeName = monitorSchemeName;
        this.monitorSchemeContent = monitorSchemeContent;
        this.userId = userId;
        this.personId = personId;
        this.personName = personName;
        this.status = status;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.fpgFrequency = fpgFrequency;
        this.afterBreakfastFrequency = afterBreakfastFrequency;
        this.beforeLunchFrequency = beforeLunchFrequency;
        this.afterLunchFrequency = afterLunchFrequency;
        this.beforeDinnerFrequency = beforeDinnerFrequency;
        this.afterDinnerFrequency = afterDinnerFrequency;
        this.beforeSleepFrequency = beforeSleepFrequency;
        this.duringNightFrequency = duringNightFrequency;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getMonitorSchemeId()
    {
        return monitorSchemeId;
    }

    public void setMonitorSchemeId(String monitorSchemeId)
    {
        this.monitorSchemeId = monitorSchemeId;
    }

    public String getMonitorSchemeName()
    {
        return monitorSchemeName;
    }

    public void setMonitorSchemeName(String monitorSchemeName)
    {
        this.monitorSchemeName = monitorSchemeName;
    }

    public String getMonitorSchemeContent()
    {
        return monitorSchemeContent;
    }

    public void setMonitorSchemeContent(String monitorSchemeContent)
    {
        this.monitorSchemeContent = monitorSchemeContent;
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

    public String getPersonName()
    {
        return personName;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public Integer getStatus()
    {
        return status;
    }

    public void setStatus(Integer status)
    {
        this.status = status;
    }

    public String getFlag()
    {
        return flag;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public String getStartDate()
    {
        return startDate;
    }

    public void setStartDate(String startDate)
    {
        this.startDate = startDate;
    }

    public String getEndDate()
    {
        return endDate;
    }

    public void setEndDate(String endDate)
    {
        this.endDate = endDate;
    }

    public String getFpgFrequency()
    {
        return fpgFrequency;
    }

    public void setFpgFrequency(String fpgFrequency)
    {
        this.fpgFrequency = fpgFrequency;
    }

    public String getAfterBreakfastFrequency()
    {
        return afterBreakfastFrequency;
    }

    public void setAfterBreakfastFrequency(String afterBreakfastFrequency)
    {
        this.afterBreakfastFrequency = afterBreakfastFrequency;
    }

    public String getBeforeLunchFrequency()
    {
        return beforeLunchFrequency;
    }

    public void setBeforeLunchFrequency(String beforeLunchFrequency)
    {
        this.beforeLunchFrequency = beforeLunchFrequency;
    }

    public String getAfterLunchFrequency()
    {
        return afterLunchFrequency;
    }

    public void setAfterLunchFrequency(String afterLunchFrequency)
    {
        this.afterLunchFrequency = afterLunchFrequency;
    }

    public String getBeforeDinnerFrequency()
    {
        return beforeDinnerFrequency;
    }

    public void setBeforeDinnerFrequency(String beforeDinnerFrequency)
    {
        this.beforeDinnerFrequency = beforeDinnerFrequency;
    }

    public String getAfterDinnerFrequency()
    {
        return afterDinnerFrequency;
    }

    public void setAfterDinnerFrequency(String afterDinnerFrequency)
    {
        this.afterDinnerFrequency = afterDinnerFrequency;
    }

    public String getBeforeSleepFrequency()
    {
        return beforeSleepFrequency;
    }

    public void setBeforeSleepFrequency(String beforeSleepFrequency)
    {
        this.beforeSleepFrequency = beforeSleepFrequency;
    }

    public String getDuringNightFrequency()
    {
        return duringNightFrequency;
    }

    public void setDuringNightFrequency(String duringNightFrequency)
    {
        this.duringNightFrequency = duringNightFrequency;
    }

    public String getMonday()
    {
        return monday;
    }

    public void setMonday(String monday)
    {
        this.monday = monday;
    }

    public String getTuesday()
    {
        return tuesday;
    }

    public void setTuesday(String tuesday)
    {
        this.tuesday = tuesday;
    }

    public String getWednesday()
    {
        return wednesday;
    }

    public void setWednesday(String wednesday)
    {
        this.wednesday = wednesday;
    }

    public String getThursday()
    {
        return thursday;
    }

    public void setThursday(String thursday)
    {
        this.thursday = thursday;
    }

    public String getFriday()
    {
        return friday;
    }

    public void setFriday(String friday)
    {
        this.friday = friday;
    }

    public String getSaturday()
    {
        return saturday;
    }

    public void setSaturday(String saturday)
    {
        this.saturday = saturday;
    }

    public String getSunday()
    {
        return sunday;
    }

    public void setSunday(String sunday)
    {
        this.sunday = sunday;
    }
}
