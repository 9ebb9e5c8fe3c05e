/*
 * Serializable bean with the fields submitted when an assessment is added or edited. It carries
 * the ids of the assessment, the data item, the user and the person, plus the data type, record
 * date and text content. Every field is a string and stays null until it is set.
 */
package com.valredor.sdk.log;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 血糖评估新增/修改提交的数据
 */
public class SCMeasurementModifyModel extends SCBaseModel {

    /**
     * Pinned serialVersionUID used by Java serialization of this model.
     */
    private static final long serialVersionUID = 1L;

    private String dataReviewsId;
    private String dataId;
    private String dataType;
    private String userId;
    private String personId;
    /**
     * The record date is kept as a plain string, so its format is whatever the caller supplies;
     * nothing here parses or checks it.
     */
    private String recordDate;
    private String content;

    public String getDataReviewsId() {
        return dataReviewsId;
    }

    public void setDataReviewsId(String dataReviewsId) {
        this.dataReviewsId = dataReviewsId;
    }

    public String getDataId() {
        return dataId;
    }

    public void setDataId(String dataId) {
        this.dataId = dataId;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getRecordDate() {
        return recordDate;
    }

    public void setRecordDate(String recordDate) {
        this.recordDate = recordDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
