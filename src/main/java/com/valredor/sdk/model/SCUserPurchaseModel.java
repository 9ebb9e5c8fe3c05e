/*
 * Holds one purchase record: who made it (userId, personId), when, a remark and a creation time,
 * all stored as text, plus two in-memory lists of detail lines. Only the seven scalar fields are
 * the columns SCUserPurchaseModelDao writes and reads. Neither list is persisted by that DAO, so
 * detail lines must be saved through their own DAO and linked by purchaseId.
 */
package com.valredor.sdk.model;

import com.valredor.sdk.base.SCBaseModel;

import java.util.List;

/**
 * 购药记录
 */
public class SCUserPurchaseModel extends SCBaseModel
{
    /**
     * Local database key in the _id column; null until the DAO inserts the row and sets it from
     * the new row id.
     */
    private Long id;

    /**
     * String key that SCUserPurchaseDetailModel.purchaseId refers to; it is separate from the
     * numeric id.
     */
    private String purchaseId;

    private String userId;

    private String personId;

    /**
     * Kept as a plain string; no format is parsed or checked here.
     */
    private String purchaseDate;

    private String purchaseRemark;

    private String createTime;

    /** 购药明细 */
    private List<SCUserPurchaseDetailModel> userPurchaseDetail;

    /** 删除的购药明细 */
    private List<SCUserPurchaseDetailModel> drugDelIds;

    public SCUserPurchaseModel()
    {
    }

    /**
     * Sets only the key; every other field and both lists stay null.
     */
    public SCUserPurchaseModel(Long id)
    {
        this.id = id;
    }

    /**
     * Parameter order matches cursor columns 0 to 6 as passed by
     * SCUserPurchaseModelDao.readEntity; both lists stay null after this.
     */
    public SCUserPurchaseModel(Long id, String purchaseId, String userId, String personId,
            String purchaseDate, String purchaseRemark, String createTime)
    {
        this.id = id;
        this.purchaseId = purchaseId;
        this.userId = userId;
        this.personId = personId;
        this.purchaseDate = purchaseDate;
        this.purchaseRemark = purchaseRemark;
        this.createTime = createTime;
    }

    public Long getId()
    {
        return id;
    }

    public void setId(Long id)
    {
        this.id = id;
    }

    public String getPurchaseId()
    {
        return purchaseId;
    }

    public void setPurchaseId(String purchaseId)
    {
        this.purchaseId = purchaseId;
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

    public String getPurchaseDate()
    {
        return purchaseDate;
    }

    public void setPurchaseDate(String purchaseDate)
    {
        this.purchaseDate = purchaseDate;
    }

    public String getPurchaseRemark()
    {
        return purchaseRemark;
    }

    public void setPurchaseRemark(String purchaseRemark)
    {
        this.purchaseRemark = purchaseRemark;
    }

    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public List<SCUserPurchaseDetailModel> getUserPurchaseDetail()
    {
        return userPurchaseDetail;
    }

    public void setUserPurchaseDetail(List<SCUserPurchaseDetailModel> userPurchaseDetail)
    {
        this.userPurchaseDetail = userPurchaseDetail;
    }

    public List<SCUserPurchaseDetailModel> getDrugDelIds()
    {
        return drugDelIds;
    }

    public void setDrugDelIds(List<SCUserPurchaseDetailModel> drugDelIds)
    {
        this.drugDelIds = drugDelIds;
    }
}
