/*
 * Holds one blood-pressure record as plain mutable fields. SCPressureModelDao reads these through
 * the getters to bind inserts and updates, and builds instances through the sixteen-argument
 * constructor when reading rows. Apart from the two Long ids and the Integer uploadStatus, every
 * value, including the readings and times, is a string, and nothing here parses or validates them.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血压记录
 */
public class SCPressureModel extends SCBaseModel
{
    /**
     * This is the local table key, null until SCPressureModelDao stores the row id generated on
     * insert.
     */
    private Long id;

    /**
     * This is a second Long id, separate from the local key. It is saved in its own PRESSURE_ID
     * column, can be null, and is not used as the table key.
     */
    private Long pressureId;

    private String userId;

    /**
     * Systolic and diastolic are kept as strings, so the class accepts any text, including empty
     * strings.
     */
    private String systolic;

    private String diastolic;

    /**
     * Stored in the PLUSE column and treated as text like the other readings.
     */
    private String pluse;

    private String measureTime;

    private String timeStatus;

    private String remark;

    private String datasource;

    private String deviceSn;

    private String evaluation;

    private String message;

    private String optComment;

    private String stampTime;

    /**
     * This is boxed, so null is distinct from 0 and is stored as SQL NULL.
     */
    private Integer uploadStatus;

    public SCPressureModel()
    {
    }

    public SCPressureModel(Long id)
    {
        this.id = id;
    }

    /**
     * The parameter order must match SCPressureModelDao.readEntity, which passes the columns from
     * _id through UPLOAD_STATUS by position.
     */
    public SCPressureModel(Long id, Long pressureId, String userId, String systolic, String diastolic,
            String pluse, String measureTime, String timeStatus, String remark, String datasource,
            String deviceSn, String evaluation, String message, String optComment, String stampTime,
            Integer uploadStatus)
    {
        this.id = id;
        this.pressureId = pressureId;
        this.userId = userId;
        this.systolic = systolic;
        this.diastolic = diastolic;
        this.pluse = pluse;
        this.measureTime = measureTime;
        this.timeStatus = timeStatus;
        this.remark = remark;
        this.datasource = datasource;
        this.deviceSn = deviceSn;
        this.evaluation = evaluation;
        this.message = message;
        this.optComment = optComment;
        this.stampTime = stampTime;
        this.uploadStatus = uploadStatus;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public Long getPressureId()
    {
        return pressureId;
    }

    public void setPressureId(Long pressureId)
    {
        this.pressureId = pressureId;
    }

    public String getUserId()
    {
        return userId;
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public String getSystolic()
    {
        return systolic;
    }

    public void setSystolic(String systolic)
    {
        this.systolic = systolic;
    }

    public String getDiastolic()
    {
        return diastolic;
    }

    public void setDiastolic(String diastolic)
    {
        this.diastolic = diastolic;
    }

    public String getPluse()
    {
        return pluse;
    }

    public void setPluse(String pluse)
    {
        this.pluse = pluse;
    }

    public String getMeasureTime()
    {
        return measureTime;
    }

    public void setMeasureTime(String measureTime)
    {
        this.measureTime = measureTime;
    }

    public String getTimeStatus()
    {
        return timeStatus;
    }

    public void setTimeStatus(String timeStatus)
    {
        this.timeStatus = timeStatus;
    }

    public String getRemark()
    {
        return remark;
    }

    public void setRemark(String remark)
    {
        this.remark = remark;
    }

    public String getDatasource()
    {
        return datasource;
    }

    public void setDatasource(String datasource)
    {
        this.datasource = datasource;
    }

    public String getDeviceSn()
    {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn)
    {
        this.deviceSn = deviceSn;
    }

    public String getEvaluation()
    {
        return evaluation;
    }

    public void setEvaluation(String evaluation)
    {
        this.evaluation = evaluation;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(String message)
    {
        this.message = message;
    }

    public String getOptComment()
    {
        return optComment;
    }

    public void setOptComment(String optComment)
    {
        this.optComment = optComment;
    }

    public String getStampTime()
    {
        return stampTime;
    }

    public void setStampTime(String stampTime)
    {
        this.stampTime = stampTime;
    }

    public Integer getUploadStatus()
    {
        return uploadStatus;
    }

    public void setUploadStatus(Integer uploadStatus)
    {
        this.uploadStatus = uploadStatus;
    }
}
