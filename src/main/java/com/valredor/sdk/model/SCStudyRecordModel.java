/*
 * Holds one study record as plain fields with getters and setters: a nullable Long local key, six
 * String fields and a list of attachment models. The seven-argument constructor takes the scalar
 * fields in the same order as the columns of SCStudyRecordModelDao, which calls it positionally
 * when loading rows. The attachment list is not among its parameters and stays null until
 * setStudyRecordAttachFiles is called.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

import java.util.List;

/**
 * 学习记录
 */
public class SCStudyRecordModel extends SCBaseModel
{
    /**
     * Local database key. SCStudyRecordModelDao fills it in from the new row id after an insert.
     */
    private Long id;

    private String studyRecordId;

    private String personId;

    private String cateId;

    private String content;

    private String recordDate;

    private String status;

    /** 附件 */
    private List<SCStudyRecordAttachModel> studyRecordAttachFiles;

    public SCStudyRecordModel()
    {
    }

    public SCStudyRecordModel(Long id)
    {
        this.id = id;
    }

    /**
     * SCStudyRecordModelDao has no column for the attachment list, so a record built by its
     * readEntity(Cursor, int) comes back with studyRecordAttachFiles null.
     */
    public SCStudyRecordModel(Long id, String studyRecordId, String personId, String cateId, String content,
            String recordDate, String status)
    {
        this.id = id;
        this.studyRecordId = studyRecordId;
        this.personId = personId;
        this.cateId = cateId;
        this.content = content;
        this.recordDate = recordDate;
        this.status = status;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getStudyRecordId()
    {
        return studyRecordId;
    }

    public void setStudyRecordId(String studyRecordId)
    {
        this.studyRecordId = studyRecordId;
    }

    public String getPersonId()
    {
        return personId;
    }

    public void setPersonId(String personId)
    {
        this.personId = personId;
    }

    public String getCateId()
    {
        return cateId;
    }

    public void setCateId(String cateId)
    {
        this.cateId = cateId;
    }

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    public String getRecordDate()
    {
        return recordDate;
    }

    public void setRecordDate(String recordDate)
    {
        this.recordDate = recordDate;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public List<SCStudyRecordAttachModel> getStudyRecordAttachFiles()
    {
        return studyRecordAttachFiles;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are
     * visible through the getter.
     */
    public void setStudyRecordAttachFiles(List<SCStudyRecordAttachModel> studyRecordAttachFiles)
    {
        this.studyRecordAttachFiles = studyRecordAttachFiles;
    }
}
