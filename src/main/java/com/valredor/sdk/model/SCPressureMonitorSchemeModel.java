/*
 * Holds one blood-pressure monitoring scheme as plain mutable fields with public getters and
 * setters. These cover a Long key, scheme id, name and content, user and person ids, person name,
 * status, flag, a start and end date, three frequency values and one value per weekday. Every
 * field except id and status is a string, and nothing here parses, validates or relates them. The
 * 21-argument constructor assigns all fields by position, while the one-argument constructor sets
 * only id.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血压监测方案
 */
public class SCPressureMonitorSchemeModel extends SCBaseModel
{
    /**
     * This is boxed, so null means no key has been assigned.
     */
    private Long id;

    private String pressureMonitorId;

    private String pressureMonitorName;

    private String pressureMonitorContent;

    private String userId;

    private String personId;

    private String personName;

    /**
     * Status is the only Integer here besides the Long id. Null is possible and differs from 0.
     */
    private Integer status;

    private String flag;

    /**
     * The start and end dates are raw strings. No format is enforced and nothing checks that the
     * start comes before the end.
     */
    private String startDate;

    private String endDate;

    /**
     * The morning, afternoon and night values are stored as given, with no conversion or range
     * check.
     */
    private String morningFrequency;

    private String afternoonFrequency;

    private String nightFrequency;

    /**
     * Each weekday has its own String field with a matching getter and setter. Nothing here
     * combines the seven values.
     */
    private String monday;

    private String tuesday;

    private String wednesday;

    private String thursday;

    private String friday;

    private String saturday;

    private String sunday;

    public SCPressureMonitorSchemeModel()
    {
    }

    public SCPressureMonitorSchemeModel(Long id)
    {
        this.id = id;
    }

    /**
     * Arguments are assigned strictly by position. Because most parameters are String, swapping
     * two adjacent ones, such as two weekdays, still compiles but stores the values in the wrong
     * fields.
     */
    public SCPressureMonitorSchemeModel(Long id, String pressureMonitorId, String pressureMonitorName,
            String pressureMonitorContent, String userId, String personId, String personName, Integer status,
            String flag, String startDate, String endDate, String morningFrequency,
            String afternoonFrequency, String nightFrequency, String monday, String tuesday,
            String wednesday, String thursday, String friday, String saturday, String sunday)
    {
        this.id = id;
        this.pressureMonitorId = pressureMonitorId;
        this.pressureMonitorName = pressureMonitorName;
        this.pressureMonitorContent = pressureMonitorContent;
        this.userId = userId;
        this.personId = personId;
        this.personName = personName;
        this.status = status;
        this.flag = flag;
        this.startDate = startDate;
        this.endDate = endDate;
        this.morningFrequency = morningFrequency;
        this.afternoonFrequency = afternoonFrequency;
        this.nightFrequency = nightFrequency;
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

    public String getPressureMonitorId()
    {
        return pressureMonitorId;
    }

    public void setPressureMonitorId(String pressureMonitorId)
    {
        this.pressureMonitorId = pressureMonitorId;
    }

    public String getPressureMonitorName()
    {
        return pressureMonitorName;
    }

    public void setPressureMonitorName(String pressureMonitorName)
    {
        this.pressureMonitorName = pressureMonitorName;
    }

    public String getPressureMonitorContent()
    {
        return pressureMonitorContent;
    }

    public void setPressureMonitorContent(String pressureMonitorContent)
    {
        this.pressureMonitorContent = pressureMonitorContent;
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

    /**
     * The status is returned as given, possibly null, so callers that unbox it to int must handle
     * null first.
     */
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

    public String getMorningFrequency()
    {
        return morningFrequency;
    }

    public void setMorningFrequency(String morningFrequency)
    {
        this.morningFrequency = morningFrequency;
    }

    public String getAfternoonFrequency()
    {
        return afternoonFrequency;
    }

    public void setAfternoonFrequency(String afternoonFrequency)
    {
        this.afternoonFrequency = afternoonFrequency;
    }

    public String getNightFrequency()
    {
        return nightFrequency;
    }

    public void setNightFrequency(String nightFrequency)
    {
        this.nightFrequency = nightFrequency;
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
