/*
 * Holds one study-record attachment as a Long id, a file id string and a file URL string, with no
 * validation. The three-argument constructor sets all of them at once, and the one-argument
 * constructor sets only id, leaving the other two null.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 学习记录附件
 */
public class SCStudyRecordAttachModel extends SCBaseModel
{
    private Long id;

    private String studyRecordAttachFileId;

    private String studyRecordAttachFileUrl;

    public SCStudyRecordAttachModel()
    {
    }

    public SCStudyRecordAttachModel(Long id)
    {
        this.id = id;
    }

    /**
     * Arguments are assigned in order, so swapping the two String arguments at a call site still
     * compiles but stores the URL as the file id.
     */
    public SCStudyRecordAttachModel(Long id, String studyRecordAttachFileId, String studyRecordAttachFileUrl)
    {
        this.id = id;
        this.studyRecordAttachFileId = studyRecordAttachFileId;
        this.studyRecordAttachFileUrl = studyRecordAttachFileUrl;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getStudyRecordAttachFileId()
    {
        return studyRecordAttachFileId;
    }

    public void setStudyRecordAttachFileId(String studyRecordAttachFileId)
    {
        this.studyRecordAttachFileId = studyRecordAttachFileId;
    }

    public String getStudyRecordAttachFileUrl()
    {
        return studyRecordAttachFileUrl;
    }

    public void setStudyRecordAttachFileUrl(String studyRecordAttachFileUrl)
    {
        this.studyRecordAttachFileUrl = studyRecordAttachFileUrl;
    }
}
